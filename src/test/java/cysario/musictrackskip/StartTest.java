/*
 * Starts the game and checks what the mod registers: its key mappings all share one category, and
 * each name and the category have English text in the mod's language file. It also checks that the
 * first track starts fading in on the first tick and that no toast is shown at startup.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

class StartTest {
    @Test
    void theModLoadsAndTakesOverTheMusic(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);

        // Each mapping's name must have an entry in the loaded language file; translatable gives
        // the key itself back when no entry exists.
        assertEquals(5, KeyMapping.ALL.size());
        for (KeyMapping mapping : KeyMapping.ALL) {
            assertEquals(KeyMapping.ALL.get(0).getCategory(), mapping.getCategory());
            assertNotEquals(mapping.getName(), Component.translatable(mapping.getName()).getString());
        }
        assertEquals("Music Track Skip", KeyMapping.ALL.get(0).getCategory().label().getString());

        // The first track by name, fading in, and nothing from the game's own music manager.
        assertEquals("minecraft:sounds/" + Game.FIRST + " volume 0.03 pitch 1.00\n", game.run("tick", "sounds"));
        // The opening track plays without the now-playing toast that a skip would show.
        assertFalse(game.run("frame").contains("Now Playing"));
    }
}
