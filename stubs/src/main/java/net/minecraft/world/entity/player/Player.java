// Stand-in for the game: Minecraft 1.20.1's player: inventory, abilities and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final String name;

    protected Player(EntityType<? extends Player> type, Level level, String name) {
        super(type, level);
        this.name = name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.m_21120_(hand);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.selected, stack);
        else super.m_21008_(hand, stack);
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Drops the stack at the player's feet. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // The item lands at the feet with no throw, unlike Minecraft, which launches it from just
        // below eye height with a pickup delay.
        ItemEntity entity = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(entity);
        return entity;
    }

    public abstract void m_5661_(Component message, boolean actionBar);
}
