package cysario.musictrackskip.audio;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;

import cysario.musictrackskip.MusicTrackSkipClient;

/**
 * Discovers every music track the loaded packs provide.
 *
 * <p>Walks the sound event registry, takes every event under the {@code music.*} namespace,
 * and reads the concrete {@code .ogg} files behind it from its {@link WeighedSoundEvents}.
 * Each track keeps the {@link Sound} for playback and a name derived from its <b>file</b>,
 * independent of whatever the event is called. Artists are looked up in {@link #ARTIST_MAP}
 * by file name.
 */
public final class TrackRegistry {
    private TrackRegistry() {}

    /**
     * A trackable sound: the registered {@link SoundEvent} (so the engine can resolve it),
     * the exact {@link Sound} to stream ({@link #specificSound} plays precisely this file,
     * bypassing weighted-variant resolution), and display metadata.
     */
    public record Track(SoundEvent event, Identifier id, Sound specificSound,
                        Component displayName, Component artist, int durationSeconds) {}

    /**
     * Exact file name (last path segment of the ogg) -> artist. Unmapped tracks get an
     * empty artist (see {@link #artistFor}).
     */
    private static final Map<String, String> ARTIST_MAP = buildArtistMap();

    /**
     * Keys must equal the last path segment of a sound's location exactly and case-sensitively,
     * for example "an_ordinary_day". If a name appears in two arrays, the later put wins.
     */
    private static Map<String, String> buildArtistMap() {
        Map<String, String> m = new LinkedHashMap<>();
        String[] c418 = {"clark", "danny", "dry_hands", "haggstrom", "key", "living_mice",
                "mice_on_venus", "minecraft", "oxygene", "subwoofer_lullaby", "sweden", "wet_hands",
                "aria_math", "biome_fest", "blind_spots", "dreiton", "haunt_muskie", "taswell",
                "beginning_2", "floating_trees", "moog_city_2", "mutation",
                "alpha", "boss", "the_end", "ballad_of_the_cats", "concrete_halls", "dead_voxel",
                "warmth"};
        String[] lena = {"chrysopoeia", "rubedo", "so_below", "ancestry", "an_ordinary_day",
                "comforting_memories", "echo_in_the_wind", "featherfall", "floating_dream",
                "infinite_amethyst", "left_to_bloom", "one_more_day",
                "aerie", "firebugs", "labyrinthine",
                "axolotl", "dragon_fish", "shuniji"};
        String[] aaron = {"bromeliad", "crescent_dunes", "fireflies",
                "stand_tall", "broken_clocks", "deeper", "eld_unknown", "endless",
                "watcher", "wending", "a_familiar_room", "below_and_above", "lilypad",
                "os_piano"};
        String[] kumi = {"pokopoko", "yakusoku", "komorebi"};
        String[] swan = {"puzzlebox"};
        for (String s : c418) m.put(s, "C418");
        for (String s : lena) m.put(s, "Lena Raine");
        for (String s : aaron) m.put(s, "Aaron Sorensen");
        for (String s : kumi) m.put(s, "Kumi Tanioka");
        for (String s : swan) m.put(s, "Samuel Åberg");
        // The returned map is immutable.
        return Map.copyOf(m);
    }

    /** Catalogue every {@code music.*} sound event the loaded packs provide. */
    public static List<Track> scan() {
        SoundManager soundManager = Minecraft.getInstance().getSoundManager();
        ResourceManager rm = Minecraft.getInstance().getResourceManager();
        // Keyed by file in insertion order. The first event that lists a file wins, so a file
        // shared by several music events appears once, tied to the first event iterated.
        Map<Identifier, Track> seen = new LinkedHashMap<>();

        for (SoundEvent event : BuiltInRegistries.SOUND_EVENT) {
            Identifier id = event.location(); // minecraft:music.game.creative
            String p = id.getPath();
            // Only the music.* namespace, never music discs, UI, weather, etc.
            if (!p.startsWith("music.") || p.startsWith("music_disc")) continue;

            WeighedSoundEvents weighted = soundManager.getSoundEvent(id);
            if (weighted == null) continue; // event registered but never weighted

            // A reflection failure yields an empty list, so that event contributes nothing.
            // Entries that are not a Sound are skipped.
            for (Object o : soundList(weighted)) {
                if (!(o instanceof Sound sound)) continue;
                Identifier file = sound.getLocation();
                if (file == null || seen.containsKey(file)) continue; // dedupe by the .ogg file

                // Name from the FILE, not the event.
                String pathStr = file.getPath();
                // For example, "music/game/an_ordinary_day" becomes "an_ordinary_day", which is
                // used for both the display name and the artist lookup.
                String base = lastSegment(pathStr, '/');
                Component name = Component.literal(prettify(base));
                Component artist = artistFor(base);
                // This reads the whole file for each track during the scan. An unknown duration is
                // 0.
                int duration = readDuration(rm, sound);
                seen.put(file, new Track(event, file, sound, name, artist, duration));
            }
        }

        // List.sort is stable, so tracks with equal display names keep their discovery order.
        List<Track> out = new ArrayList<>(seen.values());
        // Name-sorted so the next/prev order is deterministic.
        out.sort(Comparator.comparing(t -> t.displayName().getString()));
        return out;
    }

