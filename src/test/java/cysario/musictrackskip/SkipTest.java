/*
 * Skips back from the first track and checks, halfway through the default 40-tick crossfade, that
 * both tracks play at half volume with a click sound and a now-playing toast. It then checks that
 * the fade completes and that a skip forward starts from silence.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkipTest {
    @Test
    void previousAndNextCrossfadeWithAClickAndAToast(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);
        // 41 ticks finish the first track's fade-in.
        game.run("tick 41");

        // Left from the first track goes to the last; halfway through the 40-tick crossfade both play.
        String halfway = game.run("key left", "tick 21", "sounds");
        // After 21 ticks, 20 of them into the 40-tick crossfade, each track is at 20/40 = 0.50.
        assertTrue(halfway.contains(Game.FIRST + " volume 0.50") && halfway.contains(Game.THIRD + " volume 0.50")
                && halfway.contains("random/click.ogg"), halfway);
        String toast = game.run("frame");
        assertTrue(toast.contains("Now Playing") && toast.contains("Sweden") && toast.contains("C418"), toast);

        // Twenty more ticks reach the end of the crossfade, so Sweden is at full volume.
        String faded = game.run("tick 20", "sounds");
        assertEquals(2, faded.lines().count(), faded);
        assertTrue(faded.contains(Game.THIRD + " volume 1.00"), faded);

        // Right from the last track wraps to the first, which starts the new crossfade at 0.
        assertTrue(game.run("key right", "tick", "sounds").contains(Game.FIRST + " volume 0.00"));
    }
}
