// Stand-in for the game's drawing context: records each text drawn with its position and colour;
// fills draw nothing here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(new Text(text, x, y, color));
    }

    public void m_280430_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x, y, color);
    }

    // 居中绘制
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x - font.m_92895_(text.getString()) / 2, y, color);
    }
}
