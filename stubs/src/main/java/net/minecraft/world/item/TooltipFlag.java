// Stand-in for the game: Minecraft 1.20.1's tooltip detail setting.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
