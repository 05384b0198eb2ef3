// Stand-in for the game: Minecraft 1.20.1's server: its levels, players, commands and tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels = List.of(new ServerLevel(this));
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    public Commands getCommands() {
        return commands;
    }

    /** One tick: the START event, every level's game time one on, then the END event. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.forEach(ServerLevel::tickTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
