// Stand-in for the game: Minecraft 1.20.1's level: a flat world of blocks, block entities, entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final MinecraftServer server;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public int m_141937_() {
        return -64;
    }

    /** Placed blocks, else the flat world: deepslate up to y = -9, stone from -8 to -1, air above. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState placed = blocks.get(pos);
        if (placed != null) return placed;
        int y = pos.m_123342_();
        if (y >= 0 || y < m_141937_()) return Blocks.AIR.defaultBlockState();
        return (y >= -8 ? Blocks.f_50069_ : Blocks.f_152550_).defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        BlockPos key = pos.m_7949_();
        blocks.put(key, state);
        BlockEntity be = state.getBlock().newBlockEntity(key);
        if (be == null) blockEntities.remove(key);
        else blockEntities.put(key, be);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Breaks the block, leaving air; with drop, its item falls where it stood. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(Blocks.AIR)) return false;
        setBlock(pos, Blocks.AIR.defaultBlockState());
        // Drops one item with the block's own id at the block's centre, unlike Minecraft, which
        // rolls the block's loot table at a random offset and also plays the break effect; stone
        // and deepslate have no item in Items, so here they drop an empty stack.
        if (drop) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, new ItemStack(state.getBlock().m_5456_())));
        return true;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
