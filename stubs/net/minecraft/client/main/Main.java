// Stand-in for Minecraft's client start, for the stand-in game in stubs/. It loads the mods as
// Fabric does and then plays by typed commands, one a line, printing what they show.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final String HELP = "commands: tick [N], key left|right|up|down|c|escape, click X Y, scroll X Y AMOUNT, end, sounds, frame, quit";

    private Main() {}

    public static void main(String[] args) throws Exception {
        // Only a leading --gameDir pair is read and other arguments are ignored, unlike the real
        // client, which parses many options.
        Minecraft minecraft = start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            run(minecraft, line).forEach(System.out::println);
        }
    }

    /** Finds the mods, builds the game on their resources and the game's resource packs, then calls the client entrypoints. */
    public static Minecraft start(Path gameDir) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.load(gameDir);
        List<Path> packs = new ArrayList<>(loader.getModRoots());
        Path packDir = gameDir.resolve("resourcepacks");
        if (Files.isDirectory(packDir)) {
            try (Stream<Path> found = Files.list(packDir)) {
                // Every folder here is loaded, in name order; Minecraft loads only the packs
                // selected in its options, and zipped packs too.
                found.filter(Files::isDirectory).sorted().forEach(packs::add);
            }
        }
        Minecraft minecraft = new Minecraft(packs);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return minecraft;
    }

    /** Runs one typed command and gives the lines it shows. */
    public static List<String> run(Minecraft minecraft, String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) minecraft.tick();
            }
            case "key" -> {
                Integer key = KeyMapping.KEYS.get(words[1]);
                if (key == null) return List.of("unknown key " + words[1]);
                minecraft.keyPress(key);
            }
            case "click" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), GLFW.GLFW_MOUSE_BUTTON_LEFT), false);
                }
            }
            case "scroll" -> {
                if (minecraft.screen != null) {
                    minecraft.screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
                }
            }
            case "end" -> minecraft.getSoundManager().endAll();
            case "sounds" -> {
                return minecraft.getSoundManager().describePlaying();
            }
            case "frame" -> {
                return minecraft.frame();
            }
            default -> {
                return List.of(HELP);
            }
        }
        return List.of();
    }
}
