// Stand-in for Minecraft's SoundInstance: one sound that the sound manager may play.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;

public interface SoundInstance {
    static Random createUnseededRandom() {
        return new Random();
    }

    /** Picks the file to play from the sound's event; null when the event is unknown. */
    WeighedSoundEvents resolve(SoundManager soundManager);

    Sound getSound();

    float getVolume();

    float getPitch();

    default boolean canStartSilent() {
        return false;
    }

    enum Attenuation { NONE, LINEAR }
}
