// Stand-in for the game: Minecraft 1.20.1's NBT tag, the base of CompoundTag and ListTag.
package net.minecraft.nbt;

public interface Tag {
    /** The tag's type id: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array. */
    byte getId();

    Tag copy();
}
