// Stand-in for the game: Minecraft 1.20.1's pickaxe.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) {
        super(properties);
    }
}
