package com.pritanex.zombieapocalypse.world;

import com.pritanex.zombieapocalypse.compat.LostCitiesCompat;
import com.pritanex.zombieapocalypse.compat.SporeCompat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;

/**
 * Infected population cap per 64x64-block region: a floor of 2, ramping with urbanicity
 * when LostCities is loaded (a region whose 4x4 chunk grid is half city is allowed 40).
 *
 * At capacity new spawns are locked out until the population drops below a hysteresis band
 * (20% of capacity). A region whose population falls below that band through deaths becomes
 * "depleted" and then only regains a limited number of spawns per in-game day.
 *
 * The liveness count is cached per region for ~2s of game time.
 */
public class RegionPopulationData extends SavedData {

    private static final String NAME = "lostweapons_regions";

    /** 1 << REGION_SHIFT = region side in blocks (64). */
    private static final int REGION_SHIFT = 6;
    private static final int WILDERNESS_FLOOR = 2;
    private static final int CITY_MAX = 80;
    private static final double DEPLETE_FRACTION = 0.20;
    private static final int REGEN_PER_DAY = 8;
    private static final long DAY_TICKS = 24000L;
    private static final long COUNT_TTL = 40L; // ~2s of game time

    private static final class Region {
        int cap;
        boolean locked;   // at/over cap, waiting for depletion below hysteresis
        boolean depleted; // below hysteresis, slowly regenerating
        long regenDay;    // in-game day number the daily regen count started
        int regenCount;
        int cachedCount = -1;
        long cachedCountTick = Long.MIN_VALUE;
    }

    private final Map<Long, Region> regions = new HashMap<>();

    public static RegionPopulationData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            RegionPopulationData::load, RegionPopulationData::new, NAME);
    }

    /** The gate for a spawn in the region of {@code pos}. Returns false to veto. */
    public boolean allowSpawn(ServerLevel level, BlockPos pos, long now) {
        long key = regionKey(pos);
        Region r = getOrCreate(level, key, now);
        int cap = r.cap;
        int deplete = Math.max(1, (int) Math.round(cap * DEPLETE_FRACTION));
        int live = liveCount(level, key, r, now);

        if (r.depleted) {
            if (live >= cap) {
                // Refilled to capacity: lock again.
                r.depleted = false;
                r.locked = true;
                m_77762_();
                return false;
            }
            long day = now / DAY_TICKS;
            if (r.regenDay != day) {
                r.regenDay = day;
                r.regenCount = 0;
                m_77762_();
            }
            if (r.regenCount >= REGEN_PER_DAY) return false;
            r.regenCount++;
            if (r.cachedCount >= 0) r.cachedCount++;
            m_77762_();
            return true;
        }

        if (r.locked) {
            if (live >= deplete) return false;
            // Population dropped below the band: unlock and spawn normally again.
            r.locked = false;
            m_77762_();
        }
        if (live >= cap) {
            r.locked = true;
            m_77762_();
            return false;
        }
        if (r.cachedCount >= 0) r.cachedCount++;
        return true;
    }

    /** A modded infected died; re-evaluate whether its region should start depleting. */
    public void onInfectedDeath(ServerLevel level, BlockPos pos, long now) {
        long key = regionKey(pos);
        Region r = regions.get(key);
        if (r == null) return;

        r.cachedCount = -1; // dead mobs are still counted by a stale cache
        if (!r.locked) return;
        int deplete = Math.max(1, (int) Math.round(r.cap * DEPLETE_FRACTION));
        int live = liveCount(level, key, r, now);
        if (live < deplete) {
            r.locked = false;
            r.depleted = true;
            r.regenDay = now / DAY_TICKS;
            r.regenCount = 0;
            m_77762_();
        }
    }

    private Region getOrCreate(ServerLevel level, long key, long now) {
        Region r = regions.get(key);
        if (r == null) {
            r = new Region();
            r.cap = computeCap(level, key);
            r.regenDay = now / DAY_TICKS;
            regions.put(key, r);
            m_77762_();
        }
        return r;
    }

    private int computeCap(ServerLevel level, long key) {
        if (!ModList.get().isLoaded("lostcities")) return WILDERNESS_FLOOR;
        int rx = (int) (key >> 32);
        int rz = (int) (key & 0xFFFFFFFFL);
        int baseChunkX = rx << 2;
        int baseChunkZ = rz << 2;
        int cityChunks = 0;
        for (int dx = 0; dx < 4; dx++) {
            for (int dz = 0; dz < 4; dz++) {
                if (LostCitiesCompat.isCityChunk(level, baseChunkX + dx, baseChunkZ + dz)) {
                    cityChunks++;
                }
            }
        }
        int cap = (int) Math.round((cityChunks / 16.0) * CITY_MAX);
        return Math.max(WILDERNESS_FLOOR, cap);
    }

    private int liveCount(ServerLevel level, long key, Region r, long now) {
        if (r.cachedCount >= 0 && now - r.cachedCountTick < COUNT_TTL) return r.cachedCount;
        int rx = (int) (key >> 32);
        int rz = (int) (key & 0xFFFFFFFFL);
        int minX = rx << REGION_SHIFT;
        int minZ = rz << REGION_SHIFT;
        AABB box = new AABB(minX, level.m_141937_(), minZ,
            minX + 64.0, level.m_151558_(), minZ + 64.0);
        int count = level.m_6443_(Mob.class, box, mob -> mob.m_6084_() && SporeCompat.isInfectedEntity(mob)).size();
        r.cachedCount = count;
        r.cachedCountTick = now;
        return count;
    }

    private static long regionKey(BlockPos pos) {
        long rx = pos.m_123341_() >> REGION_SHIFT;
        long rz = pos.m_123343_() >> REGION_SHIFT;
        return ((rx & 0xFFFFFFFFL) << 32) | (rz & 0xFFFFFFFFL);
    }

    public static RegionPopulationData load(CompoundTag tag) {
        RegionPopulationData data = new RegionPopulationData();
        ListTag list = tag.m_128437_("regions", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag rt = list.m_128728_(i);
            Region r = new Region();
            r.cap = rt.m_128451_("cap");
            r.locked = rt.m_128471_("locked");
            r.depleted = rt.m_128471_("depleted");
            r.regenDay = rt.m_128454_("regenDay");
            r.regenCount = rt.m_128451_("regenCount");
            data.regions.put(rt.m_128454_("key"), r);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Region> e : regions.entrySet()) {
            Region r = e.getValue();
            CompoundTag rt = new CompoundTag();
            rt.m_128356_("key", e.getKey());
            rt.m_128405_("cap", r.cap);
            rt.m_128379_("locked", r.locked);
            rt.m_128379_("depleted", r.depleted);
            rt.m_128356_("regenDay", r.regenDay);
            rt.m_128405_("regenCount", r.regenCount);
            list.add(rt);
        }
        tag.m_128365_("regions", list);
        return tag;
    }
}
