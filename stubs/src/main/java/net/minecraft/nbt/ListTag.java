// Stand-in for the game: Minecraft 1.20.1's NBT list tag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Holds mixed element types; the game's list rejects them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.copy()));
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
