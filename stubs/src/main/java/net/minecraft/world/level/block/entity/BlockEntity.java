// Stand-in for the game: Minecraft 1.20.1's block entity: the data a block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    private final BlockPos pos;
    private boolean changed;

    protected BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    /** Marks the block entity as changed since it was last saved. */
    public void m_6596_() {
        changed = true;
    }
}
