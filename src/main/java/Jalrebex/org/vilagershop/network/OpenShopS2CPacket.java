/*
 * Carries the full list of shop entries from the server to a client so it can show the shop. The
 * wire format is the entry count followed by each entry's type, id, cost and count, and decode
 * reads them in exactly that order. On arrival, handle queues the screen opening through
 * DistExecutor, so ClientPacketHandlers is reached only on the client side.
 */
package Jalrebex.org.vilagershop.network;

import Jalrebex.org.vilagershop.client.ClientPacketHandlers;
import Jalrebex.org.vilagershop.shop.ShopEntry;
import Jalrebex.org.vilagershop.shop.ShopEntryType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenShopS2CPacket {
    private final List<ShopEntry> entries;

    public OpenShopS2CPacket(List<ShopEntry> entries) {
        this.entries = entries;
    }

    public static void encode(OpenShopS2CPacket msg, FriendlyByteBuf buf) {
        // The size goes first so that decode knows how many entries follow.
        buf.m_130130_(msg.entries.size());
        for (ShopEntry e : msg.entries) {
            buf.m_130068_(e.type);
            buf.m_130085_(e.id);
            buf.m_130130_(e.cost);
            buf.m_130130_(e.count);
        }
    }

    public static OpenShopS2CPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // The capacity comes straight from the count read off the wire.
        List<ShopEntry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            ShopEntryType t = buf.m_130066_(ShopEntryType.class);
            ResourceLocation id = buf.m_130281_();
            int cost = buf.m_130242_();
            int count = buf.m_130242_();
            // The ShopEntry constructor applies its cost and count clamps again on the client
            // side.
            list.add(new ShopEntry(t, id, cost, count));
        }
        return new OpenShopS2CPacket(list);
    }

    public static void handle(OpenShopS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The double supplier delays loading the client handler class until the client dist is
        // confirmed.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.openShopScreen(msg.entries)));
        context.setPacketHandled(true);
    }
}
