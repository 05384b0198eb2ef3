// Stand-in for the game: Minecraft 1.20.1's chat text: a literal or a translated key, with a style.
package net.minecraft.network.chat;

public interface Component {
    /** The text, with translation keys looked up. */
    String getString();

    Style getStyle();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }
}
