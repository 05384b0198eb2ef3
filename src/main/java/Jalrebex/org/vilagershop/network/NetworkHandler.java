/*
 * Creates the mod's single channel "vilagershop:main" and registers its three message types on it.
 * Client and server each accept only protocol version "1", so a peer on a different version string
 * is refused.
 */
package Jalrebex.org.vilagershop.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    public static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vilagershop", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each registerMessage call takes the next value, so the discriminators are 0, 1 and 2 in call
     * order. Both sides must call register exactly once and in the same order, or the ids stop
     * matching.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++, OpenShopS2CPacket.class, OpenShopS2CPacket::encode, OpenShopS2CPacket::decode, OpenShopS2CPacket::handle);
        CHANNEL.registerMessage(id++, BuyEntryC2SPacket.class, BuyEntryC2SPacket::encode, BuyEntryC2SPacket::decode, BuyEntryC2SPacket::handle);
        CHANNEL.registerMessage(id++, BuyVillagerC2SPacket.class, BuyVillagerC2SPacket::encode, BuyVillagerC2SPacket::decode, BuyVillagerC2SPacket::handle);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        // Sends the message to the given player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
