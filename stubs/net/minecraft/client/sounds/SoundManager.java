// Stand-in for Minecraft's SoundManager: the sound events of every pack's sounds.json, and the
// instances playing. It cannot decode audio: a stream plays until it is stopped, until a tickable
// instance stops itself, or until endAll() says that the device reached the end of the files.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;

public class SoundManager {
    private final Map<Identifier, WeighedSoundEvents> events = new HashMap<>();
    private final List<SoundInstance> playing = new ArrayList<>();

    public SoundManager(ResourceManager resources) throws IOException {
        for (Path file : resources.findAll("sounds.json")) {
            String namespace = file.getParent().getFileName().toString();
            try (Reader reader = Files.newBufferedReader(file)) {
                for (Map.Entry<String, JsonElement> event : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    Identifier id = Identifier.fromNamespaceAndPath(namespace, event.getKey());
                    BuiltInRegistries.SOUND_EVENT.add(new SoundEvent(id));
                    WeighedSoundEvents weighed = events.computeIfAbsent(id, key -> new WeighedSoundEvents());
                    // An entry is a name or an object with a name; a name without a namespace takes the file's.
                    for (JsonElement entry : event.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("name").getAsString() : entry.getAsString();
                        int colon = name.indexOf(':');
                        weighed.addSound(new Sound(colon < 0 ? Identifier.fromNamespaceAndPath(namespace, name)
                                : Identifier.fromNamespaceAndPath(name.substring(0, colon), name.substring(colon + 1))));
                    }
                }
            }
        }
    }

    public WeighedSoundEvents getSoundEvent(Identifier id) {
        return events.get(id);
    }

    public void play(SoundInstance sound) {
        if (sound.resolve(this) == null || (sound.getVolume() <= 0f && !sound.canStartSilent())) return;
        playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) playing.remove(sound);
            }
        }
    }

    /** Every playing stream reached the end of its file. */
    public void endAll() {
        playing.clear();
    }

    /** Each playing sound: its file, volume and pitch. */
    public List<String> describePlaying() {
        if (playing.isEmpty()) return List.of("no sounds playing");
        List<String> lines = new ArrayList<>();
        for (SoundInstance sound : playing) {
            lines.add(String.format(Locale.ROOT, "%s volume %.2f pitch %.2f", sound.getSound().getPath(), sound.getVolume(), sound.getPitch()));
        }
        return lines;
    }
}
