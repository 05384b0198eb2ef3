package Jalrebex.org.vilagershop.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

/**
 * A villager with no extra behavior other than being a real villager.
 */
public class OwnedVillagerEntity extends Villager {
    /**
     * Adds nothing to Villager; the given type is passed straight to the superclass.
     */
    public OwnedVillagerEntity(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
