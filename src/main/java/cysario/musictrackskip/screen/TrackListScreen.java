/*
 * Scrollable list of the controller's tracks, with playback buttons along the bottom. scrollOffset
 * is a pixel offset shared by rendering, clicking and scrolling. Rows sit at LIST_TOP + index *
 * ROW_HEIGHT - scrollOffset, and a click inverts that formula to find its row. Every change to the
 * offset passes through clampScroll(), which also runs in init() because a resize changes the
 * visible height. The first render that finds tracks centres the list on the playing track once;
 * after that, the jumpToCurrent key re-centres it.
 */
package cysario.musictrackskip.screen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

import cysario.musictrackskip.Keybinds;
import cysario.musictrackskip.audio.PlaybackController;
import cysario.musictrackskip.audio.TrackRegistry;

public class TrackListScreen extends Screen {
    private static final int LIST_TOP = 32;
    private static final int ROW_HEIGHT = 22;
    private static final int BOTTOM_BAR = 52;

    /**
     * The list, current index, shuffle and repeat state are read from this controller each time
     * they are needed; none of them is cached here.
     */
    private final PlaybackController controller = PlaybackController.getInstance();
    private int scrollOffset = 0;
    /**
     * Defers the first centring to render time and waits for a non-empty track list, so an empty
     * list at open does not use up the one-time scroll.
     */
    private boolean needsInitialScroll = true;

    public TrackListScreen() {
        super(Component.translatable("music-track-skip.screen.title"));
    }

    private int listBottom() {
        // Bottom edge of the scrollable area; the strip below it holds the key hint and the button
        // row.
        return this.height - BOTTOM_BAR;
    }

