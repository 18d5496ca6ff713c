package com.pritanex.zombieapocalypse.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * Flame and acid eat the fungal material in their radius. The decay is gradual and travels outward rather
 * than clearing the whole area at once: the delay before a block burns grows with its distance from the
 * strike, so the ring nearest it goes first and the farthest goes last.
 *
 * <p>Blocks tagged {@code spore:removable_foliage} are cleared outright. Fungal ground blocks are not
 * destroyed: a struck block is reverted to the normal terrain it grew over (infested dirt becomes dirt,
 * infested stone becomes stone).
 *
 * <p>Flame is the faster of the two.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public final class FungalBurnTracker {

	private FungalBurnTracker() {
	}

	/**
	 * The effect only picks the base delay and the particle set. Both effects revert and clear
	 * blocks the same way.
	 */
	public enum Effect {
		/** Flame: faster than acid. */
		FIRE,
		/** Acid: a bit slower than fire. */
		ACID
	}

	/** Removable growth material ({@code spore:removable_foliage}). These are cleared outright. */
	private static final TagKey<Block> REMOVABLE_FOLIAGE = TagKey.m_203882_(Registries.f_256747_,
			new ResourceLocation("spore", "removable_foliage"));

	/** The fungal-ground blocks. A struck one of these is reverted to the natural block it grew over. */
	private static final TagKey<Block> FUNGAL_BLOCKS = TagKey.m_203882_(Registries.f_256747_,
			new ResourceLocation("spore", "fungal_blocks"));

	/** Base ticks before the nearest scoured block goes; each block out adds a bit more, so the ring burns
	 *  in travelling outward. Flame a touch quicker than acid. */
	private static final int FIRE_BASE_DELAY = 30;
	private static final int ACID_BASE_DELAY = 40;

	/**
	 * The expiry is an absolute tick. The effect is kept so the burn cue matches whichever strike
	 * claimed the block.
	 */
	private static final class Burn {
		final long expiry;
		final Effect effect;

		Burn(long expiry, Effect effect) {
			this.expiry = expiry;
			this.effect = effect;
		}
	}

	/** Pending block -> (when it burns, which element is doing it). First hit owns it; not overwritten. */
	private static final Map<ResourceKey<Level>, Map<Long, Burn>> BY_DIM = new HashMap<>();

	/** Fungal block -> the natural terrain it reverts to. Built lazily off the block registry. */
	private static Map<Block, Block> reversion;

	/**
	 * The map is built on first use, when the block registry is populated. Entries whose blocks
	 * are absent are skipped, so the map may be smaller than the list.
	 */
	private static Map<Block, Block> reversion() {
		if (reversion == null) {
			reversion = new HashMap<>();
			// ground blocks grown in place from natural terrain -> that terrain
			put("infested_dirt", "dirt");
			put("infested_stone", "stone");
			put("infested_cobblestone", "cobblestone");
			put("infested_deepslate", "deepslate");
			put("infested_cobbled_deepslate", "cobbled_deepslate");
			put("infested_sand", "sand");
			put("infested_red_sand", "red_sand");
			put("infested_gravel", "gravel");
			put("infested_clay", "clay");
			put("infested_soul_sand", "soul_sand");
			put("infested_netherrack", "netherrack");
			put("infested_end_stone", "end_stone");
			// the mycelium ground collapses back to plain dirt when fired or acided
			put("growth_mycelium", "dirt");
			put("rooted_mycelium", "dirt");
			put("minecraft", "mycelium", "dirt"); // ordinary mycelium -> dirt
		}
		return reversion;
	}

	private static void put(String sporeId, String vanillaId) {
		put("spore", sporeId, vanillaId);
	}

	private static void put(String fromNs, String fromId, String toId) {
		Block from = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(fromNs, fromId));
		Block to = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", toId));
		// Missing ids are skipped whether the lookup yields null or the default air block, so only
		// real blocks are mapped.
		if (from != null && from != Blocks.f_50016_ && to != null)
			reversion.put(from, to);
	}

	/**
	 * Schedules every fungal block in {@code radius} of the struck spot to burn after a delay that
	 * increases with distance (so the ring nearest the strike goes first and travels outward). The first
	 * strike to reach a block holds it.
	 */
	public static void scour(ServerLevel level, BlockPos center, int radius, Effect effect) {
		int base = effect == Effect.FIRE ? FIRE_BASE_DELAY : ACID_BASE_DELAY;
		double r2 = (double) radius * radius;
		long now = level.m_46467_();
		Map<Long, Burn> map = BY_DIM.computeIfAbsent(level.m_46472_(), k -> new HashMap<>());
		// The loop walks the bounding cube and keeps only positions inside the sphere.
		for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius),
				center.m_7918_(radius, radius, radius))) {
			// This is compared with r2, so it is a squared distance.
			double d2 = center.m_123331_(p);
			if (d2 > r2)
				continue;
			BlockState st = level.m_8055_(p);
			// what burns is split by tag: foliage is removed; the ground burns too, but only to be
			// reverted to normal terrain.
			boolean foliage = st.m_204336_(REMOVABLE_FOLIAGE);
			// Ground is scheduled only if it has a reversion. Unmapped fungal blocks in range are
			// never queued.
			boolean ground = !foliage && st.m_204336_(FUNGAL_BLOCKS) && reversion().containsKey(st.m_60734_());
			if (!foliage && !ground)
				continue;
			// The position is stored as a packed long, so no reference to the loop's position
			// object is kept.
			long key = p.m_121878_();
			// A later strike never shortens or retypes a pending burn, even a faster fire strike
			// over acid.
			if (map.containsKey(key))
				continue; // first hit already owns it
			// grow outward: ~3 ticks per block of distance, so it burns in over the strike's edges
			int delay = base + (int) (Math.sqrt(d2) * 3.0);
			map.put(key, new Burn(now + delay, effect));
		}
		// computeIfAbsent may have made an empty map when nothing was in range. It is removed
		// here.
		if (map.isEmpty())
			BY_DIM.remove(level.m_46472_());
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;
		Map<Long, Burn> map = BY_DIM.get(level.m_46472_());
		if (map == null || map.isEmpty())
			return;
		long now = level.m_46467_();
		Iterator<Map.Entry<Long, Burn>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Long, Burn> e = it.next();
			BlockPos pos = BlockPos.m_122022_(e.getKey());
			// The block is re-read every tick. If it was broken or changed to an untagged block,
			// the entry is dropped with no effect.
			BlockState st = level.m_8055_(pos);
			boolean foliage = st.m_204336_(REMOVABLE_FOLIAGE);
			boolean ground = st.m_204336_(FUNGAL_BLOCKS);
			if (!foliage && !ground) {
				it.remove(); // already gone
				continue;
			}
			// Until it is due, the block only shows burn particles. It goes on the first tick at
			// or after expiry.
			if (now >= e.getValue().expiry) {
				removeBlock(level, pos, st);
				it.remove();
				continue;
			}
			burnParticles(level, pos, e.getValue().effect);
		}
		if (map.isEmpty())
			BY_DIM.remove(level.m_46472_());
	}

	/** If this is fungal ground, revert it to the natural block it grew over (no drops); otherwise it is
	 *  removable growth material, so clear it outright. Either way the visible effect is that it goes. */
	private static void removeBlock(ServerLevel level, BlockPos pos, BlockState st) {
		// The mapping is looked up at burn time. A tagged block without one is cleared instead of
		// reverted.
		Block base = reversion().get(st.m_60734_());
		// Flag 3 sends the change to clients and updates neighbours.
		if (base != null)
			level.m_7731_(pos, base.m_49966_(), 3);
		else
			level.m_7471_(pos, false);
		// a small puff as it scours away
		double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.5, z = pos.m_123343_() + 0.5;
		level.m_8767_(ParticleTypes.f_123777_, x, y, z, 2, 0.1, 0.1, 0.1, 0.01);
		level.m_8767_(ParticleTypes.f_123783_, x, y - 0.1, z, 6, 0.25, 0.1, 0.25, 0.0);
	}

	/** Continuous burn cue: flame particles for fire, acid particles for acid. */
	private static void burnParticles(ServerLevel level, BlockPos pos, Effect effect) {
		double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.4, z = pos.m_123343_() + 0.5;
		if (effect == Effect.FIRE) {
			level.m_8767_(ParticleTypes.f_123744_, x, y, z, 2, 0.2, 0.2, 0.2, 0.005);
			level.m_8767_(ParticleTypes.f_175834_, x, y, z, 2, 0.2, 0.2, 0.2, 0.0);
			level.m_8767_(ParticleTypes.f_123755_, x, y + 0.2, z, 1, 0.15, 0.1, 0.15, 0.01);
			// Roughly 15% of ticks add an extra particle per burning block. Acid uses 30%.
			if (level.m_213780_().m_188501_() < 0.15f)
				level.m_8767_(ParticleTypes.f_123756_, x, y, z, 1, 0.1, 0.1, 0.1, 0.0);
		} else {
			level.m_8767_(ACID_DUST, x, y, z, 2, 0.2, 0.2, 0.2, 0.0);
			level.m_8767_(ParticleTypes.f_123763_, x, y, z, 2, 0.2, 0.2, 0.2, 0.01);
			level.m_8767_(ParticleTypes.f_123785_, x, y + 0.2, z, 2, 0.2, 0.2, 0.2, 0.0);
			if (level.m_213780_().m_188501_() < 0.3f)
				level.m_8767_(ParticleTypes.f_123762_, x, y + 0.1, z, 1, 0.1, 0.1, 0.1, 0.01);
		}
	}

	/** Drop pending burns when a level unloads. */
	@SubscribeEvent
	public static void onUnload(LevelEvent.Unload event) {
		if (event.getLevel() instanceof ServerLevel level)
			BY_DIM.remove(level.m_46472_());
	}

	/** Acid green dust. */
	private static final DustParticleOptions ACID_DUST = new DustParticleOptions(new Vector3f(0.45f, 0.9f, 0.2f), 1.2f);

}
