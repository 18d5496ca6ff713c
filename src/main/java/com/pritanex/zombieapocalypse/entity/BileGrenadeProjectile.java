/*
 * Grenade entity whose hit handling does its work only on a ServerLevel. There it plays two sounds
 * and spawns a centre particle plus a cloud of bile dust. It then hands the hit position to
 * FungalBurnTracker.scour as a BlockPos, and the unrounded Vec3 together with m_19749_() to
 * GlobBurst.burst. It ends with m_146870_, which is also the only step taken when the level is not
 * a ServerLevel.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.pritanex.zombieapocalypse.world.FungalBurnTracker;
import com.pritanex.zombieapocalypse.world.GlobBurst;

import net.minecraft.core.BlockPos;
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
 * A thrown Bile Grenade. On impact it detonates: a central burst, a radius-3
 * ACID scouring of the ground ({@link FungalBurnTracker}), and a
 * {@link GlobBurst} of bile globs.
 */
public class BileGrenadeProjectile extends ThrowableItemProjectile {

    /**
     * RGB bile colour with green strongest, at size 1.4. It is larger than the acid flask's dust.
     */
    private static final DustParticleOptions BILE =
            new DustParticleOptions(new Vector3f(0.55f, 0.68f, 0.2f), 1.4f);

    public BileGrenadeProjectile(EntityType<? extends BileGrenadeProjectile> type, Level level) {
        super(type, level);
    }

    public BileGrenadeProjectile(Level level, LivingEntity shooter) {
        // Resolves the registered entity type on every throw, so the registry must be populated
        // first.
        super(ModEntityTypes.BILE_GRENADE_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.BILE_GRENADE.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The parent handling runs before the side checks, on both sides.
        super.m_6532_(result);
        if (m_9236_().f_46443_) {
            return;
        }
        if (!(m_9236_() instanceof ServerLevel server)) {
            m_146870_();
            return;
        }

        // All later steps share this one Vec3 from the HitResult, so sounds, particles, scour and
        // globs are centred on the same point.
        Vec3 at = result.m_82450_();
        server.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_,
                SoundSource.NEUTRAL, 0.7F, 1.3F);
        server.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_12031_,
                SoundSource.NEUTRAL, 1.0F, 1.0F);
        // One particle with zero spread marks the centre. The dust call spreads 0.6 on every axis
        // with speed 0.15, so it scatters wider than the acid flask's dust.
        server.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        server.m_8767_(BILE, at.f_82479_, at.f_82480_, at.f_82481_, 30, 0.6, 0.6, 0.6, 0.15);

        // The scour is given a BlockPos, so it works on the block grid, while the glob burst below
        // keeps the exact impact point.
        FungalBurnTracker.scour(
                server, BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_), 3, FungalBurnTracker.Effect.ACID);
        // The burst receives m_19749_() from this projectile as well as the point and the BILE
        // kind.
        GlobBurst.burst(server, at, m_19749_(), GlobBurst.Kind.BILE);
        // Called only after the scour and the burst, so both run while the grenade still exists.
        m_146870_();
    }
}
