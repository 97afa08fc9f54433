/*
 * Settings screen that edits the playback configuration object in place. Each button shows the
 * current value and, when pressed, changes one field on the config. It then calls rebuildWidgets()
 * so that init() runs again and every label reflects the new value. Nothing is saved until
 * onClose(), which saves the config and returns to the screen that opened this one.
 */
package cysario.musictrackskip.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import cysario.musictrackskip.audio.PlaybackController;
import cysario.musictrackskip.config.ModConfig;

public class ConfigScreen extends Screen {
    /**
     * Values the crossfade button steps through, in seconds; after the last it wraps back to the
     * first.
     */
    private static final double[] CROSSFADE_PRESETS = {0, 0.5, 1, 1.5, 2, 3, 4, 5};
    private static final int[] TIMEOUT_PRESETS = {1000, 2000, 3000, 5000, 8000};

    private final Screen parent;
    private final ModConfig config;

    public ConfigScreen(Screen parent) {
        super(Component.translatable("music-track-skip.config.title"));
        this.parent = parent;
        // Keeps the config object returned by the controller; every button below mutates that
        // object directly.
        this.config = PlaybackController.getInstance().config();
    }

    @Override
    protected void init() {
        int buttonWidth = 240;
        int x = (this.width - buttonWidth) / 2;
        int y = 40;
        int step = 24;

        // Each button's label is built only when init() runs, which is why every handler ends with
        // rebuildWidgets().
        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.crossfade",
                        String.format("%.1fs", config.crossfadeSeconds)),
                b -> {
                    config.crossfadeSeconds = cyclePreset(CROSSFADE_PRESETS, config.crossfadeSeconds);
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());
        y += step;

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.overlay_timeout",
                        String.format("%.1fs", config.overlayTimeoutMs / 1000.0)),
                b -> {
                    config.overlayTimeoutMs = cyclePreset(TIMEOUT_PRESETS, config.overlayTimeoutMs);
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());
        y += step;

        // Position only toggles between TOP and BOTTOM, and its label key is built from the
        // lowercase enum name.
        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.overlay_position",
                        Component.translatable("music-track-skip.position." + config.overlayPosition.name().toLowerCase())),
                b -> {
                    config.overlayPosition = config.overlayPosition == ModConfig.OverlayPosition.TOP
                            ? ModConfig.OverlayPosition.BOTTOM : ModConfig.OverlayPosition.TOP;
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());
        y += step;

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.switch_sounds",
                        onOff(config.switchSounds)),
                b -> {
                    config.switchSounds = !config.switchSounds;
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());
        y += step;

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.save_last",
                        onOff(config.saveLastTrack)),
                b -> {
                    config.saveLastTrack = !config.saveLastTrack;
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());
        y += step;

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.config.repeat",
                        config.repeat.label()),
                b -> {
                    // Repeat mode advances in whatever order the enum's next() defines.
                    config.repeat = config.repeat.next();
                    rebuildWidgets();
                })
                .bounds(x, y, buttonWidth, 20).build());

        // Done is anchored to the bottom edge instead of following the stacked option rows.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds((this.width - 200) / 2, this.height - 28, 200, 20).build());
    }

    private static Component onOff(boolean value) {
        return value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
    }

    /**
     * Finds the preset nearest to current and returns the one after it, wrapping at the end. A
     * value off the grid is snapped first: 1.2 is nearest 1, so the result is 1.5. Only a strictly
     * smaller distance replaces best, so ties go to the earlier preset: 0.25 returns 0.5.
     */
    private static double cyclePreset(double[] presets, double current) {
        int best = 0;
        for (int i = 0; i < presets.length; i++) {
            if (Math.abs(presets[i] - current) < Math.abs(presets[best] - current)) best = i;
        }
        return presets[(best + 1) % presets.length];
    }

    /**
     * Same stepping for integer presets: 8000 wraps to 1000, and 4000, which is equally far from
     * 3000 and 5000, resolves to 3000 and returns 5000.
     */
    private static int cyclePreset(int[] presets, int current) {
        int best = 0;
        for (int i = 0; i < presets.length; i++) {
            if (Math.abs(presets[i] - current) < Math.abs(presets[best] - current)) best = i;
        }
        return presets[(best + 1) % presets.length];
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        // The translucent backdrop is filled before super draws the widgets, so the buttons sit on
        // top of it.
        gfx.fill(0, 0, this.width, this.height, 0xC0101014);
        gfx.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Saving before switching back means the changes are stored whenever the screen closes
        // through this method, including through the Done button.
        config.save();
        this.minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind this screen in single-player.
        return false;
    }
}
