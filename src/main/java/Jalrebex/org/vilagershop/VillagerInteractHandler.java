/*
 * Intercepts server-side right-clicks on villagers and decides, from the held item and the
 * villager's persistent ownership tags, whether the default interaction goes ahead. Policemen take
 * papers or show the police dialog through PoliceManager, and unowned villagers refuse only named
 * name tags. The owner can toggle mining, hand over a pickaxe, select the villager with the wand,
 * and leash or unleash it; other players are refused name tags, leads and empty-hand shift-clicks.
 * A branch stops the default interaction by cancelling the event and setting a result.
 */
package Jalrebex.org.vilagershop;

import Jalrebex.org.vilagershop.entity.PolicemanEntity;
import Jalrebex.org.vilagershop.item.WandItem;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles villager interactions for ownership and police logic.
 */
@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerInteractHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        if (!(target instanceof Villager)) return;
        // The client-side call returns here, which is why the ServerPlayer casts below are only
        // reached on the server.
        if (event.getLevel().m_5776_()) return;
        Player player = event.getEntity();
        ItemStack held = player.m_21120_(event.getHand());
        Villager villager = (Villager) target;

        // PolicemanEntity is a Villager subtype, so this branch must run before the ownership
        // logic, or policemen would be treated as ordinary villagers.
        if (villager instanceof PolicemanEntity police) {
            // interacting with police
            if (held.m_41720_() == Vilagershop.OWNERSHIP_PAPERS.get()) {
                boolean ok = PoliceManager.handoverPapers((ServerPlayer) player, police, held);
                // A rejected hand-over leaves the event uncancelled, so the click continues to
                // normal handling.
                if (ok) {
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                }
            } else {
                PoliceManager.sendDialog((ServerPlayer) player, police);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
            return;
        }

        // Ownership is stored in the villager's persistent data as a boolean flag plus the owner's
        // UUID; owner is null when the UUID tag is absent.
        boolean isOwned = villager.getPersistentData().m_128471_("vilagershop_owned");
        UUID owner = villager.getPersistentData().m_128403_("vilagershop_owner") ? villager.getPersistentData().m_128342_("vilagershop_owner") : null;
        // Only a name tag that carries a custom name counts as a rename attempt.
        boolean isTag = held.m_150930_(Items.f_42656_) && held.m_41788_();
        boolean isLead = held.m_150930_(Items.f_42655_);
        boolean isEmptyHand = held.m_41619_();

        if (!isOwned) {
            // Non-owned villagers cannot be renamed with a name tag; other interactions behave normally.
            if (isTag) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.FAIL);
            }
            return;
        }

        // If owned by this player, allow nametag interactions etc.
        if (owner != null && owner.equals(player.m_20148_())) {
            // Shift+empty-hand: toggle mining state for this worker, unless it is leashed to this
            // player; then the unleash below applies.
            if (player.m_6144_() && isEmptyHand && villager.m_21524_() != player) {
                var data = villager.getPersistentData();
                boolean enabled = data.m_128471_("miner_enabled");
                data.m_128379_("miner_enabled", !enabled);
                player.m_5661_(Component.m_237113_("Mining " + (!enabled ? "enabled" : "disabled")), true);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // If owner gives a pickaxe, equip it into their main hand, store a copy in
            // NBT for persistence, remove from player's inventory and enable mining if
            // a chest is bound.
            if (held.m_41720_() instanceof PickaxeItem) {
                var data = villager.getPersistentData();
                // Type 10 is the NBT compound type, so a miner_pickaxe tag of any other type
                // counts as absent. Once a pickaxe is stored, further pickaxes only get a message,
                // and the event is not cancelled.
                if (!data.m_128425_("miner_pickaxe", 10)) {
                    var toSet = held.m_41777_();
                    // The copy is cut to a count of one so a stack of pickaxes hands over just
                    // one; that copy is saved into the tag and another copy goes into the
                    // villager's hand.
                    toSet.m_41764_(1);
                    var tag = new CompoundTag();
                    toSet.m_41739_(tag);
                    data.m_128365_("miner_pickaxe", tag);
                    // set villager main hand
                    villager.m_21008_(InteractionHand.MAIN_HAND, toSet.m_41777_());
                    // reduce one from player's held stack
                    held.m_41774_(1);
                    // Only miner_chest_x is tested to decide whether a chest is bound;
                    // WandBlockHandler writes all three coordinates together.
                    boolean hasChest = data.m_128441_("miner_chest_x");
                    if (hasChest) {
                        data.m_128379_("miner_enabled", true);
                        player.m_5661_(Component.m_237113_("Miner equipped and enabled."), true);
                    } else {
                        player.m_5661_(Component.m_237113_("Miner equipped. Use the Wand to bind a chest."), true);
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                } else {
                    player.m_5661_(Component.m_237113_("Villager already holds an item."), true);
                }
            }

            if (held.m_41720_() == Vilagershop.WAND.get()) {
                // select villager for chest binding
                WandItem.setSelectedVillager(held, villager.m_20148_());
                player.m_5661_(Component.m_237113_("Villager selected. Right-click a chest to bind."), true);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // A custom-named name tag from the owner is left to the default handling.
            if (isTag) return;

            // Leashing
            if (isLead) {
                // An already leashed villager is not leashed again; the lead then falls through
                // without cancelling the event.
                if (!villager.m_21523_()) {
                    villager.m_21463_(player, true);
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }
            }
            // Unleash (shift+empty hand)
            if (player.m_6144_() && isEmptyHand) {
                if (villager.m_21523_() && villager.m_21524_() == player) {
                    villager.m_21455_(true, true);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }
            }
            return;
        }

        // Not owner: block all ownership actions
        if (isTag || isLead || (player.m_6144_() && isEmptyHand)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }
}
