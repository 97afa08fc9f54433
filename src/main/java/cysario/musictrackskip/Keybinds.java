/*
 * Creates one key category under the mod id and registers five rebindable key mappings in it,
 * keeping each in a public static field; those fields stay null until register() runs, so it must
 * be called before anything polls them.
 */
package cysario.musictrackskip;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * Registers every keybind owned by the mod, grouped under a single category.
 * All are rebindable from the vanilla Controls screen.
 */
public final class Keybinds {
    public static KeyMapping previous;
    public static KeyMapping next;
    public static KeyMapping pause;
    public static KeyMapping openList;
    public static KeyMapping jumpToCurrent;

    private Keybinds() {}

    public static void register() {
        // Every mapping below goes into this one category, so all five appear grouped together in
        // the Controls screen.
        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MusicTrackSkipClient.MOD_ID, "controls"));

        // Defaults are the arrow keys for previous, next, pause and open list, and C for jump; the
        // translation keys name each action.
        previous      = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.music-track-skip.prev",    GLFW.GLFW_KEY_LEFT,  category));
        next          = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.music-track-skip.next",    GLFW.GLFW_KEY_RIGHT, category));
        pause         = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.music-track-skip.pause",   GLFW.GLFW_KEY_DOWN,  category));
        openList      = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.music-track-skip.open",    GLFW.GLFW_KEY_UP,    category));
        jumpToCurrent = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.music-track-skip.jump",    GLFW.GLFW_KEY_C,     category));
    }
}
