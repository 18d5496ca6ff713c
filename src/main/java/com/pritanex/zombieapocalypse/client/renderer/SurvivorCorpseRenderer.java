/*
 * Draws a SurvivorCorpseEntity on the client as a bare player model, with no armor or held-item
 * layers. The draw override scales, turns and lays the model flat, then offsets it. It draws the
 * model with a vertex consumer for the skin that the texture override picks from the entity's skin
 * index. Finally it hands the restored stack to the base renderer.
 */
package com.pritanex.zombieapocalypse.client.renderer;

import com.pritanex.zombieapocalypse.LostWeapons;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the survivor corpse as a player model lying on its back,
 * textured with one of the survivor skins.
 */
public class SurvivorCorpseRenderer extends EntityRenderer<SurvivorCorpseEntity> {
    /**
     * Nine skins, listed in the same order as in SurvivorRenderer. Here the choice comes from the
     * entity's stored index rather than from a hash.
     */
    private static final ResourceLocation[] SKINS = {
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_0.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_1.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_2.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_3.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_4.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_5.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_6.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_7.png"),
            new ResourceLocation(LostWeapons.MOD_ID, "textures/entity/survivor/survivor_8.png"),
    };

    /**
     * A single model instance, built in the constructor and shared by every corpse this renderer
     * draws.
     */
    private final PlayerModel<?> model;

    public SurvivorCorpseRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
    }

    @Override
    public void m_7392_(SurvivorCorpseEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale 15/16 = 0.9375
        float scale = 0.9375f;
        // A uniform scale gives the same result whether it comes before or after the rotations.
        // The later shift is scaled as well, so its -0.5 moves only 0.46875.
        poseStack.m_85841_(scale, scale, scale);

        // Face the direction the entity was facing
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));

        // Lay on back: rotate 90° forward
        float layAngle = 90f;
        // The shift that follows is applied in the already rotated frame, so its offsets move
        // along the turned axes, not the world axes.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(layAngle));

        // Shift the body so it rests on the ground
        poseStack.m_85837_(0.0, -0.15, -0.5);

        // Render the human body with survivor skin
        VertexConsumer vertexConsumer = buffer.m_6299_(model.m_103119_(m_5478_(entity)));
        // The four 1.0 colour factors leave the skin untinted and fully opaque. The overlay
        // constant is passed through unchanged.
        model.m_7695_(poseStack, vertexConsumer, packedLight,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SurvivorCorpseEntity entity) {
        // The modulo wraps the stored index onto the nine skins, so an index of 10 gives 10 % 9 =
        // 1 and picks survivor_1.
        int skinIndex = entity.getSkinIndex() % SKINS.length;
        return SKINS[skinIndex];
    }
}
