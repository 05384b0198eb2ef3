// Stand-in for the game: Minecraft 1.20.1's mob: persistence, leash and navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private boolean persistenceRequired;
    private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    /**
     * The broadcast flag is ignored here, unlike Minecraft, which sends the leash link to tracking
     * clients when it is true on the server.
     */
    public void m_21463_(Entity holder, boolean broadcast) {
        leashHolder = holder;
    }

    public boolean m_21523_() {
        return leashHolder != null;
    }

    public Entity m_21524_() {
        return leashHolder;
    }

    /** Lets go of the leash; dropLead leaves the lead on the ground here. */
    public void m_21455_(boolean broadcast, boolean dropLead) {
        // Here broadcast is ignored as well, while Minecraft sends the unleash to clients.
        if (leashHolder == null) return;
        leashHolder = null;
        if (dropLead) level.m_7967_(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), new ItemStack(Items.f_42655_)));
    }

    public PathNavigation m_21573_() {
        return navigation;
    }
}
