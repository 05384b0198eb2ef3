// Stand-in for the game: Minecraft 1.20.1's server-side player: its messages reach its client, printed here as they arrive.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    /** Every message sent to this player, in order. */
    public final List<Component> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(EntityType.PLAYER, level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        received.add(message);
        ClickEvent click = message.getStyle().getClickEvent();
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString()
                + (click == null ? "" : "   (click runs " + click.getValue() + ")"));
    }

    /** Right-click on an entity: the handlers first, then, unless one cancelled it, the game's own use of the item. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack held = m_21120_(hand);
        if (held.m_150930_(Items.f_42656_) && held.m_41788_() && target instanceof LivingEntity && !(target instanceof Player)) {
            target.m_6593_(held.getHoverName());
            if (target instanceof Mob mob) mob.m_21530_();
            held.m_41774_(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Right-click on a block: the handlers first, then, unless one cancelled it, the block's own use. */
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (!(level.m_7702_(pos) instanceof Container)) return InteractionResult.PASS;
        System.out.println("[game] " + m_7755_().getString() + " opens the " + level.m_8055_(pos) + " at " + pos);
        return InteractionResult.SUCCESS;
    }
}
