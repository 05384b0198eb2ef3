// Stand-in for the game: Minecraft 1.20.1's navigation: where the mob is walking to, and how fast.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;
    private double speed;

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public Vec3 getTarget() {
        return target;
    }
}
