package com.pritanex.zombieapocalypse.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Tracks acid pools. A pool is a landed, persistent hazard: it does damage, scours fungal ground in its
 * area, clears removable foliage, and sheds acid particles while it lasts.
 *
 * <p>This tracker stamps pools, runs the server-side damage/scour tick, and emits the surface particles.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public final class AcidPoolTracker {

	private AcidPoolTracker() {
	}

	/** How long a pool persists, in ticks. */
	private static final int LIFETIME = 180;
	/** Damage and terrain scour happen every this many ticks, not every tick. */
	private static final int DAMAGE_INTERVAL = 10;

	/** A landed pool. Server-side state only. */
	private static final class Pool {
		double x, y, z;
		int radius;           // footprint radius
		long expiry;
		/**
		 * This starts at 0, so the first tick after a splash already passes the interval check and
		 * damages at once.
		 */
		long lastDamage;
	}

	private static final Map<ResourceKey<Level>, List<Pool>> BY_DIM = new HashMap<>();

	private static final DustParticleOptions ACID = new DustParticleOptions(new Vector3f(0.40f, 0.85f, 0.20f), 1.0f);
	private static final DustParticleOptions ACID_DK = new DustParticleOptions(new Vector3f(0.24f, 0.55f, 0.12f), 1.2f);

	/** Stamps a landed pool with the given radius. */
	public static void splash(ServerLevel level, double x, double y, double z, int radius) {
		Pool p = new Pool();
		p.x = x;
		p.y = y;
		p.z = z;
		p.radius = radius;
		// Expiry is an absolute tick. For example, a splash at tick 1000 lasts until tick 1180,
		// and the pool is dropped on the first tick at or after that.
		p.expiry = level.m_46467_() + LIFETIME;
		// Pools are kept per dimension. The list is created on the first splash and removed by the
		// tick once it empties.
		BY_DIM.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(p);
		// Acid scours the ground straight away: fungal -> normal terrain, removable foliage cleared.
		FungalBurnTracker.scour(level, BlockPos.m_274561_(x, y, z), radius, FungalBurnTracker.Effect.ACID);
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;
		List<Pool> pools = BY_DIM.get(level.m_46472_());
		if (pools == null || pools.isEmpty())
			return;
		long now = level.m_46467_();
		Iterator<Pool> it = pools.iterator();
		while (it.hasNext()) {
			Pool p = it.next();
			// Expiry is checked first, so a pool on its final tick shows no particles and deals no
			// damage.
			if (now >= p.expiry) {
				// Removal goes through the iterator because the list is changed while it is being
				// walked.
				it.remove();
				continue;
			}
			surfaceParticles(level, p);
			// With a 180-tick lifetime and a 10-tick interval, a pool damages about 18 times.
			if (now - p.lastDamage >= DAMAGE_INTERVAL) {
				p.lastDamage = now;
				harm(level, p);
				// keep scouring the (fungal) ground under it for as long as it lasts
				FungalBurnTracker.scour(level, BlockPos.m_274561_(p.x, p.y, p.z), p.radius,
						FungalBurnTracker.Effect.ACID);
			}
		}
		// Empty lists are dropped so idle dimensions return early. The next splash recreates the
		// list.
		if (pools.isEmpty())
			BY_DIM.remove(level.m_46472_());
	}

	/** Acid particles spread over the pool's surface, scaled by its radius. */
	private static void surfaceParticles(ServerLevel level, Pool p) {
		// For example, radius 3 gives base (10 + 12) * 4 = 88 and spread 2.16, so the four bursts
		// use 88, 44, 29 and 14 particles.
		int base = (10 + p.radius * 4) * 4;
		double spread = p.radius * 0.72;
		level.m_8767_(ACID, p.x, p.y + 0.06, p.z, base, spread, 0.02, spread, 0.0);
		level.m_8767_(ACID_DK, p.x, p.y + 0.05, p.z, base / 2, spread, 0.02, spread, 0.0);
		level.m_8767_(ParticleTypes.f_123753_, p.x, p.y + 0.05, p.z, base / 3, spread, 0.02, spread, 0.0);
		level.m_8767_(ParticleTypes.f_123772_, p.x, p.y + 0.09, p.z, base / 6, spread, 0.06, spread, 0.0);
	}

	// --- Damage, inside the radius. ---

	private static void harm(ServerLevel level, Pool p) {
		// The square box only narrows the search. The circle test below decides who is hit.
		AABB box = new AABB(p.x - p.radius, p.y - 1.0, p.z - p.radius, p.x + p.radius, p.y + 1.5,
				p.z + p.radius);
		double r2 = (double) p.radius * p.radius;
		for (LivingEntity e : level.m_45976_(LivingEntity.class, box)) {
			// horizontal radius only
			double dx = e.m_20185_() - p.x;
			double dz = e.m_20189_() - p.z;
			// For example, with radius 3 (r2 = 9), an entity at dx 2, dz 2 (8) is hit, while one
			// at dx 3, dz 1 (10) is skipped.
			if (dx * dx + dz * dz > r2)
				continue;
			e.m_6469_(e.m_269291_().m_269425_(), 1.0f);
			// The 60-tick effect outlasts the 10-tick interval, so it does not lapse while an
			// entity stays in the pool.
			e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
		}
	}

	@SubscribeEvent
	public static void onUnload(LevelEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level)
			BY_DIM.remove(level.m_46472_());
	}
}
