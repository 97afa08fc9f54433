/*
 * Keeps all playback state in a single instance made by init: the scanned track list, the current
 * index, and the paused and started flags. onMusicTick scans lazily, starts at the remembered
 * track on its first run, and afterwards advances by the repeat and shuffle settings. Both the
 * tick path and the user controls go through playIndex, which wraps the index, starts the
 * crossfade and stores the last track id.
 */
package cysario.musictrackskip.audio;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Util;

import cysario.musictrackskip.config.ModConfig;
import cysario.musictrackskip.hud.MusicToastOverlay;

/**
 * Owns all playback state: current order, index, paused, shuffle/repeat, and the
 * crossfade engine. {@link #onMusicTick()} rolls over to the next track when one
 * ends naturally.
 */
public class PlaybackController {
    /**
     * Null until init runs, so getInstance can return null and callers check for it.
     */
    private static PlaybackController instance;

    private final Minecraft minecraft;
    private final ModConfig config;
    private final CrossfadeEngine crossfade;
    private final Random random = new Random();

    /**
     * Empty until an onMusicTick scan finds tracks; while it stays empty, every tick rescans.
     */
    private List<TrackRegistry.Track> tracks = List.of();
    /**
     * -1 means nothing has played yet; nextIndex turns it into 0 via floorMod.
     */
    private int currentIndex = -1;
    private boolean paused = false;
    private boolean started = false;
    private long trackStartMillis;

    private PlaybackController(ModConfig config) {
        this.minecraft = Minecraft.getInstance();
        this.config = config;
        this.crossfade = new CrossfadeEngine(minecraft);
    }

    public static void init(ModConfig config) {
        instance = new PlaybackController(config);
    }

    public static PlaybackController getInstance() {
        return instance;
    }

    /** True once we've taken over playback (i.e. the mod has init'd). */
    public static boolean isControlling() {
        return instance != null;
    }

    public ModConfig config() {
        return config;
    }

    public List<TrackRegistry.Track> tracks() {
        return tracks;
    }

    public int currentIndex() { return currentIndex; }
    public boolean isPaused() { return paused; }
    public long trackStartMillis() { return trackStartMillis; }

    // ----- periodic driver -----

    public void onMusicTick() {
        if (tracks.isEmpty()) {
            tracks = TrackRegistry.scan();
            if (tracks.isEmpty()) return;
        }
        // Runs before the paused check so finished fade-outs are pruned even while paused.
        crossfade.tick();

        // Also stops end-of-list from re-running: once handleTrackEnd stops playback and sets
        // paused, the inactive current sound would otherwise trigger it again on every tick.
        if (paused) return;

        if (!started) {
            started = true;
            playIndex(resolveStartIndex(), 0, false);
            return;
        }

        if (!crossfade.isCurrentActive()) {
            handleTrackEnd();
        }
    }

    /** Start at the remembered track (by id) or fall back to the first. */
    private int resolveStartIndex() {
        // Matches by id string; when saving is off, the id is empty or no track matches, playback
        // starts at index 0.
        if (config.saveLastTrack && !config.lastTrackId.isEmpty()) {
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).id().toString().equals(config.lastTrackId)) return i;
            }
        }
        return 0;
    }

    /**
     * With 5 tracks at index 4: ONE replays 4, ALL wraps to 0, and OFF without shuffle pauses and
     * stops because 4 + 1 is not below 5.
     */
    private void handleTrackEnd() {
        switch (config.repeat) {
            case ONE -> playIndex(currentIndex, 0, false);
            case ALL -> playIndex(nextIndex(), 0, false);
            case OFF -> {
                if (config.shuffle) {
                    playIndex(nextIndex(), 0, false);
                } else if (currentIndex + 1 < tracks.size()) {
                    playIndex(currentIndex + 1, 0, false);
                } else {
                    paused = true;
                    crossfade.stop();
                }
            }
        }
    }

    // ----- controls -----

    public void next() {
        if (tracks.isEmpty()) return;
        playIndex(nextIndex(), 1, true);
    }

    public void previous() {
        if (tracks.isEmpty()) return;
        // Without shuffle this steps back and playIndex wraps it, so index 0 of 5 becomes -1 and
        // then 4; with shuffle it picks a random other track, as next() does.
        playIndex(config.shuffle ? nextIndex() : currentIndex - 1, -1, true);
    }

    public void jumpTo(int index) {
        // Out-of-range indices are ignored here rather than wrapped; direction 0 shows the toast
        // without a click.
        if (index < 0 || index >= tracks.size()) return;
        playIndex(index, 0, true);
    }

    public void togglePause() {
        if (tracks.isEmpty()) return;
        if (paused) {
            paused = false;
            // Setting started sends the next tick to the track-end path rather than the start
            // path.
            started = true;
            crossfade.resume();
            if (currentIndex >= 0) {
                TrackRegistry.Track t = tracks.get(currentIndex);
                MusicToastOverlay.INSTANCE.show(t.displayName(), t.artist(), 0, config);
            }
        } else {
            paused = true;
            crossfade.pause();
            Component name = currentIndex >= 0 ? tracks.get(currentIndex).displayName() : Component.literal("Music");
            MusicToastOverlay.INSTANCE.show(Component.translatable("music-track-skip.toast.paused", name), Component.empty(), 0, config);
        }
    }

    public void toggleShuffle() {
        config.shuffle = !config.shuffle;
        config.save();
    }

    public void cycleRepeat() {
        config.repeat = config.repeat.next();
        config.save();
    }

    // ----- internals -----

    private int nextIndex() {
        // Rerolls until the pick differs from the current index; the size check prevents an
        // endless loop when there is a single track.
        if (config.shuffle && tracks.size() > 1) {
            int next;
            do {
                next = random.nextInt(tracks.size());
            } while (next == currentIndex);
            return next;
        }
        return Math.floorMod(currentIndex + 1, tracks.size());
    }

    /** @param direction -1 previous, 0 none, 1 next — drives swoosh pitch and toast direction. */
    private void playIndex(int index, int direction, boolean userAction) {
        if (tracks.isEmpty()) return;
        index = Math.floorMod(index, tracks.size());
        currentIndex = index;
        paused = false;

        TrackRegistry.Track track = tracks.get(index);
        crossfade.play(track, config.crossfadeTicks());
        trackStartMillis = Util.getMillis();

        // Persist so the next launch can resume here (only if the track actually changed).
        if (config.saveLastTrack && !track.id().toString().equals(config.lastTrackId)) {
            config.lastTrackId = track.id().toString();
            config.save();
        }

        if (userAction) {
            // Only next and previous (direction ±1) click; the first play and rollovers pass
            // userAction false, so they show no toast.
            if (config.switchSounds && direction != 0) {
                playSwoosh(direction);
            }
            MusicToastOverlay.INSTANCE.show(track.displayName(), track.artist(), direction, config);
        }
    }

    private void playSwoosh(int direction) {
        // For example, next gives a pitch in [0.95, 1.05) and previous gives one in [0.65, 0.75),
        // from the ±0.05 jitter below.
        float base = direction > 0 ? 1.0f : 0.7f; // prev = lower pitch, next = higher
        float pitch = base + (random.nextFloat() - 0.5f) * 0.1f;
        minecraft.getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }
}
