package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.world.FungalBurnTracker;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared behavior for the thrown charges.
 * On impact it plays a detonation burst, applies a fungal {@link FungalBurnTracker.Effect}
 * to the surrounding ground, hands every living entity in range (except the
 * thrower) to {@link #hitMob}, and despawns. The concrete charge type supplies
 * its fungal effect, blast radius, detonation VFX and per-mob effect.
 */
public abstract class AbstractChargeProjectile extends ThrowableItemProjectile {

    protected AbstractChargeProjectile(EntityType<? extends AbstractChargeProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractChargeProjectile(
            EntityType<? extends AbstractChargeProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /** The fungal effect this charge applies to the ground. */
    protected abstract FungalBurnTracker.Effect effect();

    /** The blast radius in blocks. */
    protected abstract int radius();

    /** Detonation particles + sounds, played on the server at the impact point. */
    protected abstract void detonateVfx(ServerLevel level, double x, double y, double z);

    /** Applied to a living entity caught in the blast. {@code distance} is blocks from the impact point. */
    protected abstract void hitMob(LivingEntity mob, double distance);

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (m_9236_().f_46443_) {
            return;
        }
        if (!(m_9236_() instanceof ServerLevel server)) {
            m_146870_();
            return;
        }

        Vec3 at = result.m_82450_();
        BlockPos center = BlockPos.m_274446_(at);
        detonateVfx(server, at.f_82479_, at.f_82480_, at.f_82481_);

        FungalBurnTracker.scour(server, center, radius(), effect());

        double reach = radius();
        List<LivingEntity> caught = server.m_6443_(LivingEntity.class,
                new AABB(center).m_82400_(reach), e -> e != m_19749_() && e.m_6084_());
        for (LivingEntity mob : caught) {
            double distance = Math.sqrt(mob.m_20238_(at));
            if (distance <= reach) {
                hitMob(mob, distance);
            }
        }

        m_146870_();
    }
}
