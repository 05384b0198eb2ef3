// Stand-in for the game: Forge 47's message channel, here a loopback between the server and the single-player client:
// every message goes through its encoder and decoder.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        Message<MSG> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    /** From the server to a player's client; the single-player client is the only one. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getTarget() == Minecraft.m_91087_().player) deliver(message, null);
    }

    /** From the client to the server, with the client's player as the sender. */
    public <MSG> void sendToServer(MSG message) {
        deliver(message, Minecraft.m_91087_().player);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, ServerPlayer sender) {
        Message<MSG> out = (Message<MSG>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.index);
        out.encoder.accept(message, buf);

        Message<Object> in = (Message<Object>) byIndex.get(buf.m_130242_());
        Object decoded = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(decoded, () -> context);
    }
}
