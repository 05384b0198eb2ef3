/*
 * Runs owned villagers as automatic miners from the server tick, and keeps all of their state in
 * each villager's persistent NBT under the keys below. At the end of each tick, each villager's
 * pickaxe is saved to NBT or put back in its hand from NBT. Enabled villagers with a bound chest
 * then do one of four things: unload when carrying 64, unload when near the chest, break their
 * target block, or search for a new target. deposit turns the carried count into stacks in the
 * chest, and carry drops only by the number of items that actually fit. The two public command
 * methods find a villager by owner and name and set the enabled flag, and stop also unloads the
 * villager at its chest.
 */
package Jalrebex.org.vilagershop.miner;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the class on the Forge event bus, so the static onServerTick handler is called for
 * server ticks without any instance.
 */
@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinerManager {

    // NBT keys
    private static final String KEY_ENABLED = "miner_enabled";
    private static final String KEY_CHEST_X = "miner_chest_x";
    private static final String KEY_CHEST_Y = "miner_chest_y";
    private static final String KEY_CHEST_Z = "miner_chest_z";
    private static final String KEY_TARGET_X = "miner_target_x";
    private static final String KEY_TARGET_Y = "miner_target_y";
    private static final String KEY_TARGET_Z = "miner_target_z";
    /**
     * Number of mined items not yet deposited; only this counter is kept, not any item stacks.
     */
    private static final String KEY_CARRY = "miner_carry";
    /**
     * Home is where a villager is teleported after a full unload; it is filled from the villager's
     * position the first time it is missing.
     */
    private static final String KEY_HOME_X = "miner_home_x";
    private static final String KEY_HOME_Y = "miner_home_y";
    private static final String KEY_HOME_Z = "miner_home_z";

    /**
     * Carry level that forces a trip to the chest; carry rises by 1 per broken block, so 64 breaks
     * reach it unless partial deposits empty it first.
     */
    private static final int MAX_CARRY = 64;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each villager is processed once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        for (ServerLevel level : event.getServer().m_129785_()) {
            for (Entity e : level.m_8583_()) {
                if (!(e instanceof Villager v)) continue;
                var data = v.getPersistentData();

                // Check if villager has a pickaxe
                ItemStack held = v.m_21205_();
                // Checks for a compound entry under the pickaxe key; when one exists, that NBT
                // copy is what gets put back in the hand.
                if (data.m_128425_("miner_pickaxe", 10)) {
                    // Restore stored pickaxe if hand empty or not a pickaxe
                    if (!(held.m_41720_() instanceof PickaxeItem)) {
                        ItemStack stored = ItemStack.m_41712_(data.m_128469_("miner_pickaxe"));
                        // A stored stack that reads as empty or is not a pickaxe is discarded and
                        // mining is switched off, so the owner is told once rather than on every
                        // tick.
                        if (!stored.m_41619_() && stored.m_41720_() instanceof PickaxeItem) {
                            v.m_21008_(InteractionHand.MAIN_HAND, stored.m_41777_());
                            held = v.m_21205_();
                        } else {
                            data.m_128473_("miner_pickaxe");
                            data.m_128379_(KEY_ENABLED, false);
                            notifyOwner(v, "Your miner has no usable pickaxe.");
                        }
                    }
                } else if (held.m_41720_() instanceof PickaxeItem) {
                    // Store pickaxe in NBT
                    var pickTag = new CompoundTag();
                    // A pickaxe is saved here only when no copy exists yet; while a copy exists,
                    // it is rewritten only after each mined block below.
                    held.m_41739_(pickTag);
                    data.m_128365_("miner_pickaxe", pickTag);
                }

                // The gates run in this order: the enabled flag, a bound chest (only the X key is
                // checked), then a pickaxe in hand after any restore above.
                if (!data.m_128471_(KEY_ENABLED)) continue;
                if (!data.m_128441_(KEY_CHEST_X)) continue; // need a chest
                if (!(held.m_41720_() instanceof PickaxeItem)) continue; // need a pickaxe

                // Default home to current position
                if (!data.m_128441_(KEY_HOME_X)) {
                    // This is the same default that commandWorkerStart sets, so the home used
                    // after a full unload exists before carry can reach MAX_CARRY.
                    BlockPos home = v.m_20183_();
                    data.m_128405_(KEY_HOME_X, home.m_123341_());
                    data.m_128405_(KEY_HOME_Y, home.m_123342_());
                    data.m_128405_(KEY_HOME_Z, home.m_123343_());
                }
                int carry = data.m_128451_(KEY_CARRY);
                BlockPos chestPos = new BlockPos(data.m_128451_(KEY_CHEST_X), data.m_128451_(KEY_CHEST_Y), data.m_128451_(KEY_CHEST_Z));
                // Distance from the villager to the chest block's center, used only for the
                // partial-deposit threshold of 4.0 below.
                double distToChest = v.m_20275_(chestPos.m_123341_() + 0.5, chestPos.m_123342_() + 0.5, chestPos.m_123343_() + 0.5);

                // If full, go deposit
                if (carry >= MAX_CARRY) {
                    // Move to chest
                    v.m_6021_(chestPos.m_123341_() + 0.5, chestPos.m_123342_() + 1, chestPos.m_123343_() + 0.5);
                    // The villager is moved straight to the spot above the chest, so no pathing is
                    // needed. If the chest is full or missing, deposited is smaller and the rest
                    // stays in carry; for example, carry 64 with room for 40 leaves 24, which no
                    // longer counts as full.
                    int deposited = deposit(level, chestPos, carry);
                    data.m_128405_(KEY_CARRY, Math.max(0, carry - deposited));
                    // Return home
                    if (data.m_128441_(KEY_HOME_X)) {
                        BlockPos home = new BlockPos(data.m_128451_(KEY_HOME_X), data.m_128451_(KEY_HOME_Y), data.m_128451_(KEY_HOME_Z));
                        v.m_6021_(home.m_123341_() + 0.5, home.m_123342_() + 1, home.m_123343_() + 0.5);
                    }
                    continue;
                }

                // If not full, try to find a block to mine
                BlockPos target = getTarget(data);
                // This runs before mining, so a villager near the chest unloads whatever it holds
                // first; continue means no block is broken on that tick.
                if (carry > 0 && distToChest <= 4.0) {
                    // Partial deposit when close to chest
                    int deposited = deposit(level, chestPos, carry);
                    data.m_128405_(KEY_CARRY, Math.max(0, carry - deposited));
                    continue;
                }

                // Without a saved target, the block under the villager's feet is tried first, so
                // the villager digs straight down while that block stays mineable.
                if (target == null) {
                    BlockPos below = v.m_20183_().m_7495_();
                    if (isMineable(level, below)) {
                        target = below;
                        setTarget(data, target);
                    }
                }

                // A saved target that is no longer mineable falls through to the search below,
                // which replaces it. There is no range check here, so a target found on an earlier
                // tick is broken wherever the villager stands.
                if (target != null && isMineable(level, target)) {
                    // Mine the target (break block)
                    level.m_46961_(target, false);
                    // reset target so next tick finds another
                    data.m_128473_(KEY_TARGET_X);
                    data.m_128473_(KEY_TARGET_Y);
                    data.m_128473_(KEY_TARGET_Z);
                    // increase carry by 1 stone
                    data.m_128405_(KEY_CARRY, carry + 1);
                    
                    // Damage the pickaxe
                    held = v.m_21205_();
                    // Each block costs one durability; the lambda runs if the stack breaks, and
                    // the empty check that follows handles that case.
                    held.m_41622_(1, v, ent -> ent.m_21190_(InteractionHand.MAIN_HAND));
                    if (held.m_41619_()) {
                        v.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                        data.m_128473_("miner_pickaxe");
                        data.m_128379_(KEY_ENABLED, false);
                        notifyOwner(v, "Your miner's pickaxe broke.");
                    } else {
                        // Update stored pickaxe
                        var pickTag = new CompoundTag();
                        held.m_41739_(pickTag);
                        data.m_128365_("miner_pickaxe", pickTag);
                    }
                    continue;
                }

                // Find nearest stone below/around area
                Optional<BlockPos> found = findNearestStone(level, v.m_20183_(), 6);
                // When a block is found, the villager paths toward it at speed 1.1, and the branch
                // above mines it on a later tick.
                if (found.isPresent()) {
                    target = found.get();
                    setTarget(data, target);
                    navigateTo(v, target, 1.1);
                } else {
                    // if nothing near, slowly go to chest
                    navigateTo(v, chestPos, 1.0);
                }
            }
        }
    }

    private static void notifyOwner(Villager v, String msg) {
        // The owner is stored as a UUID. The message goes to the first online player with that
        // UUID, and nothing is sent if the owner is offline or not set.
        if (v.getPersistentData().m_128403_("vilagershop_owner")) {
            UUID ownerId = v.getPersistentData().m_128342_("vilagershop_owner");
            for (var sp : v.m_9236_().m_7654_().m_6846_().m_11314_()) {
                if (sp.m_20148_().equals(ownerId)) {
                    sp.m_5661_(Component.m_237113_(msg), false);
                    break;
                }
            }
        }
    }

    /**
     * Paths to the center of the block above pos, the same spot the teleports use.
     */
    private static void navigateTo(Villager v, BlockPos pos, double speed) {
        v.m_21573_().m_26519_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, speed);
    }

    private static void navigateTo(Villager v, BlockPos pos) {
        navigateTo(v, pos, 1.0);
    }

    /**
     * Scans columns within radius on X and Z, from one block below center down to 16 below or the
     * level's lower bound, whichever is higher. With radius 6 that is 13 by 13 columns by 16
     * layers, or 2704 positions. Ties keep the first position found, because the comparison is
     * strict.
     */
    private static Optional<BlockPos> findNearestStone(ServerLevel level, BlockPos center, int radius) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        for (int x = center.m_123341_() - radius; x <= center.m_123341_() + radius; x++) {
            for (int y = center.m_123342_() - 1; y >= Math.max(level.m_141937_(), center.m_123342_() - 16); y--) {
                for (int z = center.m_123343_() - radius; z <= center.m_123343_() + radius; z++) {
                    m.m_122178_(x, y, z);
                    if (!isMineable(level, m)) continue;
                    double d = center.m_123331_(m);
                    if (d < bestD) { bestD = d; best = m.m_7949_(); }
                }
            }
        }
        return Optional.ofNullable(best);
    }

    private static boolean isMineable(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Only two block types count as mineable, and each break adds 1 to carry whichever one it
        // was.
        return state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_152550_);
    }

    /**
     * Fills existing stacks of the deposited item first, then empty slots, and returns how many
     * items went in. For example, with amount 64, a slot holding 50 with a limit of 64 takes 14,
     * then the first empty slot takes the other 50. A block entity that is not a Container gives
     * 0.
     */
    private static int deposit(ServerLevel level, BlockPos chestPos, int amount) {
        BlockEntity be = level.m_7702_(chestPos);
        if (!(be instanceof Container container)) return 0;
        int remaining = amount;
        ItemStack toInsert = new ItemStack(Blocks.f_50652_.m_5456_(), 1);
        for (int i = 0; i < container.m_6643_() && remaining > 0; i++) {
            ItemStack slot = container.m_8020_(i);
            if (!slot.m_41619_() && slot.m_150930_(Blocks.f_50652_.m_5456_())) {
                int can = Math.min(remaining, slot.m_41741_() - slot.m_41613_());
                if (can > 0) {
                    slot.m_41769_(can);
                    remaining -= can;
                }
            }
        }
        for (int i = 0; i < container.m_6643_() && remaining > 0; i++) {
            ItemStack slot = container.m_8020_(i);
            if (slot.m_41619_()) {
                int put = Math.min(remaining, toInsert.m_41741_());
                container.m_6836_(i, new ItemStack(Blocks.f_50652_.m_5456_(), put));
                remaining -= put;
            }
        }
        // The container is marked changed only when at least one item went in.
        if (remaining < amount) container.m_6596_();
        return amount - remaining;
    }

    /**
     * The X key alone decides whether a target exists; Y and Z are read without checks, because
     * setTarget always writes all three together.
     */
    private static BlockPos getTarget(CompoundTag data) {
        if (data.m_128441_(KEY_TARGET_X)) {
            return new BlockPos(data.m_128451_(KEY_TARGET_X), data.m_128451_(KEY_TARGET_Y), data.m_128451_(KEY_TARGET_Z));
        }
        return null;
    }

    private static void setTarget(CompoundTag data, BlockPos pos) {
        data.m_128405_(KEY_TARGET_X, pos.m_123341_());
        data.m_128405_(KEY_TARGET_Y, pos.m_123342_());
        data.m_128405_(KEY_TARGET_Z, pos.m_123343_());
    }

    // Public commands to control worker
    public static int commandWorkerStart(ServerPlayer player, String name) {
        // Returns 1 on success and 0 when no matching worker is found, as the command result.
        Villager v = findOwnedVillagerByName(player, name);
        if (v == null) {
            player.m_5661_(Component.m_237113_("Worker not found: " + name), false);
            return 0;
        }
        var data = v.getPersistentData();
        // Enabling works even without a chest or pickaxe. The tick loop then skips the villager
        // until a chest is bound and a pickaxe is held.
        data.m_128379_(KEY_ENABLED, true);
        if (!data.m_128441_(KEY_HOME_X)) {
            BlockPos home = v.m_20183_();
            data.m_128405_(KEY_HOME_X, home.m_123341_());
            data.m_128405_(KEY_HOME_Y, home.m_123342_());
            data.m_128405_(KEY_HOME_Z, home.m_123343_());
        }
        
        boolean hasChest = data.m_128441_(KEY_CHEST_X);
        // A stored pickaxe counts too, because the tick loop puts it back in the hand.
        boolean hasPick = v.m_21205_().m_41720_() instanceof PickaxeItem || data.m_128425_("miner_pickaxe", 10);
        
        if (!hasChest || !hasPick) {
            player.m_5661_(Component.m_237113_("Started worker '" + name + "'. Bind a chest and equip a pickaxe to begin."), false);
        } else {
            player.m_5661_(Component.m_237113_("Worker '" + name + "' started."), false);
        }
        return 1;
    }

    public static int commandWorkerStop(ServerPlayer player, String name) {
        Villager v = findOwnedVillagerByName(player, name);
        if (v == null) {
            player.m_5661_(Component.m_237113_("Worker not found: " + name), false);
            return 0;
        }
        var data = v.getPersistentData();
        // Clearing the target stops a later start from resuming an old block; the home and chest
        // binding are kept.
        data.m_128379_(KEY_ENABLED, false);
        data.m_128473_(KEY_TARGET_X);
        data.m_128473_(KEY_TARGET_Y);
        data.m_128473_(KEY_TARGET_Z);
        // Teleport to the chest and flush carried items into it
        if (data.m_128441_(KEY_CHEST_X)) {
            BlockPos chestPos = new BlockPos(data.m_128451_(KEY_CHEST_X), data.m_128451_(KEY_CHEST_Y), data.m_128451_(KEY_CHEST_Z));
            v.m_6021_(chestPos.m_123341_() + 0.5, chestPos.m_123342_() + 1, chestPos.m_123343_() + 0.5);
            int carry = data.m_128451_(KEY_CARRY);
            // Items that do not fit stay in carry, so a later run can deposit them.
            if (carry > 0 && v.m_9236_() instanceof ServerLevel sl) {
                int deposited = deposit(sl, chestPos, carry);
                data.m_128405_(KEY_CARRY, Math.max(0, carry - deposited));
            }
        }
        player.m_5661_(Component.m_237113_("Worker '" + name + "' stopped."), false);
        return 1;
    }

    /**
     * Looks only in the player's current level. It returns the first villager whose owned flag is
     * set, whose owner UUID matches the player and whose name matches the trimmed input ignoring
     * case. Duplicate names resolve to whichever villager comes first in iteration.
     */
    private static Villager findOwnedVillagerByName(ServerPlayer player, String name) {
        String needle = name.trim();
        if (needle.isEmpty()) return null;
        UUID ownerId = player.m_20148_();
        for (Entity e : player.m_284548_().m_8583_()) {
            if (e instanceof Villager v) {
                var data = v.getPersistentData();
                if (!data.m_128471_("vilagershop_owned")) continue;
                if (!data.m_128403_("vilagershop_owner")) continue;
                if (!data.m_128342_("vilagershop_owner").equals(ownerId)) continue;
                String n = v.m_7755_().getString();
                if (n != null && n.equalsIgnoreCase(needle)) return v;
            }
        }
        return null;
    }
}
