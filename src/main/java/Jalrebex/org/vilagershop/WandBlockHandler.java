/*
 * Completes the wand's two-step binding. After VillagerInteractHandler stores a villager's UUID on
 * the wand, right-clicking a container block here writes that block's coordinates into the
 * villager's persistent data as miner_chest_x, miner_chest_y and miner_chest_z. The checks run in
 * order: the block entity must be a container, a villager must be selected, that villager must be
 * found in this level, and the clicking player must own it. Each failure sends a status message
 * and leaves the event uncancelled. On success the wand's selection is cleared, so each bind needs
 * a fresh click on a villager.
 */
package Jalrebex.org.vilagershop;

import Jalrebex.org.vilagershop.item.WandItem;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.FORGE)
class WandBlockHandler {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Client-side calls and right-clicks while holding anything other than the wand are
        // ignored.
        if (event.getLevel().m_5776_()) return;
        Player player = event.getEntity();
        ItemStack held = player.m_21120_(event.getHand());
        if (held.m_41720_() != Vilagershop.WAND.get()) return;

        // Only handle block containers
        BlockEntity be = event.getLevel().m_7702_(event.getPos());
        // Any block whose block entity implements Container qualifies, not just chests.
        if (!(be instanceof Container)) {
            player.m_5661_(Component.m_237113_("Not a container."), true);
            return;
        }

        UUID selected = WandItem.getSelectedVillager(held);
        if (selected == null) {
            player.m_5661_(Component.m_237113_("No villager selected. Right-click a villager first."), true);
            return;
        }

        ServerLevel level = (ServerLevel) event.getLevel();
        // The lookup covers only the level being clicked, so a selected villager that is not
        // loaded there is reported as not found.
        Entity ent = level.m_8791_(selected);
        if (!(ent instanceof Villager)) {
            player.m_5661_(Component.m_237113_("Villager not found."), true);
            return;
        }
        Villager v = (Villager) ent;

        // ensure villager owned by player
        if (!v.getPersistentData().m_128471_("vilagershop_owned") || !v.getPersistentData().m_128403_("vilagershop_owner") || !v.getPersistentData().m_128342_("vilagershop_owner").equals(player.m_20148_())) {
            player.m_5661_(Component.m_237113_("You don't own this villager."), true);
            return;
        }

    // bind chest
    CompoundTag data = v.getPersistentData();
    // Binding again overwrites the previous coordinates, so a villager has at most one bound
    // chest.
    data.m_128405_("miner_chest_x", event.getPos().m_123341_());
    data.m_128405_("miner_chest_y", event.getPos().m_123342_());
    data.m_128405_("miner_chest_z", event.getPos().m_123343_());

    // if this villager holds a pickaxe, enable mining automatically
    if (v.m_21205_().m_41720_() instanceof PickaxeItem) {
        data.m_128379_("miner_enabled", true);
    }

    WandItem.setSelectedVillager(held, null);
    player.m_5661_(Component.m_237113_("Chest bound. " + (data.m_128471_("miner_enabled") ? "Mining enabled." : "Equip a pickaxe to start mining.")), true);
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
