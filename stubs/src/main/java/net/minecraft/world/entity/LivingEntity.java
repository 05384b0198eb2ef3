// Stand-in for the game: Minecraft 1.20.1's living entity: attributes, health, death and held items.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = (float) attributes.get(Attributes.MAX_HEALTH).getValue();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    /**
     * Health drops by the full amount with no armor, invulnerability time or clamping, and a dying
     * entity is removed at once, unlike Minecraft, which applies armor and removes a dead entity
     * after its death animation.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (dead || isRemoved()) return false;
        health -= amount;
        if (health <= 0) {
            dead = true;
            System.out.println("[game] " + m_7755_().getString() + " died (" + source.getMsgId() + ")");
            m_146870_();
        }
        return true;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    /** Shows the others that the item in this hand broke. */
    public void m_21190_(InteractionHand hand) {
        System.out.println("[game] " + m_7755_().getString() + "'s item in " + hand + " broke");
    }
}
