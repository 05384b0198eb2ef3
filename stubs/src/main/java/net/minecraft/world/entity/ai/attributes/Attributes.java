// Stand-in for the game: Minecraft 1.20.1's attributes the mod and its villagers use.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health");
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
}
