package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;

class RememberTest {
    @Test
    void theLastTrackAndTheSettingsHoldAtTheNextStart(@TempDir Path dir) throws Exception {
        Game game = Game.start(dir);
        game.run("tick", "key right", "tick", "key up", "tick");
        game.click("Shuffle: OFF");
        game.click("Settings");
        game.click("Crossfade: 2.0s");
        game.click("Done");

        // The next start is a new process, from the game's start with typed commands.
        Process next = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), "--gameDir", dir.toString()).start();
        try (OutputStream in = next.getOutputStream()) {
            in.write("tick\nsounds\nkey up\ntick\nframe\nquit\n".getBytes());
        }
        String out = new String(next.getInputStream().readAllBytes());
        // My Song again, fading in over 3 s (1/60 a tick), with shuffle on.
        assertTrue(out.contains(Game.SECOND + " volume 0.02") && out.contains("Shuffle: ON"), out);
    }
}
