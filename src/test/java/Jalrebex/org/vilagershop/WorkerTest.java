/*
 * Tests the owned-villager worker. Right-clicks by the owner rename, toggle mining, equip a
 * pickaxe, select the villager with the wand, or give the m_21524_ result checked at the end;
 * anyone else, and any plain villager, gets FAIL. The wand binds a selected villager to a
 * container. Each tick a miner breaks the block below, carries what it mined to the bound chest,
 * wears down and returns its pickaxe. /worker finds the owner's villager by name, ignoring case.
 * State lives in the villager's persistent data under the miner_ keys.
 */
package Jalrebex.org.vilagershop;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Jalrebex.org.vilagershop.item.WandItem;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WorkerTest {
    /**
     * A second player, used as the owner of villagers the shared player must not control.
     */
    private static final ServerPlayer OTHER = new ServerPlayer(Game.LEVEL, "Other");

    /**
     * Places a chest and returns its block entity viewed as a container, so tests can fill and
     * read its slots.
     */
    private static Container chest(int x, int z) {
        BlockPos pos = new BlockPos(x, 0, z);
        Game.LEVEL.setBlock(pos, Blocks.CHEST.defaultBlockState());
        return (Container) Game.LEVEL.m_7702_(pos);
    }

    /** An owned villager at x, 0, 0 with a pickaxe and a chest bound at x, 0, 3, mining. */
    private static Villager miner(int x, Container chest) {
        // x + 0.5 puts the villager at the centre of block x.
        Villager v = Game.owned(Game.PLAYER, x + 0.5, "Miner");
        v.m_21008_(MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        CompoundTag data = v.getPersistentData();
        data.m_128405_("miner_chest_x", x);
        data.m_128405_("miner_chest_z", 3);
        data.m_128379_("miner_enabled", true);
        return v;
    }

    @Test
    void rightClickRulesLetOnlyTheOwnerAct() {
        ServerPlayer player = Game.reset();
        Villager plain = Game.spawn(EntityType.f_20492_, 2, 0, 0);
        Villager mine = Game.owned(player, 3, null);
        // The renamed stack is kept so the same item can then be handed to the other player.
        ItemStack tag = Game.put(0, Items.f_42656_, 2).setHoverName("Bob");
        // A villager without ownership keys refuses even the player.
        assertEquals(InteractionResult.FAIL, player.interactOn(plain, MAIN_HAND));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(mine, MAIN_HAND));
        assertEquals("Bob", mine.m_7755_().getString());
        OTHER.m_150109_().m_6836_(0, tag);
        // The other player fails with the named stack, with a different item, and when sneaking
        // empty-handed.
        assertEquals(InteractionResult.FAIL, OTHER.interactOn(mine, MAIN_HAND));
        OTHER.m_150109_().m_6836_(0, new ItemStack(Items.f_42655_));
        assertEquals(InteractionResult.FAIL, OTHER.interactOn(mine, MAIN_HAND));
        OTHER.m_150109_().m_6836_(0, ItemStack.f_41583_);
        OTHER.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, OTHER.interactOn(mine, MAIN_HAND));

        // Slot 1 is empty, so sneaking with an empty hand toggles mining: first on, then off.
        player.m_150109_().selected = 1;
        player.setShiftKeyDown(true);
        player.interactOn(mine, MAIN_HAND);
        assertEquals("Mining enabled", Game.lastMessage());
        player.interactOn(mine, MAIN_HAND);
        assertFalse(mine.getPersistentData().m_128471_("miner_enabled"));
        player.setShiftKeyDown(false);

        // The pickaxe moves from the player's slot into the villager's hand, and a copy is kept as
        // a compound under miner_pickaxe.
        Game.put(1, Items.IRON_PICKAXE, 1);
        player.interactOn(mine, MAIN_HAND);
        assertEquals("Miner equipped. Use the Wand to bind a chest.", Game.lastMessage());
        assertTrue(player.m_150109_().m_8020_(1).m_41619_() && mine.m_21205_().m_150930_(Items.IRON_PICKAXE));
        assertTrue(mine.getPersistentData().m_128425_("miner_pickaxe", 10));
        // A second pickaxe is refused while the villager's hand is full.
        Game.put(1, Items.IRON_PICKAXE, 1);
        player.interactOn(mine, MAIN_HAND);
        assertEquals("Villager already holds an item.", Game.lastMessage());
        // A villager with miner_chest_x already present goes straight to enabled when equipped,
        // hence the different message.
        Villager bound = Game.owned(player, 4, null);
        bound.getPersistentData().m_128405_("miner_chest_x", 0);
        player.interactOn(bound, MAIN_HAND);
        assertEquals("Miner equipped and enabled.", Game.lastMessage());

        // Clicking with the wand stores the villager's UUID on that wand stack.
        ItemStack wand = Game.put(1, Vilagershop.WAND.get(), 1);
        player.interactOn(mine, MAIN_HAND);
        assertEquals(mine.m_20148_(), WandItem.getSelectedVillager(wand));
        Game.put(1, Items.f_42655_, 1);
        assertEquals(InteractionResult.SUCCESS, player.interactOn(mine, MAIN_HAND));
        assertSame(player, mine.m_21524_());
    }

    @Test
    void wandBindsTheSelectedOwnedVillagerToAContainer() {
        ServerPlayer player = Game.reset();
        Villager v = Game.owned(player, 0, "Digger");
        ItemStack wand = Game.put(0, Vilagershop.WAND.get(), 1);
        chest(10, 0);
        BlockPos pos = new BlockPos(10, 0, 0);
        // The block at pos.m_7495_() is not a container, so binding stops before any villager
        // check.
        player.useItemOn(pos.m_7495_(), MAIN_HAND);
        assertEquals("Not a container.", Game.lastMessage());
        player.useItemOn(pos, MAIN_HAND);
        // The checks then run in order: no UUID on the wand, a UUID matching no villager, and a
        // villager owned by someone else.
        assertEquals("No villager selected. Right-click a villager first.", Game.lastMessage());
        WandItem.setSelectedVillager(wand, UUID.randomUUID());
        player.useItemOn(pos, MAIN_HAND);
        assertEquals("Villager not found.", Game.lastMessage());
        WandItem.setSelectedVillager(wand, Game.owned(OTHER, 1, null).m_20148_());
        player.useItemOn(pos, MAIN_HAND);
        assertEquals("You don't own this villager.", Game.lastMessage());

        v.m_21008_(MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        WandItem.setSelectedVillager(wand, v.m_20148_());
        // A successful bind stores the chest's x, enables mining and clears the wand's selection.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(pos, MAIN_HAND));
        assertEquals("Chest bound. Mining enabled.", Game.lastMessage());
        assertEquals(10, v.getPersistentData().m_128451_("miner_chest_x"));
        assertNull(WandItem.getSelectedVillager(wand));
    }

    @Test
    void minerBreaksStoneCarriesItToTheChestAndWearsThePickaxe() {
        Game.reset();
        Container chest = chest(40, 3);
        Villager v = miner(40, chest);
        // One tick mines the block at y -1 under the villager, counts one item in miner_carry and
        // adds 1 damage to the pickaxe. The next tick sets a navigation target.
        Game.tick(1);
        assertTrue(Game.LEVEL.m_8055_(new BlockPos(40, -1, 0)).m_60713_(Blocks.AIR));
        assertEquals(1, v.getPersistentData().m_128451_("miner_carry"));
        assertEquals(1, v.m_21205_().getDamageValue());
        Game.tick(1);
        assertTrue(v.m_21573_().getTarget() != null);

        // With 64 carried and 60 cobblestone already in slot 1, 4 top slot 1 up to 64 and 60 go to
        // empty slot 0. The villager ends back at x 40.5, z 0.5.
        v.getPersistentData().m_128405_("miner_carry", 64);
        chest.m_6836_(1, new ItemStack(Items.COBBLESTONE, 60));
        Game.tick(1);
        assertEquals(60, chest.m_8020_(0).m_41613_());
        assertEquals(64, chest.m_8020_(1).m_41613_());
        assertEquals(40.5, v.m_20185_());
        assertEquals(0.5, v.m_20189_(), "back home");

        // Five more carried: 4 fill slot 0 from 60 to 64, and the 1 left goes to slot 2 because
        // slot 1 is full.
        v.m_6021_(40.5, 0, 2.5);
        v.getPersistentData().m_128405_("miner_carry", 5);
        Game.tick(1);
        assertEquals(64, chest.m_8020_(0).m_41613_());
        assertEquals(1, chest.m_8020_(2).m_41613_());
        // All 27 chest slots full of apples, so nothing moves and miner_carry stays 64.
        for (int i = 0; i < 27; i++) chest.m_6836_(i, new ItemStack(Items.APPLE, 64));
        v.getPersistentData().m_128405_("miner_carry", 64);
        Game.tick(1);
        assertEquals(64, v.getPersistentData().m_128451_("miner_carry"), "a full chest leaves the carry");

        // An empty hand is refilled from the pickaxe kept under miner_pickaxe.
        v.getPersistentData().m_128405_("miner_carry", 0);
        v.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        Game.tick(1);
        ItemStack pick = v.m_21205_();
        assertTrue(pick.m_150930_(Items.IRON_PICKAXE), "stored pickaxe put back");
        // Damage 249 leaves an iron pickaxe one use from its 250 durability, so within two ticks
        // it breaks. Mining is disabled, the stored copy removed, and the owner told.
        pick.m_41784_().m_128405_("Damage", 249);
        Game.tick(2);
        assertTrue(v.m_21205_().m_41619_());
        assertFalse(v.getPersistentData().m_128471_("miner_enabled") || v.getPersistentData().m_128441_("miner_pickaxe"));
        assertEquals("Your miner's pickaxe broke.", Game.lastMessage());
    }

    @Test
    void workerCommandsFindTheOwnersVillagerByName() {
        ServerPlayer player = Game.reset();
        Villager v = Game.owned(player, 60, "Old Tom");
        Game.owned(OTHER, 61, "Other Tom");
        // The other player's villager is not found, giving 0; names match regardless of case, and
        // messages echo the name as typed.
        assertEquals(0, Game.run("/worker start other tom"));
        assertEquals("Worker not found: other tom", Game.lastMessage());
        assertEquals(1, Game.run("/worker start old tom"));
        assertEquals("Started worker 'old tom'. Bind a chest and equip a pickaxe to begin.", Game.lastMessage());
        assertTrue(v.getPersistentData().m_128471_("miner_enabled"));

        Container chest = chest(60, 3);
        miner(60, chest).m_146870_();
        CompoundTag data = v.getPersistentData();
        data.m_128405_("miner_chest_x", 60);
        data.m_128405_("miner_chest_z", 3);
        data.m_128405_("miner_carry", 10);
        data.m_128405_("miner_target_x", 1);
        v.m_21008_(MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        // With a chest bound and a pickaxe held, start just confirms.
        Game.run("/worker start OLD TOM");
        assertEquals("Worker 'OLD TOM' started.", Game.lastMessage());
        // Stop disables mining, clears the target, and puts the 10 carried items into chest slot
        // 0. It leaves carry at 0 and the villager at z 3.5.
        Game.run("/worker stop Old Tom");
        assertFalse(data.m_128471_("miner_enabled") || data.m_128441_("miner_target_x"));
        assertEquals(10, chest.m_8020_(0).m_41613_());
        assertEquals(0, data.m_128451_("miner_carry"));
        assertEquals(3.5, v.m_20189_());
    }
}
