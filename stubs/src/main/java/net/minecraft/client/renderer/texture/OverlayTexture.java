// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Packed overlay coordinates u=0, v=10: no hurt/white flash. */
    public static final int f_118083_ = 10 << 16;
}
