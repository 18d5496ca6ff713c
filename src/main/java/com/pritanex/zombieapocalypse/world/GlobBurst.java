package com.pritanex.zombieapocalypse.world;

import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.event.CorrodeEffect;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.joml.Vector3f;

/**
 * Burst projectile sim. Casts a spread of small ballistic paths from the detonation point;
 * each glob is stepped as a projectile with gravity so it lobs and arcs:
 *
 *  - a glob that passes through a living entity hits it (each entity at most once per burst)
 *    and stops there,
 *  - otherwise it flies until it hits a block (then it stops there) or runs out of steps,
 *  - on a block it leaves a dripping splat (see {@link SurfaceSplatTracker}); Molten globs
 *    may also start a fire on the struck face.
 *
 * Everything renders as Minecraft dust/particles.
 */
public final class GlobBurst {
    private GlobBurst() {}

    public enum Kind { BILE, MOLTEN }

    private static final double SPEED = 0.9;      // distance per step (blocks)
    private static final double GRAVITY = 0.035;  // per-step downward pull
    private static final int MAX_STEPS = 10;

    /** Dust colors for the two glob kinds. */
    private static final DustParticleOptions BILE_DUST =
        new DustParticleOptions(new Vector3f(0.52f, 0.66f, 0.18f), 1.3f);
    private static final DustParticleOptions MOLTEN_DUST =
        new DustParticleOptions(new Vector3f(1.0f, 0.50f, 0.12f), 1.6f);

    public static void burst(ServerLevel level, Vec3 center, Entity owner, Kind kind) {
        int count = kind == Kind.BILE ? 42 : 34;
        RandomSource rand = level.m_213780_();

        double reach = 11.0;
        List<LivingEntity> nearby = level.m_45976_(LivingEntity.class, new AABB(
            center.f_82479_ - reach, center.f_82480_ - reach, center.f_82481_ - reach,
            center.f_82479_ + reach, center.f_82480_ + reach, center.f_82481_ + reach));

        Set<Integer> struck = new HashSet<>();
        // Each glob is an independent mini-projectile with gravity so spread hits vary.
        for (int g = 0; g < count; g++) {
            Vec3 vel = randomDir(rand).m_82490_(SPEED).m_82520_(0.0, 0.16, 0.0);
            Vec3 pos = center;
            for (int s = 0; s < MAX_STEPS; s++) {
                Vec3 next = pos.m_82549_(vel);

                // Entity this segment passes through (nearest, not yet hit by another glob).
                LivingEntity hit = firstEntity(nearby, pos, next, struck);
                if (hit != null) {
                    struck.add(hit.m_19879_());
                    trail(level, kind, pos, next, rand);
                    onEntityHit(level, kind, hit);
                    break; // each glob hits one entity
                }

                BlockHitResult bhr = level.m_45547_(new ClipContext(pos, next,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
                if (bhr.m_6662_() != HitResult.Type.BLOCK) {
                    trail(level, kind, pos, next, rand);
                    pos = next;
                    vel = vel.m_82520_(0.0, -GRAVITY, 0.0); // gravity for the lobbing arc
                    continue;
                }
                // Hit a block: stop here and drip a persistent splat just off the face.
                trail(level, kind, pos, bhr.m_82450_(), rand);
                SurfaceSplatTracker.add(level, bhr.m_82450_(), bhr.m_82434_(), kind);
                if (kind == Kind.MOLTEN && rand.m_188501_() < 0.22f) {
                    BlockPos above = bhr.m_82425_().m_121945_(bhr.m_82434_());
                    if (level.m_8055_(above).m_60795_()) {
                        level.m_46597_(above, Blocks.f_50083_.m_49966_());
                    }
                }
                break;
            }
        }
    }

    private static Vec3 randomDir(RandomSource rand) {
        // Uniform point on the unit sphere — a wide spread in every direction.
        double theta = rand.m_188500_() * Math.PI * 2.0;
        double z = rand.m_188500_() * 2.0 - 1.0;
        double r = Math.sqrt(1.0 - z * z);
        return new Vec3(r * Math.cos(theta), z, r * Math.sin(theta));
    }

    private static LivingEntity firstEntity(List<LivingEntity> list, Vec3 from, Vec3 to, Set<Integer> struck) {
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        for (LivingEntity e : list) {
            if (struck.contains(e.m_19879_())) continue;
            Optional<Vec3> clip = e.m_20191_().m_82400_(0.15).m_82371_(from, to);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < bestD) { bestD = d; best = e; }
            }
        }
        return best;
    }

    private static void onEntityHit(ServerLevel level, Kind kind, LivingEntity e) {
        if (kind == Kind.BILE) {
            e.m_6469_(e.m_269291_().m_269425_(), 3.0f);
            CorrodeEffect.apply(e, 100);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 50));
            level.m_8767_(BILE_DUST, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(),
                20, 0.35, 0.45, 0.35, 0.06);
            level.m_8767_(ParticleTypes.f_123753_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(),
                12, 0.30, 0.40, 0.30, 0.05);
        } else {
            e.m_6469_(e.m_269291_().m_269549_(), 5.0f);
            ThermiteBurnTracker.apply(e, 100);
            level.m_8767_(ParticleTypes.f_123756_, e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(),
                10, 0.30, 0.40, 0.30, 0.0);
        }
    }

    private static void trail(ServerLevel level, Kind kind, Vec3 from, Vec3 to, RandomSource rand) {
        int n = 6;
        for (int i = 0; i < n; i++) {
            double t = (double) i / (n - 1);
            Vec3 p = from.m_165921_(to, t);
            if (kind == Kind.BILE) {
                level.m_8767_(BILE_DUST, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
                if (rand.m_188501_() < 0.5f) {
                    level.m_8767_(ParticleTypes.f_123753_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
                }
            } else {
                level.m_8767_(MOLTEN_DUST, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
                level.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
                if (rand.m_188501_() < 0.4f) {
                    level.m_8767_(ParticleTypes.f_123756_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }

    /** Colored dust for the live-slide particles (matches the impact colors). */
    public static ParticleOptions dust(Kind kind) { return kind == Kind.BILE ? BILE_DUST : MOLTEN_DUST; }

    public static boolean isInfected(Entity e) {
        return ModList.get().isLoaded("spore") && SporeCompat.isInfectedEntity(e);
    }
}
