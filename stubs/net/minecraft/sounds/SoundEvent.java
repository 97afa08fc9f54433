// Stand-in for Minecraft's SoundEvent: a sound's id, which sounds.json maps to files.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
