/*
 * Plays tracks to their end one after another and checks which file follows under each repeat
 * mode, then checks that shuffle never picks the same track twice in a row.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RolloverTest {
    private Game game;

    /** The file that plays once the current one reaches its end. */
    private String afterEnd() {
        // The tick after "end" lets the controller start the next track. Cutting at the first
        // space keeps only the file id, or "no" when nothing plays.
        String sounds = game.run("end", "tick", "sounds");
        return sounds.substring(0, sounds.indexOf(' '));
    }

    /**
     * The up key opens the track list, where the shuffle and repeat buttons are, and escape closes
     * it again.
     */
    private void clickInTrackList(String... texts) {
        game.run("key up", "tick");
        for (String text : texts) game.click(text);
        game.run("key escape");
    }

    @Test
    void eachRepeatModeAndShuffleDecideTheNextTrack(@TempDir Path dir) throws Exception {
        game = Game.start(dir);
        game.run("tick");
        // ALL: on through the list and round from the last to the first.
        assertEquals("minecraft:sounds/" + Game.SECOND, afterEnd());
        assertEquals("minecraft:sounds/" + Game.THIRD, afterEnd());
        assertEquals("minecraft:sounds/" + Game.FIRST, afterEnd());

        // Repeat cycles All, Off, One, so these two clicks leave it at One and the ended first
        // track plays again.
        clickInTrackList("Repeat: All", "Repeat: Off");
        assertEquals("minecraft:sounds/" + Game.FIRST, afterEnd());

        // OFF: after the last track nothing plays.
        clickInTrackList("Repeat: One", "Repeat: All");
        // These two clicks go One, then All, then Off. Left from the first track goes to the last,
        // and with Off nothing follows its end.
        game.run("key left", "tick");
        assertEquals("no", afterEnd());

        clickInTrackList("Shuffle: OFF");
        // Shuffle is now on; each of the 20 rollovers below must differ from the track before it.
        game.run("key right", "tick");
        String current = afterEnd();
        for (int i = 0; i < 20; i++) {
            String next = afterEnd();
            assertNotEquals(current, next);
            current = next;
        }
    }
}
