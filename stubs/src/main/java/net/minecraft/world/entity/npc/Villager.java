// Stand-in for the game: Minecraft 1.20.1's villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's villager list also has a follow range of 48 and the other base mob attributes.
     */
    public static AttributeSupplier.Builder m_35503_() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0D).add(Attributes.f_22279_, 0.5D);
    }
}
