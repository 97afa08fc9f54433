/*
 * Draws a temporary now-playing panel on the HUD. show() stores the title, artist, skip direction,
 * timeout and screen edge, and stamps the start time. render() is expected every frame and derives
 * all motion from the time elapsed since that stamp. Once the elapsed time reaches the timeout,
 * render() clears the active flag and draws nothing until the next show() replaces the state.
 */
package cysario.musictrackskip.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import cysario.musictrackskip.config.ModConfig;

/**
 * A "Now Playing" panel that slides in horizontally from the side matching the
 * skip direction (or drops in slightly when there is no direction), fades out
 * near the end of its timeout, and shows a bar for the remaining display time.
 */
public class MusicToastOverlay {
    /**
     * Single shared instance; the constructor is private, so show() and render() always act on the
     * same state.
     */
    public static final MusicToastOverlay INSTANCE = new MusicToastOverlay();

    private static final long SLIDE_MS = 260;
    private static final float FADE_OUT_FRACTION = 0.22f;
    private static final int PANEL_HEIGHT = 38;
    private static final int PADDING = 8;

    private static final int COLOR_NEXT = 0x55FF7F;
    private static final int COLOR_PREV = 0x7FB2FF;
    private static final int COLOR_NEUTRAL = 0xD0D0D0;

    private Component title = Component.empty();
    private Component artist = Component.empty();
    private int direction = 0;
    private long shownAt = 0;
    private int timeoutMs = 3000;
    private ModConfig.OverlayPosition position = ModConfig.OverlayPosition.TOP;
    private boolean active = false;

    private MusicToastOverlay() {}

    /**
     * Calling again while a toast is visible restarts it. Timeout and position are copied from the
     * config here, so later config edits affect only the next toast.
     */
    public void show(Component title, Component artist, int direction, ModConfig config) {
        this.title = title;
        this.artist = artist;
        this.direction = direction;
        this.timeoutMs = config.overlayTimeoutMs;
        this.position = config.overlayPosition;
        this.shownAt = Util.getMillis();
        this.active = true;
    }

    public void render(GuiGraphicsExtractor gfx, DeltaTracker delta) {
        if (!active) return;

        long elapsed = Util.getMillis() - shownAt;
        // Fraction of the display time used, from 0 upward; it drives both the fade and the
        // shrinking progress bar.
        float life = (float) elapsed / timeoutMs;
        if (life >= 1f) {
            active = false;
            return;
        }

        Font font = Minecraft.getInstance().font;
        int contentWidth = Math.max(font.width(title), font.width(artist)) + 16;
        int panelWidth = Math.max(140, contentWidth + 14);

        int accent = direction > 0 ? COLOR_NEXT : direction < 0 ? COLOR_PREV : COLOR_NEUTRAL;

        float slide = Mth.clamp(elapsed / (float) SLIDE_MS, 0f, 1f);
        // Cubic ease-out: at 130 ms, slide is 0.5 and eased is 1 - 0.5^3 = 0.875, so the panel
        // covers most of its travel early and settles gently.
        float eased = 1f - (1f - slide) * (1f - slide) * (1f - slide);
        // Alpha stays 1 until life passes 0.78, then falls linearly; at life 0.89 it is (1 - 0.89)
        // / 0.22 = 0.5.
        float alpha = life > (1f - FADE_OUT_FRACTION) ? (1f - life) / FADE_OUT_FRACTION : 1f;
        alpha = Mth.clamp(alpha, 0f, 1f);

        int screenW = gfx.guiWidth();
        int targetX = (screenW - panelWidth) / 2;
        int x;
        // A positive direction enters from beyond the right edge and a negative one from beyond
        // the left, both ending centred; with no direction the panel stays centred and drops 6
        // pixels into place instead.
        if (direction > 0) {
            x = Math.round(Mth.lerp(eased, screenW + 10, targetX));
        } else if (direction < 0) {
            x = Math.round(Mth.lerp(eased, -panelWidth - 10, targetX));
        } else {
            x = targetX;
        }
        int baseY = position == ModConfig.OverlayPosition.TOP ? PADDING : gfx.guiHeight() - PANEL_HEIGHT - PADDING;
        int y = direction == 0 ? Math.round(Mth.lerp(eased, baseY - 6, baseY)) : baseY;

        int alpha8 = Math.round(alpha * 255f);
        gfx.fill(x, y, x + panelWidth, y + PANEL_HEIGHT, ARGB.color(Math.round(alpha * 200f), 16, 16, 20));
        gfx.fill(x, y, x + 3, y + PANEL_HEIGHT, withAlpha(accent, alpha8));

        int textX = x + PADDING + 6;
        gfx.text(font, Component.translatable("music-track-skip.toast.now_playing"), textX, y + 4,
                ARGB.color(Math.round(alpha * 180f), 170, 170, 180));

        gfx.text(font, title, textX, y + 14, withAlpha(0xFFFFFF, alpha8));
        if (!artist.getString().isEmpty()) {
            gfx.text(font, artist, textX, y + 24, withAlpha(accent, Math.round(alpha8 * 0.8f)));
        }

        int barY = y + PANEL_HEIGHT - 3;
        int barLeft = x + PADDING;
        int barRight = x + panelWidth - PADDING;
        gfx.fill(barLeft, barY, barRight, barY + 2, ARGB.color(Math.round(alpha * 90f), 60, 60, 70));
        // The bar shrinks with the remaining time, so a 124-pixel track at life 0.25 fills 93
        // pixels.
        int filled = Math.round((barRight - barLeft) * (1f - life));
        gfx.fill(barLeft, barY, barLeft + filled, barY + 2, withAlpha(accent, alpha8));
    }

    /**
     * Keeps only the red, green and blue of rgb and applies alpha8 in place of any alpha it had.
     */
    private static int withAlpha(int rgb, int alpha8) {
        return ARGB.color(alpha8, ARGB.red(rgb), ARGB.green(rgb), ARGB.blue(rgb));
    }
}
