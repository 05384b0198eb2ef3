// Stand-in for the game: Minecraft 1.20.1's one entity's value of an attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) {
        baseValue = value;
    }

    public double getValue() {
        return baseValue;
    }
}
