/*
 * Builds the tooltip for ownership papers from a villagers list in the stack's tag: a fixed
 * heading, then up to ten names.
 */
package Jalrebex.org.vilagershop.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Official Papers: lists the villager names registered in NBT.
 * NBT: "villagers": ListTag of CompoundTag { "name": String }
 */
public class OwnershipPapersItem extends Item {

    public OwnershipPapersItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Official Papers"));
        CompoundTag tag = stack.m_41783_();
        // Without a tag or a villagers key only the heading shows, while an empty list adds a "No
        // registered villagers" line instead.
        if (tag == null || !tag.m_128441_("villagers")) return;
        ListTag list = tag.m_128437_("villagers", 10);
        if (list.isEmpty()) {
            tooltip.add(Component.m_237113_("- No registered villagers"));
            return;
        }
        tooltip.add(Component.m_237113_("Villagers:"));
        // Output is capped at ten names, so 13 entries show ten names followed by "..."; an entry
        // without a name shows as Villager.
        for (int i = 0; i < Math.min(list.size(), 10); i++) {
            CompoundTag e = list.m_128728_(i);
            String name = e.m_128441_("name") ? e.m_128461_("name") : "Villager";
            tooltip.add(Component.m_237113_("- " + name));
        }
        if (list.size() > 10) {
            tooltip.add(Component.m_237113_("..."));
        }
    }
}
