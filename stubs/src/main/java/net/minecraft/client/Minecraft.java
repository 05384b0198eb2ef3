// Stand-in for the game: Minecraft 1.20.1's client: its player, open screen and entity renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The single-player client's own player. */
    public ServerPlayer player;
    public Screen screen;
    public final Font font = new Font();
    /** The renderer of each entity type. */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens the screen in a window of 427 x 240 GUI pixels (854 x 480 at scale 2). */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
