// Stand-in for Minecraft's Sound: one file of a sound event, named as in sounds.json.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class Sound {
    private final Identifier location;

    public Sound(Identifier location) {
        this.location = location;
    }

    /** As named in sounds.json, e.g. minecraft:music/game/x. */
    public Identifier getLocation() {
        return location;
    }

    /** The file, e.g. minecraft:sounds/music/game/x.ogg. */
    public Identifier getPath() {
        return Identifier.fromNamespaceAndPath(location.getNamespace(), "sounds/" + location.getPath() + ".ogg");
    }
}
