/*
 * Starts the game over a config file that cannot be parsed and checks the first track still fades
 * in as with the defaults. It then steps the crossfade setting on the settings screen until it
 * reaches 0 s and checks that a skip swaps tracks within one tick.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigRulesTest {
    @Test
    void anUnreadableFileGivesDefaultsAndNoCrossfadeIsAHardCut(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The JSON stops after a key, so Gson cannot parse it and load falls back to a new
        // ModConfig.
        Files.writeString(dir.resolve("config/music-track-skip.json"), "{\"shuffle\": ");
        Game game = Game.start(dir);
        // 0.03 is one tick of the default 2 s fade-in: 40 ticks, so 1/40 = 0.025.
        assertEquals("minecraft:sounds/" + Game.FIRST + " volume 0.03 pitch 1.00\n", game.run("tick", "sounds"));

        game.run("key up", "tick");
        game.click("Settings");
        // Each click moves the setting one step and changes the button's label, so each label is
        // looked up afresh: 2.0 to 3.0 to 4.0 to 5.0, then 0 s.
        for (String seconds : new String[] {"2.0", "3.0", "4.0", "5.0"}) game.click("Crossfade: " + seconds + "s");
        game.click("Done");
        game.run("key escape");

        // 0 s: the old track stops at once and the new one starts at full volume.
        String sounds = game.run("key right", "tick", "sounds");
        // With crossfadeTicks() at 0, the new track starts at full volume on its first tick.
        assertEquals("minecraft:sounds/" + Game.SECOND + " volume 1.00 pitch 1.00", sounds.lines().findFirst().orElseThrow());
        assertEquals(2, sounds.lines().count(), sounds);
    }
}
