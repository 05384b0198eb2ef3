// Stand-in for the game: Minecraft 1.20.1's server-side level.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(server, false);
    }

    /** A snapshot, so entities may be added or removed while it is walked. */
    public Iterable<Entity> m_8583_() {
        return List.copyOf(entities);
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }
}
