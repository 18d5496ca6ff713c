// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.model.geom;

/** A baked model part; the stand-in has no cubes. */
public class ModelPart {
    public ModelPart(ModelLayerLocation layer) {
    }
}
