// Stand-in for Minecraft's AbstractSoundInstance: the fields a sound instance plays with.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected Sound sound;
    protected final SoundSource source;
    protected final Identifier location;
    protected final Random random;
    protected float volume = 1f;
    protected float pitch = 1f;
    protected boolean looping;
    protected boolean relative;
    protected Attenuation attenuation = Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, Random random) {
        this.location = event.location();
        this.source = source;
        this.random = random;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        WeighedSoundEvents events = soundManager.getSoundEvent(location);
        // An unknown event leaves `sound` as it was, null at first, unlike Minecraft, which sets
        // an empty sound.
        if (events != null) sound = events.getSound(random);
        return events;
    }

    @Override
    public Sound getSound() {
        return sound;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public float getPitch() {
        return pitch;
    }
}
