package cysario.musictrackskip.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import cysario.musictrackskip.MusicTrackSkipClient;
import cysario.musictrackskip.audio.RepeatMode;

/**
 * The mod's settings, kept in {@code config/music-track-skip.json} between launches. One instance
 * is loaded at start and shared by the controller, the toast and the screens.
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean shuffle = false;
    public RepeatMode repeat = RepeatMode.ALL;
    public boolean saveLastTrack = true;
    public String lastTrackId = "";
    public double crossfadeSeconds = 2.0;
    public int overlayTimeoutMs = 3000;
    public OverlayPosition overlayPosition = OverlayPosition.TOP;
    public boolean switchSounds = true;

    public enum OverlayPosition { TOP, BOTTOM }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(MusicTrackSkipClient.MOD_ID + ".json");
    }

    /** The saved settings; the defaults when there is no file or it cannot be read. */
    public static ModConfig load() {
        Path file = file();
        if (!Files.exists(file)) return new ModConfig();
        try (Reader reader = Files.newBufferedReader(file)) {
            ModConfig config = GSON.fromJson(reader, ModConfig.class);
            // An empty file reads as null.
            return config != null ? config : new ModConfig();
        } catch (IOException | JsonParseException e) {
            MusicTrackSkipClient.LOGGER.warn("[MusicTrackSkip] Could not read {}, using defaults: {}", file, e.getMessage());
            return new ModConfig();
        }
    }

    public void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            MusicTrackSkipClient.LOGGER.warn("[MusicTrackSkip] Could not save {}: {}", file, e.getMessage());
        }
    }

    /** The crossfade in game ticks, 20 a second: 0 s is a hard cut, 0.5 s is 10 ticks. */
    public int crossfadeTicks() {
        return (int) Math.round(crossfadeSeconds * 20);
    }
}
