// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float bodyRot = entity.f_20883_;
        float ageInTicks = entity.f_19797_ + partialTicks;
        m_7523_(entity, poseStack, ageInTicks, bodyRot, partialTicks);
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        m_7546_(entity, poseStack, partialTicks);
        poseStack.m_85837_(0.0, -1.501, 0.0);
        float limbSwing = entity.f_267362_.m_267590_(partialTicks);
        float limbSwingAmount = entity.f_267362_.m_267711_(partialTicks);
        // The model is always drawn opaque with no overlay. Minecraft tints hurt or dying mobs
        // through the overlay and hides or fades invisible ones.
        f_115290_.m_7695_(poseStack, buffer.m_6299_(f_115290_.m_103119_(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // Layers run for every entity here; Minecraft skips them for spectators.
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks,
                    ageInTicks, entity.f_20885_ - bodyRot, entity.m_146909_());
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        // Only the body yaw is applied here. Minecraft also rotates dying, sleeping and
        // upside-down entities at this point.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - rotationYaw));
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) {
    }
}
