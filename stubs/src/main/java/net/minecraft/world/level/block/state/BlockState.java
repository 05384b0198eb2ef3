// Stand-in for the game: Minecraft 1.20.1's block state; the stand-in's blocks have one state each.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
