// Stand-in for the game: Minecraft 1.20.1's mob categories.
package net.minecraft.world.entity;

public enum MobCategory { CREATURE, MISC }
