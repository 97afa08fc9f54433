package cysario.musictrackskip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * One start of the stand-in game, as its Main does it, in a fresh game folder with a small pack.
 * Surefire gives each test class a JVM of its own, so each class starts the game once.
 */
final class Game {
    static final String FIRST = "music/game/an_ordinary_day.ogg";
    static final String SECOND = "music/game/my_song.ogg";
    static final String THIRD = "music/game/sweden.ogg";

    final Path dir;
    final Minecraft minecraft;

    private Game(Path dir) throws Exception {
        this.dir = dir;
        this.minecraft = Main.start(dir);
    }

    /**
     * The pack: three music files ("An Ordinary Day" 200 s, "My Song" with no vorbis header,
     * "Sweden" 215 s under two events), then one file for each extra name; a disc and the click.
     */
    static Game start(Path dir, String... extraTracks) throws Exception {
        Path assets = dir.resolve("resourcepacks/test/assets/minecraft");
        Files.createDirectories(assets.resolve("sounds/music/game"));
        StringBuilder extra = new StringBuilder();
        for (String name : extraTracks) {
            extra.append(", \"music/game/").append(name).append('"');
            Files.write(assets.resolve("sounds/music/game/" + name + ".ogg"), ogg(44100, 44100 * 60));
        }
        Files.writeString(assets.resolve("sounds.json"), "{\"music.game\": {\"sounds\": [\"music/game/sweden\", "
                + "{\"name\": \"music/game/an_ordinary_day\", \"stream\": true}" + extra + "]},"
                + "\"music.creative\": {\"sounds\": [\"music/game/sweden\", \"music/game/my_song\"]},"
                + "\"music_disc.cat\": {\"sounds\": [\"records/cat\"]}, \"ui.button.click\": {\"sounds\": [\"random/click\"]}}");
        Files.write(assets.resolve("sounds/" + FIRST), ogg(44100, 44100L * 200));
        Files.write(assets.resolve("sounds/" + SECOND), new byte[64]);
        Files.write(assets.resolve("sounds/" + THIRD), ogg(48000, 48000L * 215 + 100));
        return new Game(dir);
    }

    /** Two Ogg pages: the first holds the vorbis ID header with the sample rate, the last the sample count. */
    private static byte[] ogg(int sampleRate, long samples) {
        ByteBuffer bytes = ByteBuffer.allocate(120).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put("OggS".getBytes()).put(new byte[24]);
        bytes.put((byte) 1).put("vorbis".getBytes()).putInt(0).put((byte) 2).putInt(sampleRate).put(new byte[10]);
        bytes.put("OggS".getBytes()).putShort((short) 4).putLong(samples);
        return bytes.array();
    }

    /** Types the commands and gives what they print. */
    String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) Main.run(minecraft, command).forEach(line -> out.append(line).append('\n'));
        return out.toString();
    }

    /** Clicks the first drawn text that holds {@code text}, as a person clicks what they see. */
    void click(String text) {
        for (String line : minecraft.frame()) {
            String[] drawn = line.split(" ", 3);
            if (drawn[2].contains(text)) {
                run("click " + (Integer.parseInt(drawn[0]) + 1) + " " + (Integer.parseInt(drawn[1]) + 1));
                return;
            }
        }
        throw new AssertionError(text + " is not drawn");
    }

    String config() throws IOException {
        return Files.readString(dir.resolve("config/music-track-skip.json"));
    }
}
