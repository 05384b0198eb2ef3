// Stand-in for the game: Minecraft 1.20.1's outcome of a click.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
