// Stand-in for the game: Minecraft 1.20.1's stack of items: count, tag and wear.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
    }

    /** Sets the custom name, as an anvil does. */
    public ItemStack setHoverName(String name) {
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", name);
        tag.m_128365_("display", display);
        return this;
    }

    public Component getHoverName() {
        return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : m_41720_().m_41466_();
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && String.valueOf(a.tag).equals(String.valueOf(b.tag));
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        // The count is saved as an int here, while Minecraft saves it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        try {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
            if (item == null) return f_41583_;
            ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
            if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").copy();
            return stack;
        } catch (IllegalArgumentException e) {
            return f_41583_;
        }
    }

    /** Wears the item down; at its last use it breaks: onBroken runs and the stack shrinks by one. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Wear is added in full with no Unbreaking roll and no check of the level side, unlike
        // Minecraft, which may skip points for an enchanted item and wears items only on the
        // server.
        int max = m_41720_().getMaxDamage();
        if (max <= 0 || entity instanceof Player p && p.m_150110_().f_35937_) return;
        int damage = getDamageValue() + amount;
        m_41784_().m_128405_("Damage", damage);
        if (damage >= max) {
            onBroken.accept(entity);
            m_41774_(1);
            tag.m_128405_("Damage", 0);
        }
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + m_41720_();
    }
}
