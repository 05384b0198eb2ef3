// Stand-in for the game: Forge 47's packet targets; the stand-in has the one player.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target.get());
    }

    public static class PacketTarget {
        private final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }
    }
}
