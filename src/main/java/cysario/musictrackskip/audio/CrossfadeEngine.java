package cysario.musictrackskip.audio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;

/**
 * Plays a track and, when switching, fades the old one out while fading the new one in —
 * the classic "crossfade". Two sound instances overlap for the duration so both are audible
 * mid-transition.
 */
public class CrossfadeEngine {
    private final Minecraft minecraft;
    private MusicTrackInstance current;
    private final List<MusicTrackInstance> fadingOut = new ArrayList<>();

    public CrossfadeEngine(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Start playing {@code track}, crossfading from whatever is currently audible. */
    public void play(TrackRegistry.Track track, int crossfadeTicks) {
        SoundManager sounds = minecraft.getSoundManager();
        // Zero or one crossfade ticks means a hard cut: the old track stops at once and the new
        // one starts at full volume.
        boolean instant = crossfadeTicks <= 1;
        // This is the volume change per tick. For example, 40 ticks gives 0.025, so a full 0→1
        // swing takes 40 ticks. Math.max avoids dividing by zero.
        float step = 1f / Math.max(1, crossfadeTicks);

        if (current != null) {
            if (instant) sounds.stop(current);
            else {
                // With stopWhenSilent set, the outgoing instance stops itself at silence, and
                // tick() then drops it from fadingOut.
                current.fadeTo(0f, step, true);
                fadingOut.add(current);
            }
        }

        MusicTrackInstance next = new MusicTrackInstance(track.specificSound(), track.event(), instant ? 1f : 0f, 1f, step);
        current = next;
        sounds.play(next);
    }

    /** Fade the current track to silence without stopping it (used for pause). */
    public void pause() {
        if (current != null) {
            // A step of 0.2 reaches silence in 5 ticks. Passing false keeps the instance alive so
            // resume() can fade the same one back up.
            current.fadeTo(0f, 0.2f, false);
        }
    }

    /** Fade the current track back up (used for resume). */
    public void resume() {
        // If the sound manager no longer has the instance, resume does nothing.
        if (current != null && minecraft.getSoundManager().isActive(current)) {
            current.fadeTo(1f, 0.2f, false);
        }
    }

    public void stop() {
        SoundManager sounds = minecraft.getSoundManager();
        if (current != null) {
            sounds.stop(current);
            current = null;
        }
        for (MusicTrackInstance instance : fadingOut) {
            sounds.stop(instance);
        }
        fadingOut.clear();
    }

    /** Drop finished tracks so the list doesn't grow unbounded. */
    public void tick() {
        // Instances leave the list only once the sound manager reports them inactive.
        fadingOut.removeIf(instance -> !minecraft.getSoundManager().isActive(instance));
    }

    public boolean isCurrentActive() {
        return current != null && minecraft.getSoundManager().isActive(current);
    }
}
