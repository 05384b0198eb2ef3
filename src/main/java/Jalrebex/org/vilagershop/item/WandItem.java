package Jalrebex.org.vilagershop.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The Wand used to select a villager.
 * Stores the selected villager's UUID inside this item's NBT.
 */
public class WandItem extends Item {
    public WandItem(Properties properties) {
        super(properties);
    }

    /**
     * Sets (or clears) the selected villager's UUID on the given wand stack.
     */
    public static void setSelectedVillager(ItemStack stack, UUID uuid) {
        CompoundTag tag = stack.m_41784_();
        // A null uuid removes the key, after which getSelectedVillager returns null.
        if (uuid == null) {
            tag.m_128473_("selected_villager");
        } else {
            tag.m_128362_("selected_villager", uuid);
        }
    }

    /**
     * Returns the stored villager UUID or null if none.
     */
    public static UUID getSelectedVillager(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Null both when the stack has no tag and when no villager has been stored.
        if (tag == null || !tag.m_128403_("selected_villager")) return null;
        return tag.m_128342_("selected_villager");
    }
}
