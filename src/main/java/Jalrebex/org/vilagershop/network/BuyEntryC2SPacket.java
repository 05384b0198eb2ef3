/*
 * Handles a client's request to buy one shop entry, identified by its entry type and registry id.
 * encode and decode carry just those two fields, and decode must read them in the same order
 * encode writes them. On the server, handle looks the pair up through ShopManager.find and checks
 * that the buyer holds enough emeralds. It then takes the emeralds with removeEmeralds and either
 * hands over the item count in stacks or spawns a single entity at the buyer. The purchase runs
 * inside enqueueWork, while the packet is marked handled straight away.
 */
package Jalrebex.org.vilagershop.network;

import Jalrebex.org.vilagershop.Vilagershop;
import Jalrebex.org.vilagershop.shop.ShopEntry;
import Jalrebex.org.vilagershop.shop.ShopEntryType;
import Jalrebex.org.vilagershop.shop.ShopManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BuyEntryC2SPacket {
    /**
     * Together with id, this is the lookup key for ShopManager.find; cost and count are never
     * taken from the client.
     */
    private final ShopEntryType type;
    private final ResourceLocation id;

    public BuyEntryC2SPacket(ShopEntryType type, ResourceLocation id) {
        this.type = type;
        this.id = id;
    }

    public static void encode(BuyEntryC2SPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
        buf.m_130085_(msg.id);
    }

    public static BuyEntryC2SPacket decode(FriendlyByteBuf buf) {
        return new BuyEntryC2SPacket(buf.m_130066_(ShopEntryType.class), buf.m_130281_());
    }

    public static void handle(BuyEntryC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // A packet with no sending player is marked handled and dropped without queuing any work.
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }
        context.enqueueWork(() -> {
            // Matches type and id against the server's loaded entries; an unknown pair, or an id
            // the registry does not hold (a typo or a missing mod), does nothing and takes no
            // emeralds.
            ShopEntry entry = ShopManager.find(msg.type, msg.id);
            if (entry == null) return;
            if (!(entry.type == ShopEntryType.ITEM ? ForgeRegistries.ITEMS : ForgeRegistries.ENTITY_TYPES).containsKey(entry.id)) return;
            int cost = Math.max(0, entry.cost);
            // check emeralds
            if (player.m_150109_().m_18947_(Items.f_42616_) < cost) {
                player.m_5661_(Component.m_237115_("vilagershop.not_enough_emeralds"), true);
                return;
            }
            // remove emeralds
            if (cost > 0) {
                removeEmeralds(player, cost);
            }
            // give item or entity
            if (entry.type == ShopEntryType.ITEM) {
                Item item = ForgeRegistries.ITEMS.getValue(entry.id);
                if (item == null) return;
                // ShopEntry clamps count to at least 1, so the loop always runs at least once.
                int give = entry.count;
                while (give > 0) {
                    // If m_41459_ returns 64 and count is 70, the loop makes a stack of 64 and
                    // then one of 6.
                    int stack = Math.min(give, item.m_41459_());
                    ItemStack is = new ItemStack(item, stack);
                    // When the first call returns false, the same stack is passed to the second
                    // call instead.
                    if (!player.m_36356_(is)) player.m_36176_(is, false);
                    give -= stack;
                }
            } else if (entry.type == ShopEntryType.ENTITY) {
                EntityType<?> et = ForgeRegistries.ENTITY_TYPES.getValue(entry.id);
                if (et == null) return;
                Entity e;
                // This one entity type is swapped for the mod's own OWNED_VILLAGER type, so the
                // spawned villager is the mod's variant.
                if (et == EntityType.f_20492_) {
                    e = Vilagershop.OWNED_VILLAGER.get().m_20615_(player.m_284548_());
                } else {
                    e = et.m_20615_(player.m_284548_());
                }
                if (e != null) {
                    e.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0);
                    if (e instanceof Mob mob) {
                        // prevent despawn
                        mob.m_21530_();
                        // leash the mob to the buyer; failures are ignored
                        try {
                            mob.m_21463_(player, true);
                        } catch (Exception ignored) {}
                        // if this is a villager, mark it as owned by the buyer
                        if (mob instanceof Villager v) {
                            // Other code that checks ownership must read these exact
                            // persistent-data keys.
                            v.getPersistentData().m_128379_("vilagershop_owned", true);
                            v.getPersistentData().m_128362_("vilagershop_owner", player.m_20148_());
                        }
                    }
                    // The entity is added to the level only after positioning, leashing and
                    // tagging, so it enters the world already set up.
                    player.m_284548_().m_7967_(e);
                }
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Takes emeralds slot by slot until the amount is met; it relies on the caller's count check,
     * and if fewer are found the loop simply ends. For example, amount 10 over stacks of 4 and 8
     * takes 4 and then 6, leaving 2.
     */
    private static void removeEmeralds(ServerPlayer player, int amount) {
        int needed = amount;
        for (int i = 0; i < player.m_150109_().m_6643_() && needed > 0; i++) {
            ItemStack is = player.m_150109_().m_8020_(i);
            if (is.m_150930_(Items.f_42616_)) {
                int take = Math.min(needed, is.m_41613_());
                is.m_41774_(take);
                needed -= take;
            }
        }
        // Marks the inventory changed after the stacks have been shrunk in place.
        player.m_150109_().m_6596_();
    }
}
