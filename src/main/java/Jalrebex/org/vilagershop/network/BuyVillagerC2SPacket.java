/*
 * Handles a payload-free request that charges a fixed 5 emeralds and spawns one
 * EntityType.f_20492_ at the sender, without consulting the shop config. encode writes nothing,
 * and decode returns a new empty instance.
 */
package Jalrebex.org.vilagershop.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class BuyVillagerC2SPacket {
    public static void encode(BuyVillagerC2SPacket msg, FriendlyByteBuf buf) {}

    public static BuyVillagerC2SPacket decode(FriendlyByteBuf buf) { return new BuyVillagerC2SPacket(); }

    public static void handle(BuyVillagerC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }
        context.enqueueWork(() -> {
            int cost = 5; // emerald cost for villager
            // With fewer than 5 emeralds the request does nothing and sends no message back.
            if (player.m_150109_().m_18947_(Items.f_42616_) >= cost) {
                // remove emeralds
                removeEmeralds(player, cost);
                Villager v = EntityType.f_20492_.m_20615_(player.m_284548_());
                // If creation returns null, nothing is spawned.
                if (v != null) {
                    v.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0);
                    player.m_284548_().m_7967_(v);
                }
            }
        });
        context.setPacketHandled(true);
    }

    /**
     * Works like the removal in BuyEntryC2SPacket, but it also resets each emptied slot. For
     * amount 5 over stacks of 3 and 10, the first slot is emptied and reset, and the second drops
     * to 8.
     */
    private static void removeEmeralds(ServerPlayer player, int amount) {
        int needed = amount;
        for (int i = 0; i < player.m_150109_().m_6643_() && needed > 0; i++) {
            ItemStack is = player.m_150109_().m_8020_(i);
            if (is.m_150930_(Items.f_42616_)) {
                int take = Math.min(needed, is.m_41613_());
                is.m_41774_(take);
                if (is.m_41619_()) player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                needed -= take;
            }
        }
        player.m_150109_().m_6596_();
    }
}
