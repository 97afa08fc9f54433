// Stand-in for Minecraft's DeltaTracker, handed to HUD layers; the stand-in game has no partial ticks.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
