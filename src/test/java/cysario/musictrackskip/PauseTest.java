/*
 * Lets the first track finish fading in, then pauses it with the down key and checks that it fades
 * to silence within six ticks while the screen shows the pause. A second press fades it back to
 * full volume.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PauseTest {
    @Test
    void pauseFadesOutAndResumeFadesBackIn(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);
        // 41 ticks run past the default 40-tick fade-in, so the pause starts from full volume.
        game.run("tick 41");

        assertEquals("minecraft:sounds/" + Game.FIRST + " volume 0.00 pitch 1.00\n", game.run("key down", "tick 6", "sounds"));
        assertTrue(game.run("frame").contains("Paused: An Ordinary Day"));

        assertEquals("minecraft:sounds/" + Game.FIRST + " volume 1.00 pitch 1.00\n", game.run("key down", "tick 6", "sounds"));
    }
}
