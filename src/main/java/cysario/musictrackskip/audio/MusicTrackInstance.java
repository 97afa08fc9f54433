package cysario.musictrackskip.audio;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * A tickable {@link SoundInstance} that plays one specific {@code .ogg} file
 * with a crossfade-ready volume envelope. Multiple instances can be active at once —
 * one fading out while another fades in — giving seamless transitions.
 */
public class MusicTrackInstance extends AbstractTickableSoundInstance {
    private final Sound pinnedSound;
    private float targetVolume;
    private float fadeStep;
    private boolean finishWhenSilent;

    /**
     * @param specificSound exact .ogg file to stream (bypasses weighted event resolution)
     * @param event         registered sound event the file belongs to
     * @param startVolume   volume this instance begins at
     * @param targetVolume  volume it fades toward (e.g. 1 for the incoming song, 0 for the outgoing one)
     * @param fadeStep      per-tick volume change toward target (1 / fadeTicks)
     */
    public MusicTrackInstance(Sound specificSound, SoundEvent event, float startVolume, float targetVolume, float fadeStep) {
        super(event, SoundSource.MUSIC, SoundInstance.createUnseededRandom());
        this.pinnedSound = specificSound;
        // super.resolve() reassigns sound, so pinnedSound keeps the chosen file for resolve() to
        // restore.
        this.sound = specificSound;
        this.volume = startVolume;
        this.targetVolume = targetVolume;
        this.fadeStep = fadeStep;
        // The sound must not loop, or it would never end and the controller's rollover would never
        // fire.
        this.looping = false;
        // With no attenuation and a listener-relative position, loudness depends only on the
        // envelope, not on where the player stands.
        this.attenuation = Attenuation.NONE;
        this.relative = true;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        // Let the parent resolve the event, then force OUR specific track so we never
        // get a weighted-variant substitute.
        WeighedSoundEvents event = super.resolve(soundManager);
        // super.resolve() may pick a different weighted variant. Overwriting it afterwards
        // guarantees the pinned file plays.
        this.sound = pinnedSound;
        return event;
    }

    public void fadeTo(float target, float step, boolean stopWhenSilent) {
        this.targetVolume = target;
        this.fadeStep = step;
        this.finishWhenSilent = stopWhenSilent;
    }

    public float currentVolume() {
        return this.volume;
    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    @Override
    public void tick() {
        // Volume moves by at most fadeStep per tick and is clamped at the target, so it never
        // overshoots. For example, 0.98 + 0.025 stops at 1.0.
        if (this.volume < this.targetVolume) {
            this.volume = Math.min(this.targetVolume, this.volume + this.fadeStep);
        } else if (this.volume > this.targetVolume) {
            this.volume = Math.max(this.targetVolume, this.volume - this.fadeStep);
        }
        // A small threshold instead of exact zero tolerates float rounding. The instance only
        // stops when finishWhenSilent was requested.
        if (this.finishWhenSilent && this.volume <= 0.0001f) {
            this.stop();
        }
    }

    @Override
    public boolean canStartSilent() {
        // The incoming crossfade track starts at volume 0, so this lets it be started while still
        // silent.
        return true;
    }
}
