/*
 * A ThrownItemRenderer subclass fixed to DistractionProjectile and bound in ClientModEvents.
 */
package com.pritanex.zombieapocalypse.client.renderer;

import com.pritanex.zombieapocalypse.entity.DistractionProjectile;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

/**
 * Renders a thrown distraction projectile as its item icon.
 */
public class DistractionProjectileRenderer extends ThrownItemRenderer<DistractionProjectile> {

    /**
     * Passes a scale of 1.0 and false for the full-bright flag, so the icon is drawn at normal
     * size and lit by the light around it.
     */
    public DistractionProjectileRenderer(EntityRendererProvider.Context context) {
        super(context, 1.0f, false);
    }
}
