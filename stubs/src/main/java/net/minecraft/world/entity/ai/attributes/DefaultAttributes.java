// Stand-in for the game: Minecraft 1.20.1's attributes of each living entity type: vanilla ones, and those the attribute event gives.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.f_20492_, Villager.m_35503_().m_22265_(),
            EntityType.PLAYER, new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0D).add(Attributes.f_22279_, 0.1D).m_22265_()));

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return supplier;
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
