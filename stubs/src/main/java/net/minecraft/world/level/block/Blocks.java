// Stand-in for the game: Minecraft 1.20.1's vanilla blocks of the flat world, and the chest.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_152550_ = new Block("deepslate");
    public static final Block f_50652_ = new Block("cobblestone");
    public static final Block CHEST = new Block("chest") {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos) {
            return new ChestBlockEntity(pos);
        }
    };
}
