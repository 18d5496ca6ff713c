/*
 * Thrown flask entity whose hit handling does its work only on a ServerLevel. There it plays two
 * sounds and three particle bursts at the hit point, passes that point to AcidPoolTracker.splash
 * with a size argument of 2, and then calls m_146870_. m_7881_ supplies the item from ModItems.
 * The shooter constructor takes its entity type from ModEntityTypes.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.pritanex.zombieapocalypse.world.AcidPoolTracker;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A thrown Acid Flask. On impact it shatters with sounds and particles and
 * splashes a pool of acid onto the ground via {@link AcidPoolTracker}.
 */
public class AcidFlaskProjectile extends ThrowableItemProjectile {

    /**
     * Dust colour given as RGB components with green strongest, at size 1.2. It is built once and
     * shared by every flask.
     */
    private static final DustParticleOptions ACID =
            new DustParticleOptions(new Vector3f(0.4f, 0.85f, 0.2f), 1.2f);

    public AcidFlaskProjectile(EntityType<? extends AcidFlaskProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Looks up the registered type each time it runs, so ModEntityTypes must be registered before
     * a flask is thrown.
     */
    public AcidFlaskProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.ACID_FLASK_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.ACID_FLASK.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The parent handling runs first, before either side check, so it applies even where this
        // method returns early.
        super.m_6532_(result);
        if (m_9236_().f_46443_) {
            return;
        }
        // A level that is not a ServerLevel cannot receive the effects, so the flask only calls
        // m_146870_ there.
        if (!(m_9236_() instanceof ServerLevel server)) {
            m_146870_();
            return;
        }

        // Every effect uses the Vec3 taken from the HitResult, not the entity's own coordinates.
        Vec3 at = result.m_82450_();
        server.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12436_,
                SoundSource.NEUTRAL, 1.0F, 0.7F);
        server.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12031_,
                SoundSource.NEUTRAL, 0.7F, 0.9F);

        // Particles start 0.1 above the hit point, while the sounds and the pool use the exact
        // point.
        server.m_8767_(ACID, at.f_82479_, at.f_82480_ + 0.1, at.f_82481_, 60, 0.6, 0.15, 0.6, 0.02);
        server.m_8767_(ParticleTypes.f_123753_, at.f_82479_, at.f_82480_ + 0.1, at.f_82481_, 40, 0.5, 0.1, 0.5, 0.05);
        server.m_8767_(ParticleTypes.f_123763_, at.f_82479_, at.f_82480_ + 0.1, at.f_82481_, 20, 0.5, 0.1, 0.5, 0.02);

        // The splash runs before m_146870_, while this entity still exists.
        AcidPoolTracker.splash(server, at.f_82479_, at.f_82480_, at.f_82481_, 2);
        m_146870_();
    }
}
