// Stand-in for the game: Minecraft 1.20.1's who runs a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendFailure(net.minecraft.network.chat.Component message) {
        // The message is sent as is, where the game styles it red and drops it when the source is
        // silent.
        if (entity instanceof ServerPlayer player) player.m_5661_(message, false);
        else System.out.println("[error] " + message.getString());
    }
}
