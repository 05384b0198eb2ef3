// Stand-in for the game: Minecraft 1.20.1's player inventory: 36 slots, the selected hotbar slot is the main hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    /** The selected hotbar slot, 0 to 8. */
    public int selected;
    private int changes;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public void m_6596_() {
        changes++;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    public int m_18947_(Item item) {
        int count = 0;
        for (ItemStack stack : items) if (stack.m_150930_(item)) count += stack.m_41613_();
        return count;
    }

    /**
     * Puts the stack in, topping up stacks of the same item and tag before empty slots; what
     * goes in leaves the given stack. True when all of it went in.
     */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                ItemStack slot = items[i];
                if (pass == 0 && !slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                    int move = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.m_41769_(Math.max(0, move));
                    stack.m_41774_(Math.max(0, move));
                } else if (pass == 1 && slot.m_41619_()) {
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(Math.min(stack.m_41613_(), stack.m_41741_()));
                    items[i] = put;
                    stack.m_41774_(put.m_41613_());
                }
            }
        }
        m_6596_();
        return stack.m_41619_();
    }
}
