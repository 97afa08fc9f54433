// Stand-in for Minecraft's SoundSource: the volume sliders a sound belongs to.
package net.minecraft.sounds;

public enum SoundSource { MUSIC, UI }
