package com.pritanex.zombieapocalypse.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Per-mob bleed state, kept per dimension. Each call to {@link #tick} deals
 * damage equal to the target's stacks and spawns blood particles that scale
 * with the stacks, until the bleed duration runs out.
 */
public final class BleedTracker {

    /** Hard cap on stacks per target. */
    public static final int MAX_STACKS = 5;

    private static final int DURATION_TICKS = 100;
    private static final int TICK_INTERVAL = 20;

    private BleedTracker() {}

    private static final DustParticleOptions BLOOD =
            new DustParticleOptions(new Vector3f(0.5f, 0.0f, 0.0f), 1.0f);

    private static final class Bleed {
        int stacks;
        int ticksLeft;
    }

    private static final Map<ResourceKey<Level>, Map<Integer, Bleed>> BY_DIM = new HashMap<>();

    /** Apply (or refresh) bleed on a target. */
    public static void apply(LivingEntity target, int addStacks) {
        Map<Integer, Bleed> map = BY_DIM.computeIfAbsent(
                target.m_9236_().m_46472_(), k -> new HashMap<>());
        Bleed b = map.computeIfAbsent(target.m_19879_(), k -> new Bleed());
        b.stacks = Math.min(MAX_STACKS, b.stacks + addStacks);
        b.ticksLeft = DURATION_TICKS;
    }

    public static void tick(ServerLevel level) {
        Map<Integer, Bleed> map = BY_DIM.get(level.m_46472_());
        if (map == null || map.isEmpty()) return;

        Iterator<Map.Entry<Integer, Bleed>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Bleed> e = it.next();
            Entity ent = level.m_6815_(e.getKey());
            Bleed b = e.getValue();
            if (!(ent instanceof LivingEntity living) || !living.m_6084_() || living.m_213877_()) {
                it.remove();
                continue;
            }
            // Apply bleed damage in tick increments.
            living.m_6469_(living.m_269291_().m_269425_(), b.stacks);
            level.m_8767_(BLOOD,
                    living.m_20185_(),
                    living.m_20186_() + living.m_20206_() * 0.5,
                    living.m_20189_(),
                    3 + b.stacks, 0.25, 0.25, 0.25, 0.0);

            b.ticksLeft -= TICK_INTERVAL;
            if (b.ticksLeft <= 0) it.remove();
        }
    }

    public static void clear(Level level) {
        BY_DIM.remove(level.m_46472_());
    }
}
