/*
 * Thrown charge shown as liquid thermite. It fills in the hooks that AbstractChargeProjectile
 * declares: FIRE as the fungal effect, a radius of 3, the sounds, particles and molten GlobBurst
 * for the blast, and the damage for each mob hit. The coordinates and mob distances it works with
 * are passed in by its caller, so nothing here tracks the blast point itself.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.pritanex.zombieapocalypse.world.FungalBurnTracker;
import com.pritanex.zombieapocalypse.world.GlobBurst;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown liquid thermite charge. The blast applies the FIRE fungal effect to
 * the ground within radius 3, throws a {@link GlobBurst} of molten globs, burns
 * every living entity in range (more within 1.5 blocks) and sets it alight.
 */
public class ThermiteChargeProjectile extends AbstractChargeProjectile {

    public ThermiteChargeProjectile(EntityType<? extends ThermiteChargeProjectile> type, Level level) {
        super(type, level);
    }

    public ThermiteChargeProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.THERMITE_CHARGE_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.LIQUID_THERMITE.get();
    }

    @Override
    protected FungalBurnTracker.Effect effect() {
        return FungalBurnTracker.Effect.FIRE;
    }

    @Override
    protected int radius() {
        return 3;
    }

    @Override
    protected void detonateVfx(ServerLevel server, double x, double y, double z) {
        server.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.NEUTRAL, 1.0F, 1.2F);
        server.m_6263_(null, x, y, z, SoundEvents.f_12031_, SoundSource.NEUTRAL, 1.2F, 0.6F);
        // These single particles with zero spread and speed mark the exact centre. The larger
        // counts below are spread by their offsets, 1.0 to 1.5 blocks horizontally.
        server.m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0, 0, 0, 0);
        server.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0, 0, 0, 0);
        server.m_8767_(GlobBurst.dust(GlobBurst.Kind.MOLTEN), x, y, z, 40, 1.2, 0.8, 1.2, 0.05);
        server.m_8767_(ParticleTypes.f_123744_, x, y, z, 30, 1.2, 0.8, 1.2, 0.05);
        server.m_8767_(ParticleTypes.f_123756_, x, y, z, 15, 1.0, 0.6, 1.0, 0.0);
        server.m_8767_(ParticleTypes.f_123755_, x, y, z, 20, 1.5, 1.0, 1.5, 0.02);
        // The molten globs are thrown as part of the detonation
        GlobBurst.burst(server, new Vec3(x, y, z), m_19749_(), GlobBurst.Kind.MOLTEN);
    }

    @Override
    protected void hitMob(LivingEntity mob, double distance) {
        // A mob at exactly 1.5 still takes the near damage: at distance 1.5 the hit is 6.0, and at
        // 2.0 it is 4.0. Both use the source from m_269291_().m_269549_().
        mob.m_6469_(m_269291_().m_269549_(), distance <= 1.5 ? 6.0F : 4.0F);
        // Runs for every mob passed in, near or far, after the damage is applied.
        mob.m_20254_(5);
    }
}
