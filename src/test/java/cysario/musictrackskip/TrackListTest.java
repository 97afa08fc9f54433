package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackListTest {
    @Test
    void theListPlaysTheClickedRowAndSetsShuffleAndRepeat(@TempDir Path dir) throws Exception {
        // Ten tracks: more than the list shows at once.
        Game game = Game.start(dir, "track_01", "track_02", "track_03", "track_04", "track_05", "track_06", "track_07");
        game.run("tick", "key left", "tick", "key up", "tick");
        String list = game.run("frame");
        assertTrue(list.contains("Music Tracks") && list.contains("▶") && list.contains("Track 07"), list);

        // Scrolled to the top the current track is out of sight, and C brings it back.
        assertFalse(game.run("scroll 200 100 10", "frame").contains("▶"));
        assertTrue(game.run("key c", "frame").contains("▶"));

        // A click on a row of the scrolled list plays that row's track.
        game.click("Track 01");
        assertTrue(game.run("sounds").contains("music/game/track_01.ogg volume 0.00"));

        game.click("Shuffle: OFF");
        assertTrue(game.config().contains("\"shuffle\": true"));
        game.click("Repeat: All");
        assertTrue(game.config().contains("\"repeat\": \"OFF\""));
    }
}
