// Stand-in for Minecraft's Component: literal or translated text. A translation resolves when the
// text is read, from the loaded en_us.json files, with %s filled; an unknown key shows as the key.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Component {
    /** en_us: the game's own lines that the mod shows, then every pack's lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done", "options.on", "ON", "options.off", "OFF"));

    private final Supplier<String> text;

    private Component(Supplier<String> text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(() -> text);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(() -> String.format(LANGUAGE.getOrDefault(key, key),
                Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray()));
    }

    public String getString() {
        return text.get();
    }
}