    /**
     * Reads the sample rate from the "vorbis" ID header and the total PCM samples from the
     * Ogg granule positions (max over all pages); duration = samples / sample rate.
     */
    private static int readDuration(ResourceManager rm, Sound sound) {
        try {
            Identifier res = sound.getPath(); // music/game/x.ogg
            try (InputStream in = rm.open(res)) {
                // The entire file is loaded into memory so both header searches can scan it.
                byte[] d = in.readAllBytes();
                int sampleRate = findVorbisSampleRate(d);
                long samples = findOggMaxGranule(d);
                // Integer division truncates. For example, 8,820,000 samples at 44,100 Hz gives
                // 200 s, and so does 8,840,000. If either value is missing, the result is 0.
                if (sampleRate > 0 && samples > 0) return (int) (samples / sampleRate);
            }
        } catch (Exception e) {
            // unreadable: duration stays unknown (0)
            MusicTrackSkipClient.LOGGER.debug("[MusicTrackSkip] Could not read duration for {}: {}", sound.getLocation(), e.getMessage());
        }
        return 0;
    }

    /** "\x01vorbis" ID header: +0 version(4), +4 channels(1), +5 sample rate(4 LE). */
    private static int findVorbisSampleRate(byte[] d) {
        // This returns the first matching header. Reading stops at i + 15, which the loop bound
        // keeps inside the array. A rate with the top bit set comes out negative and is rejected
        // by the caller.
        for (int i = 0; i < d.length - 16; i++) {
            if (d[i] == 0x01 && d[i + 1] == 'v' && d[i + 2] == 'o' && d[i + 3] == 'r'
                    && d[i + 4] == 'b' && d[i + 5] == 'i' && d[i + 6] == 's') {
                // Offset 12 skips the 7-byte packet type and magic, the 4-byte version and the
                // 1-byte channel count. For example, bytes 44 AC 00 00 decode to 44,100.
                int p = i + 12;
                if (p + 4 <= d.length) {
                    return (d[p] & 0xFF) | ((d[p + 1] & 0xFF) << 8)
                            | ((d[p + 2] & 0xFF) << 16) | ((d[p + 3] & 0xFF) << 24);
                }
            }
        }
        return 0;
    }

    /** Max granulepos over all OggS pages = total PCM samples; 0xFF.. = "no data" within page. */
    private static long findOggMaxGranule(byte[] d) {
        long max = 0;
        // The bound 27 is the Ogg page header size, which keeps the granule bytes at i+6..i+13
        // readable.
        for (int i = 0; i < d.length - 27; i++) {
            if (d[i] == 'O' && d[i + 1] == 'g' && d[i + 2] == 'g' && d[i + 3] == 'S') {
                long g = 0;
                // The granule position is a little-endian 64-bit value at offset 6 of the page
                // header.
                for (int b = 0; b < 8; b++) g |= ((long) (d[i + 6 + b] & 0xFF)) << (8 * b);
                // -1 (all 0xFF) marks a page where no packet ends and is ignored. Other negative
                // values can never exceed max, which starts at 0.
                if (g != -1L && g > max) max = g;
            }
        }
        return max;
    }

    /** Reads the internal {@code list} from a {@link WeighedSoundEvents} via reflection. */
    private static List<?> soundList(WeighedSoundEvents weighted) {
        try {
            // If the field is absent or inaccessible, the failure is logged and the event yields
            // no tracks.
            Field f = WeighedSoundEvents.class.getDeclaredField("list");
            f.setAccessible(true);
            return (List<?>) f.get(weighted);
        } catch (ReflectiveOperationException e) {
            MusicTrackSkipClient.LOGGER.warn("[MusicTrackSkip] Could not read WeighedSoundEvents.list: {}", e.getMessage());
            return List.of();
        }
    }

    private static String lastSegment(String s, char sep) {
        int i = s.lastIndexOf(sep);
        // Without the separator, the whole string is returned.
        return i >= 0 ? s.substring(i + 1) : s;
    }

    /** "chrysopoeia" -> "Chrysopoeia", "an_ordinary_day" -> "An Ordinary Day". */
    private static String prettify(String raw) {
        // Empty pieces from leading, trailing or doubled underscores are skipped. For example,
        // "moog_city_2" becomes "Moog City 2".
        String[] words = raw.split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        // A name made only of underscores is returned unchanged.
        return sb.isEmpty() ? raw : sb.toString();
    }

    /** File-keyed artist, or an empty component for unmapped tracks. */
    private static Component artistFor(String file) {
        String artist = ARTIST_MAP.get(file);
        return artist != null ? Component.literal(artist) : Component.empty();
    }
}