    @Override
    protected void init() {
        int buttonY = this.height - 28;
        int gap = 6;
        // Four equal buttons span at most 420 pixels: at width 500 the row is 420 wide and each
        // button is (420 - 18) / 4 = 100.
        int totalWidth = Math.min(this.width - 20, 420);
        int buttonWidth = (totalWidth - gap * 3) / 4;
        int x = (this.width - totalWidth) / 2;

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.screen.shuffle",
                        onOff(controller.config().shuffle)),
                b -> {
                    controller.toggleShuffle();
                    // Rebuilding refreshes the shuffle label after the toggle; the repeat button
                    // does the same for its label.
                    rebuildWidgets();
                })
                .bounds(x, buttonY, buttonWidth, 20).build());

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.screen.repeat",
                        controller.config().repeat.label()),
                b -> {
                    controller.cycleRepeat();
                    rebuildWidgets();
                })
                .bounds(x + buttonWidth + gap, buttonY, buttonWidth, 20).build());

        addRenderableWidget(Button.builder(
                Component.translatable("music-track-skip.screen.settings"),
                b -> minecraft.setScreen(new ConfigScreen(this)))
                .bounds(x + (buttonWidth + gap) * 2, buttonY, buttonWidth, 20).build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(x + (buttonWidth + gap) * 3, buttonY, buttonWidth, 20).build());

        clampScroll();
    }

    private static Component onOff(boolean value) {
        return value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
        if (needsInitialScroll && !controller.tracks().isEmpty()) {
            needsInitialScroll = false;
            scrollToCurrentTrack();
        }

        gfx.fill(0, 0, this.width, this.height, 0xC0101014);
        gfx.centeredText(this.font, this.title, this.width / 2, 12, 0xFFFFFFFF);

        List<TrackRegistry.Track> tracks = controller.tracks();
        int bottom = listBottom();

        // The scissor clips rows that are only partly inside the list area, so they do not draw
        // over the title or the bottom bar.
        gfx.enableScissor(0, LIST_TOP, this.width, bottom);
        for (int i = 0; i < tracks.size(); i++) {
            int rowY = LIST_TOP + i * ROW_HEIGHT - scrollOffset;
            // Skips rows that lie entirely outside the visible band, so a long list does not draw
            // every track.
            if (rowY + ROW_HEIGHT < LIST_TOP || rowY > bottom) continue;

            boolean current = i == controller.currentIndex();
            // The LIST_TOP and bottom checks stop a row hidden by the scissor from registering as
            // hovered.
            boolean hovered = mouseX >= 0 && mouseX <= this.width
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT
                    && mouseY >= LIST_TOP && mouseY < bottom;

            if (current) {
                gfx.fill(0, rowY, this.width, rowY + ROW_HEIGHT, ARGB.color(70, 90, 200, 120));
            } else if (hovered) {
                gfx.fill(0, rowY, this.width, rowY + ROW_HEIGHT, ARGB.color(50, 200, 200, 220));
            }

            TrackRegistry.Track track = tracks.get(i);
            int nameColor = current ? 0xFF9CFFB0 : (hovered ? 0xFFFFFFFF : 0xFFC8C8D0);
            int artistColor = current ? 0xFF5CB08C : (hovered ? 0xFFB0B0B0 : 0xFF7A7A88);

            if (current) {
                // The marker is drawn 12 pixels left of where the centred name begins.
                gfx.text(this.font, Component.literal("▶"),
                        this.width / 2 - this.font.width(track.displayName()) / 2 - 12, rowY + 3, 0xFF9CFFB0);
            }
            gfx.centeredText(this.font, track.displayName(), this.width / 2, rowY + 3, nameColor);
            if (!track.artist().getString().isEmpty()) {
                gfx.centeredText(this.font, track.artist(), this.width / 2, rowY + 12, artistColor);
            }

            // A duration of zero or less is treated as unknown and left out.
            if (track.durationSeconds() > 0) {
                String dur = formatDuration(track.durationSeconds());
                gfx.text(this.font, Component.literal(dur),
                        this.width - 8 - this.font.width(dur), rowY + 7, artistColor);
            }
        }
        gfx.disableScissor();

        if (tracks.isEmpty()) {
            gfx.centeredText(this.font, Component.translatable("music-track-skip.screen.empty"),
                    this.width / 2, this.height / 2, 0xFFA0A0A0);
        }

        gfx.centeredText(this.font,
                Component.translatable("music-track-skip.screen.hint", Keybinds.jumpToCurrent.getTranslatedKeyMessage()),
                this.width / 2, listBottom() + 10, 0xFF555560);

        super.extractRenderState(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Buttons get the click first, so a click on the bottom row never reaches the list.
        if (super.mouseClicked(event, doubleClick)) return true;
        double my = event.y();
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT && my >= LIST_TOP && my < listBottom()) {
            // Inverts the row placement: with scrollOffset 44, a click at y 60 gives (60 - 32 +
            // 44) / 22 = 3, the fourth track.
            int index = (int) ((my - LIST_TOP + scrollOffset) / ROW_HEIGHT);
            if (index >= 0 && index < controller.tracks().size()) {
                controller.jumpTo(index);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch moves one row, and scrolling up, which gives a positive scrollY, reduces
        // the offset. The event is always consumed.
        scrollOffset -= (int) (scrollY * ROW_HEIGHT);
        clampScroll();
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (Keybinds.jumpToCurrent.matches(event)) {
            scrollToCurrentTrack();
            return true;
        }
        return super.keyPressed(event);
    }

    private void scrollToCurrentTrack() {
        int idx = controller.currentIndex();
        // A negative index means nothing is current, so the offset is left unchanged.
        if (idx < 0) return;
        int viewport = listBottom() - LIST_TOP;
        // Centres the row: at height 300 the viewport is 216, so track 10 gives 220 - 108 + 11 =
        // 123 before clamping.
        scrollOffset = idx * ROW_HEIGHT - viewport / 2 + ROW_HEIGHT / 2;
        clampScroll();
    }

    private static String formatDuration(int secs) {
        // Minutes are not capped at 60: 125 seconds gives 2:05 and 3725 gives 62:05.
        return (secs / 60) + ":" + String.format("%02d", secs % 60);
    }

    private void clampScroll() {
        int viewport = listBottom() - LIST_TOP;
        int contentHeight = controller.tracks().size() * ROW_HEIGHT;
        // Zero when all rows fit, which pins the offset to 0.
        int maxScroll = Math.max(0, contentHeight - viewport);
        scrollOffset = Mth.clamp(scrollOffset, 0, maxScroll);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
