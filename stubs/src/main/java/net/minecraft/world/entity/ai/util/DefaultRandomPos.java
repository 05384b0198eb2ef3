// Stand-in for the game: Minecraft 1.20.1's random position picking for mobs.
package net.minecraft.world.entity.ai.util;

import java.util.Random;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    private static final Random RANDOM = new Random();

    /**
     * A random position within radius of the mob, on the side away from the point to avoid; on the
     * flat world the ground is level, so it keeps the mob's height. Null when the mob stands on
     * that point.
     */
    public static Vec3 m_148407_(PathfinderMob mob, int radius, int yRange, Vec3 avoid) {
        double dx = mob.m_20185_() - avoid.f_82479_, dz = mob.m_20189_() - avoid.f_82481_;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len == 0) return null;
        double angle = Math.atan2(dz, dx) + (RANDOM.nextDouble() - 0.5) * Math.PI / 2;
        double dist = 1 + RANDOM.nextDouble() * (radius - 1);
        return new Vec3(Math.floor(mob.m_20185_() + Math.cos(angle) * dist) + 0.5,
                mob.m_20186_(),
                Math.floor(mob.m_20189_() + Math.sin(angle) * dist) + 0.5);
    }
}
