// Stand-in for the game: Minecraft 1.20.1's block: its id, default state, item form and block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private final ResourceLocation id;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name) {
        this.id = new ResourceLocation(name);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The item of the same id, or air when there is none. */
    public Item m_5456_() {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        return item == null ? Items.AIR : item;
    }

    /** The block entity placed with this block; null for a block without one. */
    public BlockEntity newBlockEntity(BlockPos pos) {
        return null;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
