// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws nothing: records each item it is asked to draw, with the transform in force. */
public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, int light, Matrix4f pose) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (!stack.m_41619_()) {
            drawn.add(new Drawn(stack, context, packedLight, poseStack.pose()));
        }
    }
}
