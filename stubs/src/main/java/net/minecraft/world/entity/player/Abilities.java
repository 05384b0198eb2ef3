// Stand-in for the game: Minecraft 1.20.1's player abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up. */
    public boolean f_35937_;
}
