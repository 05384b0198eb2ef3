// Stand-in for the game: Minecraft 1.20.1's damage sources of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");

    public DamageSource m_269425_() {
        return generic;
    }
}
