// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.attributes;

/** A named numeric property of living entities with a default value. */
public class Attribute {
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
    }

    public double m_6740_(double value) { return value; }

    @Override
    public String toString() { return descriptionId; }
}
