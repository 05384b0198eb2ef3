package Jalrebex.org.vilagershop.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

/**
 * A villager that is rendered with the "police" texture.
 */
public class PolicemanEntity extends Villager {

    /**
     * Behaves exactly as Villager; only PolicemanRenderer's texture sets it apart.
     */
    public PolicemanEntity(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
