// Stand-in for Minecraft's KeyEvent: a key press handed to the open screen.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
