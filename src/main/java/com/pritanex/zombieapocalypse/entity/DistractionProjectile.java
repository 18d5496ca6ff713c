/*
 * On the server, impact plays a sound, adds a TYPE_GLASS entry to NoiseRegistry at the hit point,
 * and sends nearby mobs with no current target walking to the hit block's centre, then removes the
 * projectile.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.event.NoiseRegistry;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DistractionProjectile extends ThrowableItemProjectile {

    public DistractionProjectile(EntityType<? extends DistractionProjectile> type, Level level) {
        super(type, level);
    }

    public DistractionProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.DISTRACTION_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42749_;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The client copy returns here without discarding itself; removal happens on the server.
        if (m_9236_().f_46443_) return;

        if (m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 hitPos = result.m_82450_();
            BlockPos pos = BlockPos.m_274446_(hitPos);

            serverLevel.m_6263_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                    SoundEvents.f_11668_, SoundSource.NEUTRAL, 0.4F, 1.5F);

            NoiseRegistry.add(serverLevel, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 50.0F, 0.2F, NoiseRegistry.TYPE_GLASS, 80);

            // Idle mobs within range walk towards the impact point
            double radius = 24.0;
            // The box around the projectile is a cube, so the filter rechecks squared distance to
            // the hit point against 24 * 24 = 576, keeping only mobs inside the sphere.
            var nearbyMobs = serverLevel.m_6443_(Mob.class,
                    this.m_20191_().m_82400_(radius),
                    m -> m.m_6084_() && m.m_5448_() == null
                            && m.m_20238_(hitPos) <= radius * radius);

            for (Mob mob : nearbyMobs) {
                // Targets the block centre: a hit at (10.7, 64.2, -3.4) floors to block (10, 64,
                // -4), giving (10.5, 64, -3.5).
                mob.m_21573_().m_26519_(
                        pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 1.0);
            }

            this.m_146870_();
            return;
        }
        // A level that is neither client nor ServerLevel still discards the projectile.
        this.m_146870_();
    }
}
