/*
 * Reads the controller's track list after one tick and checks each music file's name, artist and
 * length, taken from the pack's Ogg files.
 */
package cysario.musictrackskip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import cysario.musictrackskip.audio.PlaybackController;

class TrackScanTest {
    @Test
    void eachMusicFileIsOneTrackWithNameArtistAndDuration(@TempDir Path dir) throws Exception {
        Game.start(dir).run("tick");

        List<String> tracks = PlaybackController.getInstance().tracks().stream()
                .map(t -> t.displayName().getString() + "|" + t.artist().getString() + "|" + t.durationSeconds()).toList();
        // Sweden is listed under two events but appears once. Its 48000 × 215 + 100 samples give
        // 215 s. My Song has no vorbis header, so it has no artist and 0 s.
        assertEquals(List.of("An Ordinary Day|Lena Raine|200", "My Song||0", "Sweden|C418|215"), tracks);
    }
}
