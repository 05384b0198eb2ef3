// Stand-in for the game: Minecraft 1.20.1's hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
