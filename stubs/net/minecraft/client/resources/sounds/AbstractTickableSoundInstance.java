// Stand-in for Minecraft's AbstractTickableSoundInstance: ticked by the sound manager while it
// plays, and ended by the manager once it stops itself.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, Random random) {
        super(event, source, random);
    }

    public abstract void tick();

    public boolean isStopped() {
        return stopped;
    }

    protected final void stop() {
        stopped = true;
    }
}
