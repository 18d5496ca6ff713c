// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.model.geom;

/** A baked model part; the stand-in has no cubes, it only knows the layer it was baked from. */
public class ModelPart {
    public final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }
}
