/*
 * Fills in the corrosive variant for AbstractChargeProjectile. It supplies the item from the
 * registry, the ACID ground effect, radius 4, the blast sounds and particles, and the damage and
 * status effect applied to each mob. The hooks take the blast point, or a mob with its distance,
 * as arguments and keep no state of their own. detonateVfx works only on a ServerLevel, as its
 * signature requires.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.pritanex.zombieapocalypse.world.FungalBurnTracker;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * A thrown corrosive charge. The blast applies the ACID fungal effect to the
 * ground within radius 4, damages every living entity in range (more within
 * 1.5 blocks of the impact) and gives it a short status effect.
 */
public class CorrosiveChargeProjectile extends AbstractChargeProjectile {

    /**
     * RGB acid colour with green strongest, drawn at size 1.5, the largest dust among these thrown
     * items.
     */
    private static final DustParticleOptions ACID =
            new DustParticleOptions(new Vector3f(0.45f, 0.9f, 0.2f), 1.5f);

    public CorrosiveChargeProjectile(EntityType<? extends CorrosiveChargeProjectile> type, Level level) {
        super(type, level);
    }

    public CorrosiveChargeProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.CORROSIVE_CHARGE_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.CORROSIVE_CHARGE.get();
    }

    @Override
    protected FungalBurnTracker.Effect effect() {
        return FungalBurnTracker.Effect.ACID;
    }

    /**
     * One block wider than the bile grenade's scour radius of 3.
     */
    @Override
    protected int radius() {
        return 4;
    }

    @Override
    protected void detonateVfx(ServerLevel server, double x, double y, double z) {
        // Two sounds at different volume and pitch play at the same point before any particles.
        server.m_6263_(null, x, y, z, SoundEvents.f_12031_, SoundSource.NEUTRAL, 1.2F, 0.7F);
        server.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.NEUTRAL, 0.5F, 1.5F);
        // Two single zero-spread particles mark the centre. The bursts that follow widen step by
        // step, up to 2.0 horizontally.
        server.m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0, 0, 0, 0);
        server.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0, 0, 0, 0);
        server.m_8767_(ACID, x, y, z, 40, 1.5, 1.0, 1.5, 0.05);
        server.m_8767_(ParticleTypes.f_123753_, x, y, z, 20, 1.2, 0.8, 1.2, 0.1);
        server.m_8767_(ParticleTypes.f_123763_, x, y, z, 25, 1.5, 1.0, 1.5, 0.05);
        server.m_8767_(ParticleTypes.f_123785_, x, y, z, 30, 2.0, 1.2, 2.0, 0.0);
        server.m_8767_(ParticleTypes.f_123784_, x, y, z, 15, 2.0, 1.0, 2.0, 0.0);
    }

    @Override
    protected void hitMob(LivingEntity mob, double distance) {
        // Damage comes from m_269291_().m_269425_() and depends only on distance. For example, 1.5
        // gives 5.0 because the test is inclusive, while 1.51 gives 3.0.
        mob.m_6469_(m_269291_().m_269425_(), distance <= 1.5 ? 5.0F : 3.0F);
        // Every mob hit gets the same effect for 120 ticks at amplifier 1, whatever its distance.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 1));
    }
}
