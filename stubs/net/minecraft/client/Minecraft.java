// Stand-in for Minecraft's client, for the stand-in game in stubs/: its resources, sounds, music,
// open screen, tick and one frame of text. It has no world, no window and no audio device.
package net.minecraft.client;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /** The GUI size of the default 854x480 window at GUI scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public final Font font = new Font();
    public Screen screen;
    private final ResourceManager resourceManager;
    private final SoundManager soundManager;
    private final MusicManager musicManager = new MusicManager(this);

    /** @param packs resource pack roots, the lowest first */
    public Minecraft(List<Path> packs) throws IOException {
        instance = this;
        resourceManager = new ResourceManager(packs);
        for (Path lang : resourceManager.findAll("lang/en_us.json")) {
            try (Reader reader = Files.newBufferedReader(lang)) {
                Component.LANGUAGE.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
            }
        }
        soundManager = new SoundManager(resourceManager);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void tick() {
        musicManager.tick();
        soundManager.tick();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** A key goes to the open screen, or else clicks the key mappings bound to it. */
    public void keyPress(int key) {
        if (screen != null) screen.keyPressed(new KeyEvent(key));
        else KeyMapping.click(key);
    }

    /** Draws the HUD and the open screen over it, and gives each text drawn with its position. */
    public List<String> frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        HudElementRegistry.render(graphics, DeltaTracker.ONE);
        if (screen != null) screen.extractRenderState(graphics, -1, -1, 0f);
        return graphics.texts();
    }
}
