/*
 * Three repeat modes, each labelled with a translatable key; next() cycles them in declared order.
 */
package cysario.musictrackskip.audio;

import net.minecraft.network.chat.Component;

public enum RepeatMode {
    OFF("off"), ONE("one"), ALL("all");

    private final String key;

    RepeatMode(String key) {
        this.key = key;
    }

    public Component label() {
        return Component.translatable("music-track-skip.repeat." + key);
    }

    public RepeatMode next() {
        // The modulo wraps ALL back to OFF.
        return values()[(ordinal() + 1) % values().length];
    }
}
