/*
 * Client-only renderer for FireParticleEntity that draws nothing, so the entity itself is never
 * visible.
 */
package com.pritanex.zombieapocalypse.client.renderer;

import com.pritanex.zombieapocalypse.LostWeapons;
import com.pritanex.zombieapocalypse.entity.FireParticleEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class FireParticleEntityRenderer extends EntityRenderer<FireParticleEntity> {

    public FireParticleEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The override neither draws nor calls super, so nothing from the base renderer is drawn
     * either.
     */
    @Override
    public void m_7392_(FireParticleEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Don't render anything
    }

    /**
     * The abstract base still requires a texture location, but nothing in this class draws with
     * the one returned here.
     */
    @Override
    public ResourceLocation m_5478_(FireParticleEntity entity) {
        return new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/empty.png");
    }
}
