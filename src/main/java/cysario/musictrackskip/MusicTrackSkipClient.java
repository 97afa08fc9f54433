package cysario.musictrackskip;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cysario.musictrackskip.audio.PlaybackController;
import cysario.musictrackskip.config.ModConfig;
import cysario.musictrackskip.hud.MusicToastOverlay;
import cysario.musictrackskip.screen.TrackListScreen;

/**
 * Client-side entry point. Wires the playback controller, keybinds and HUD, and polls
 * for next/prev/pause/open key presses each client tick.
 *
 *   previous: LEFT ARROW   next: RIGHT ARROW   pause: DOWN ARROW   open menu: UP ARROW
 *   jump to current song: C
 */
public class MusicTrackSkipClient implements ClientModInitializer {
    public static final String MOD_ID = "music-track-skip";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // The config loads first because the controller keeps this same instance for shuffle,
        // repeat and remembering the last track.
        ModConfig config = ModConfig.load();
        PlaybackController.init(config);
        Keybinds.register();

        // addLast places the toast after HUD elements registered before it, so it draws over them.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "music_toast"), (graphics, tick) -> MusicToastOverlay.INSTANCE.render(graphics, tick));

        // This runs at the end of every client tick and polls the keybinds there.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PlaybackController controller = PlaybackController.getInstance();
            // With no controller nothing is polled. Each while loop drains every press queued
            // since the last tick, so rapid repeated presses are all handled.
            if (controller == null) return;
            while (Keybinds.next.consumeClick()) controller.next();
            while (Keybinds.previous.consumeClick()) controller.previous();
            while (Keybinds.pause.consumeClick()) controller.togglePause();
            while (Keybinds.openList.consumeClick()) client.setScreen(new TrackListScreen());
        });

        LOGGER.info("Music Track Skip ready — taking control of background music.");
    }
}
