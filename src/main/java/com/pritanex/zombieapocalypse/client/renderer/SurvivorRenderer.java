/*
 * Client renderer for SurvivorEntity, built on HumanoidMobRenderer with a single PlayerModel, an
 * armor layer and a held-item layer. Before each draw it copies the entity's crouch flag and a
 * state-dependent arm pose into the shared model. During setup it adds a small walking or idle
 * offset and a per-entity scale. Both the scale and the skin are derived from the hash of the
 * value m_20148_ returns, so they depend only on that value.
 */
package com.pritanex.zombieapocalypse.client.renderer;

import com.pritanex.zombieapocalypse.LostWeapons;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders survivors with a player model. Each survivor picks a skin
 * from a pool based on its UUID hash. Sways slightly when walking
 * and breathes subtly when idle.
 */
public class SurvivorRenderer extends HumanoidMobRenderer<SurvivorEntity, PlayerModel<SurvivorEntity>> {
    /** Skin texture pool. */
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
    private static final ResourceLocation FALLBACK_SKIN = new ResourceLocation("minecraft", "textures/entity/steve.png");

    public SurvivorRenderer(EntityRendererProvider.Context context) {
        // The 0.5 is HumanoidMobRenderer's shadow radius. The PlayerModel created here is the one
        // model instance for every survivor this renderer draws.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);

        // Standard armor layer — equipped helmet/chest/legs/boots show
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));

        // Held item layer
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * Because all survivors share one model, both fields are written on every call, before super
     * draws. This keeps one entity's crouch or arm pose from carrying over to the next entity
     * drawn.
     */
    @Override
    public void m_7392_(SurvivorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Sync crouching to the model
        this.m_7200_().f_102817_ = entity.m_6047_();

        // Arm pose — crossbow hold for combat/cover, normal for others
        var state = entity.getSurvivorState();
        // Only these three states get the crossbow hold. Any other value of the state falls
        // through to the ITEM pose.
        if (state == SurvivorState.ENGAGE || state == SurvivorState.CONFRONT
                || state == SurvivorState.HOLD_COVER) {
            this.m_7200_().f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
        } else {
            this.m_7200_().f_102816_ = HumanoidModel.ArmPose.ITEM;
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Slight sway while walking, subtle breathing while idle.
     */
    @Override
    protected void m_7523_(SurvivorEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // The base setup runs first, so the offsets below are added on top of it.
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);

        float walkSpeed = entity.f_267362_.m_267711_(partialTicks);
        // For example, a Mth result of 1 with walkSpeed 0.5 gives a lean of 0.025 and a shift of
        // 0.0025 along z.
        if (walkSpeed > 0.01f) {
            float lean = Mth.m_14031_(entity.f_267362_.m_267590_(partialTicks) * 0.6662f) * walkSpeed * 0.05f;
            poseStack.m_85837_(0, 0, lean * 0.1);
        }

        // Subtle idle breathe
        if (walkSpeed < 0.01f) {
            // Both thresholds are strict, so at exactly 0.01 neither the walking offset nor the
            // idle offset is applied.
            float breathe = Mth.m_14031_(ageInTicks * 0.05f) * 0.003f;
            poseStack.m_85837_(0, breathe, 0);
        }
    }

    /**
     * Per-entity varied scale so crowds don't look identical.
     */
    @Override
    protected void m_7546_(SurvivorEntity entity, PoseStack poseStack, float partialTicks) {
        // hashCode % 100 lies in -99..99, and Math.abs makes it 0..99, so the scale spans 0.94 to
        // 0.9992. For example, a hash of 1234 gives 34, and 0.94 + 0.34 * 0.08 = 0.9672.
        float scale = 0.94f + (Math.abs(entity.m_20148_().hashCode() % 100) / 100f) * 0.08f;
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(SurvivorEntity entity) {
        // Uses the same hash as the scale, so a hash of 1234 gives 1234 % 9 = 1 and picks
        // survivor_1.
        int skinIndex = Math.abs(entity.m_20148_().hashCode()) % SKINS.length;
        return SKINS[skinIndex];
    }

    @Override
    protected boolean m_6512_(SurvivorEntity entity) {
        return entity.m_8077_();
    }
}
