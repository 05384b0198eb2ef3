/*
 * Registers five server commands when Forge builds the command dispatcher. /shop sends the current
 * shop entries to the calling player in a packet, and /papers gives the caller a freshly built
 * ownership papers stack. /policecheck and /policeanswer pass the calling player on to
 * PoliceManager, and /worker start|stop pass the player and a name on to MinerManager. Each
 * handler takes the calling player from the command source. Every handler except /worker returns
 * 1; /worker returns whatever MinerManager gives back.
 */
package Jalrebex.org.vilagershop;

import Jalrebex.org.vilagershop.miner.MinerManager;
import Jalrebex.org.vilagershop.network.NetworkHandler;
import Jalrebex.org.vilagershop.network.OpenShopS2CPacket;
import Jalrebex.org.vilagershop.shop.ShopManager;
import Jalrebex.org.vilagershop.util.PapersUtil;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the mod's chat commands.
 */
@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("shop")
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // The shop entries are read each time the command runs, so each /shop sends
                // ShopManager's list as it stands at that moment.
                NetworkHandler.sendToPlayer(player, new OpenShopS2CPacket(ShopManager.getEntries()));
                return 1;
            }));

        dispatcher.register(Commands.m_82127_("papers")
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // always replace the existing OWNERSHIP_PAPERS with a freshly-populated paper's stack
                ItemStack papers = PapersUtil.createPapersFor(player);
                // inserted stays false when no slot holds ownership papers, which sends the new
                // stack down the add-or-drop path below.
                boolean inserted = false;
                // try to replace stack in same slot
                for (int i = 0; i < player.m_150109_().m_6643_(); ++i) {
                    ItemStack st = player.m_150109_().m_8020_(i);
                    if (st.m_41720_() == Vilagershop.OWNERSHIP_PAPERS.get()) {
                        player.m_150109_().m_6836_(i, papers);
                        inserted = true;
                        break;
                    }
                }
                if (!inserted) {
                    // try to add to inventory
                    if (!player.m_36356_(papers)) {
                        // inventory full -> drop at player's feet
                        player.m_36176_(papers, false);
                    }
                }
                return 1;
            }));

        // Police commands
        dispatcher.register(Commands.m_82127_("policecheck")
            .executes(ctx -> {
                ServerPlayer player = ctx.getSource().m_81375_();
                // Running this while a check is already active replaces the old check and removes
                // its policeman inside PoliceManager.startCheck.
                PoliceManager.startCheck(player);
                return 1;
            }));

        dispatcher.register(Commands.m_82127_("policeanswer")
            .then(Commands.m_82129_("choice", IntegerArgumentType.integer(1, 3))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    int choice = IntegerArgumentType.getInteger(ctx, "choice");
                    PoliceManager.onAnswer(player, choice);
                    return 1;
                })));
        
        // miner worker commands: /worker start <name> and /worker stop <name>
        dispatcher.register(Commands.m_82127_("worker")
            .then(Commands.m_82127_("start")
                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        var player = ctx.getSource().m_81375_();
                        String name = StringArgumentType.getString(ctx, "name");
                        // The command's result is whatever MinerManager returns rather than a
                        // fixed 1.
                        return MinerManager.commandWorkerStart(player, name);
                    })))
            .then(Commands.m_82127_("stop")
                .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        var player = ctx.getSource().m_81375_();
                        String name = StringArgumentType.getString(ctx, "name");
                        return MinerManager.commandWorkerStop(player, name);
                    }))));
    }
}
