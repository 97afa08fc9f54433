// Stand-in for Minecraft's GuiGraphicsExtractor: there is no renderer, so fills draw nothing and
// each text is kept with its position, "X Y text"; text outside the scissor area is clipped away.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final List<String> texts = new ArrayList<>();
    private int scissorTop = Integer.MIN_VALUE;
    private int scissorBottom = Integer.MAX_VALUE;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void text(Font font, Component text, int x, int y, int color) {
        if (y >= scissorTop && y < scissorBottom) texts.add(x + " " + y + " " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissorTop = y1;
        scissorBottom = y2;
    }

    public void disableScissor() {
        scissorTop = Integer.MIN_VALUE;
        scissorBottom = Integer.MAX_VALUE;
    }

    public List<String> texts() {
        return texts;
    }
}
