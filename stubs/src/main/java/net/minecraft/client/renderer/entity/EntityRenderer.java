// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** Internal: the name tags drawn above entities so far. */
    public final List<Component> nameTags = new ArrayList<>();

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /**
     * Draws nothing, unlike the game; it only records the name tag the game would draw.
     */
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        if (m_6512_(entity)) {
            nameTags.add(entity.m_7770_());
        }
    }

    protected boolean m_6512_(T entity) {
        return entity.m_8077_();
    }

    public abstract ResourceLocation m_5478_(T entity);
}
