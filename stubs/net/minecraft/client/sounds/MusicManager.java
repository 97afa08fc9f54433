// Stand-in for Minecraft's MusicManager: the game's own music. Each tick it plays music.game
// when none of its music is playing. Mixins inject at the head of tick(), as Fabric applies them.
package net.minecraft.client.sounds;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class MusicManager {
    private static final SoundEvent GAME_MUSIC = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "music.game"));

    private final Minecraft minecraft;
    private SoundInstance currentMusic;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        if (FabricLoader.getInstance().injectHead(this, "tick")) return;
        if (currentMusic == null || !minecraft.getSoundManager().isActive(currentMusic)) {
            currentMusic = new SimpleSoundInstance(GAME_MUSIC, SoundSource.MUSIC, 1f, 1f);
            minecraft.getSoundManager().play(currentMusic);
        }
    }
}
