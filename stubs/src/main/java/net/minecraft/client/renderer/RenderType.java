// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named way of drawing a texture; the stand-in keeps just the name. */
public class RenderType {
    public final String name;

    /**
     * The texture is ignored here, unlike the game, where the render type draws with it.
     */
    RenderType(String name, ResourceLocation texture) {
        this.name = name;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
