/*
 * Changes two settings on the settings screen and checks that the buttons show the new values. It
 * then checks that Done returns to the track list and writes both values to the config file.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {
    @Test
    void settingsCycleAndDoneSavesAndReturns(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);
        // The up key opens the track list, where the Settings button is.
        game.run("tick", "key up", "tick");
        game.click("Settings");
        game.click("Crossfade: 2.0s");
        game.click("Toast Position: Top");
        String screen = game.run("frame");
        assertTrue(screen.contains("Crossfade: 3.0s") && screen.contains("Toast Position: Bottom"), screen);

        game.click("Done");
        assertTrue(game.run("frame").contains("Music Tracks"));
        // Gson's pretty printing writes each field as "name": value, and the enum as its name in
        // quotes.
        assertTrue(game.config().contains("\"crossfadeSeconds\": 3.0") && game.config().contains("\"overlayPosition\": \"BOTTOM\""));
    }
}
