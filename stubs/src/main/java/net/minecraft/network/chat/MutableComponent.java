// Stand-in for the game: Minecraft 1.20.1's chat text whose style can be changed.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public String getString() {
        return translate ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    /**
     * Returns the text, while the game's toString gives a debug form naming the contents.
     */
    @Override
    public String toString() {
        return getString();
    }
}
