// Stand-in for the game: Minecraft 1.20.1's text style: colour, underline and click action.
package net.minecraft.network.chat;

/**
 * Has no equals, so two styles with the same settings differ here, unlike the game's.
 */
public class Style {
    public static final Style EMPTY = new Style(null, null, null);
    private final Integer color;
    private final Boolean underlined;
    private final ClickEvent clickEvent;

    private Style(Integer color, Boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb, underlined, clickEvent);
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(color, underlined, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, underlined, clickEvent);
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }
}
