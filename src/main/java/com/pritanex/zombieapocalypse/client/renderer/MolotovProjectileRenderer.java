/*
 * Client renderer that draws a flying MolotovProjectile as its item model. The draw override
 * orients the pose stack from two of the entity's own angle values and adds a fixed 45-degree
 * tilt. It then draws the item through the item renderer taken from the context, and finally lets
 * the base renderer run on the restored stack.
 */
package com.pritanex.zombieapocalypse.client.renderer;

import com.pritanex.zombieapocalypse.entity.MolotovProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MolotovProjectileRenderer extends EntityRenderer<MolotovProjectile> {
    /**
     * Taken once from the renderer context in the constructor and reused for every molotov this
     * renderer draws.
     */
    private final ItemRenderer itemRenderer;

    public MolotovProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(MolotovProjectile entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int light) {
        // This call pairs with the one just before super, so the rotations apply only to the item
        // and not to the base draw or to other entities.
        poseStack.m_85836_();

        // Rotate based on entity rotation
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0f));
        // The first rotation offsets the entity value by 90 degrees, so 30 becomes -60. Rotations
        // compose in order, so this one turns within the frame the first one left.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));

        // Tilt the bottle at a slight angle
        poseStack.m_252781_(Axis.f_252529_.m_252977_(45.0f));

        // Render the molotov bottle item
        itemRenderer.m_269128_(
                entity.m_7846_(),
                ItemDisplayContext.GROUND,
                light,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(MolotovProjectile entity) {
        // Returns the TextureAtlas constant instead of a file of its own, because the visible
        // drawing goes through the item renderer.
        return TextureAtlas.f_118259_;
    }
}
