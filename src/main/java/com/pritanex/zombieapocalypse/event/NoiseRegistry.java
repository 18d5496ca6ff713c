/*
 * Keeps short-lived noise events in memory, grouped by the key of the level they occurred in. add
 * stores a noise with an expiry in game time, capped at MAX_PER_LEVEL per level. nearestAudible
 * finds the closest unexpired noise whose radius reaches a point. activeAndPrune drops expired
 * entries and returns what is left, and clear discards a level's whole list. The map and its lists
 * are plain collections with no locking.
 */
package com.pritanex.zombieapocalypse.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class NoiseRegistry {

    public static final int TYPE_GUNSHOT = 0;
    public static final int TYPE_GLASS = 1;
    public static final int TYPE_EXPLOSION = 2;

    private static final int MAX_PER_LEVEL = 32;

    /**
     * Immutable snapshot of one noise. radiusSq is stored so distance checks can compare squared
     * distances without a square root.
     */
    public static final class Noise {
        public final double x;
        public final double y;
        public final double z;

        public final float radius;
        public final float radiusSq;

        public final float intensity;
        public final int type;
        public final long expiry;

        Noise(double x, double y, double z, float radius, float intensity, int type, long expiry) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.radiusSq = radius * radius;
            this.intensity = intensity;
            this.type = type;
            this.expiry = expiry;
        }
    }

    /**
     * Lists are created lazily by add, so a level that never had a noise has no entry, and every
     * reader treats that the same as an empty list.
     */
    private static final Map<ResourceKey<Level>, List<Noise>> BY_DIM = new HashMap<>();

    public static void add(Level level, double x, double y, double z,
                           float radius, float intensity, int type, int durationTicks) {
        List<Noise> list = BY_DIM.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>(8));
        // Expired entries are only swept when the cap is reached; if all 32 are still live after
        // the sweep, the new noise is silently dropped.
        if (list.size() >= MAX_PER_LEVEL) {
            long now = level.m_46467_();
            list.removeIf(no -> no.expiry <= now);
            if (list.size() >= MAX_PER_LEVEL) return;
        }
        // Expiry is the level's current game time plus durationTicks; for example, time 1000 and a
        // duration of 60 expire at 1060, and an entry counts as expired once the time passed in
        // reaches that value.
        list.add(new Noise(x, y, z, radius, intensity, type, level.m_46467_() + durationTicks));
    }

    public static boolean isEmpty(Level level) {
        List<Noise> list = BY_DIM.get(level.m_46472_());
        return list == null || list.isEmpty();
    }

    /**
     * Returns the closest noise whose radius contains the point, checked in 3D with the boundary
     * included, or null if none. Expired entries are skipped but not removed.
     */
    public static Noise nearestAudible(Level level, double x, double y, double z, long now) {
        List<Noise> list = BY_DIM.get(level.m_46472_());
        if (list == null || list.isEmpty()) return null;
        Noise best = null;
        double bestSq = Double.MAX_VALUE;
        int n = list.size();
        for (int i = 0; i < n; i++) {
            Noise no = list.get(i);
            if (no.expiry <= now) continue;
            double dx = no.x - x;
            double dy = no.y - y;
            double dz = no.z - z;
            double dSq = dx * dx + dy * dy + dz * dz;
            if (dSq <= no.radiusSq && dSq < bestSq) {
                bestSq = dSq;
                best = no;
            }
        }
        return best;
    }

    /**
     * The returned list is the registry's own stored list, so changes to it change the registry.
     * The empty case instead returns an immutable empty list.
     */
    public static List<Noise> activeAndPrune(Level level, long now) {
        List<Noise> list = BY_DIM.get(level.m_46472_());
        if (list == null || list.isEmpty()) return Collections.emptyList();
        list.removeIf(no -> no.expiry <= now);
        return list;
    }

    public static void clear(Level level) {
        BY_DIM.remove(level.m_46472_());
    }

    private NoiseRegistry() {
    }
}
