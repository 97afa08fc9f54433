// Stand-in for Minecraft's MouseButtonEvent: a click at a GUI position, button 0 being the left one.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
