// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    /** The keys a tester can type, by name (the GLFW constants are inlined by javac). */
    public static final Map<String, Integer> KEYS = Map.of("left", GLFW.GLFW_KEY_LEFT, "right", GLFW.GLFW_KEY_RIGHT,
            "up", GLFW.GLFW_KEY_UP, "down", GLFW.GLFW_KEY_DOWN, "c", GLFW.GLFW_KEY_C, "escape", GLFW.GLFW_KEY_ESCAPE);
    /** Every mapping registered with the game; a key press clicks those bound to that key. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public Component getTranslatedKeyMessage() {
        return Component.literal(KEYS.entrySet().stream().filter(e -> e.getValue() == key)
                .map(e -> e.getKey().toUpperCase()).findFirst().orElse(String.valueOf(key)));
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }

        public Component label() {
            return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
        }
    }
}
