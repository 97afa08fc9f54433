// Stand-in for Minecraft's WeighedSoundEvents: the files one sound event may play.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.resources.sounds.Sound;

public class WeighedSoundEvents {
    private final List<Sound> list = new ArrayList<>();

    public void addSound(Sound sound) {
        list.add(sound);
    }

    public Sound getSound(Random random) {
        return list.get(random.nextInt(list.size()));
    }
}
