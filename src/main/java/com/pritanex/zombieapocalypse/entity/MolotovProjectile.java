/*
 * Throwable projectile shown as the Molotov cocktail item. When it hits something, the server side
 * plays a sound, puffs two particle kinds at the impact point, and launches FIRE_MOTES
 * FireParticleEntity instances from that point with random outward and upward velocities. It then
 * removes the bottle. The copy in a level with f_46443_ set only runs the inherited hit handling.
 */
package com.pritanex.zombieapocalypse.entity;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown Molotov cocktail. On impact the bottle shatters and sprays burning
 * {@link FireParticleEntity} motes that set fire where they land.
 */
public class MolotovProjectile extends ThrowableItemProjectile {

    private static final int FIRE_MOTES = 24;

    public MolotovProjectile(EntityType<? extends MolotovProjectile> type, Level level) {
        super(type, level);
    }

    public MolotovProjectile(Level level, LivingEntity shooter) {
        super(ModEntityTypes.MOLOTOV_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.MOLOTOV_COCKTAIL.get();
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Returns without removing the entity; removal happens only in the server branch below.
        if (m_9236_().f_46443_) {
            return;
        }
        // A level that is neither flagged by f_46443_ nor a ServerLevel gets no sound, particles
        // or motes, but the bottle is still removed so it cannot hit again.
        if (!(m_9236_() instanceof ServerLevel server)) {
            m_146870_();
            return;
        }

        Vec3 at = result.m_82450_();
        server.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11983_,
                SoundSource.NEUTRAL, 1.0F, 0.9F);
        server.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 30, 0.6, 0.3, 0.6, 0.05);
        server.m_8767_(ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 10, 0.5, 0.3, 0.5, 0.02);

        // Spray burning motes outward; each falls and sets fire where it lands
        RandomSource random = server.m_213780_();
        for (int i = 0; i < FIRE_MOTES; i++) {
            // The horizontal parts are centred on zero so motes scatter to every side, and the
            // vertical part adds 0.2 before the random share. With draws 0.75, 0.5 and 0.25 the
            // velocity is (0.15, 0.35, -0.15).
            Vec3 velocity = new Vec3((random.m_188500_() - 0.5) * 0.6, 0.2 + random.m_188500_() * 0.3,
                    (random.m_188500_() - 0.5) * 0.6);
            server.m_7967_(new FireParticleEntity(server, at.f_82479_, at.f_82480_, at.f_82481_, velocity));
        }
        m_146870_();
    }
}
