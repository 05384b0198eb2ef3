// Stand-in for the game: Minecraft 1.20.1's GUI drawing: records the strings and buttons drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    public final List<Button> buttons = new ArrayList<>();
    public boolean background;

    public void m_280137_(Font font, String text, int x, int y, int color) {
        strings.add(text);
    }

    public void drawButton(Button button) {
        buttons.add(button);
    }
}
