package com.pritanex.zombieapocalypse.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps entities struck by molten globs burning for a period instead of one flicker.
 *
 * Every {@code TICK_INTERVAL} ticks each tracked living entity takes fire damage (doubled for
 * infected), is set alight again and throws sparks, until its burn time runs out or it dies.
 *
 * Entries come from {@link GlobBurst#burst} on every molten hit.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public final class ThermiteBurnTracker {
    private ThermiteBurnTracker() {}

    private static final int TICK_INTERVAL = 10;
    private static final float DAMAGE = 2.5f;

    private static final Map<ResourceKey<Level>, Map<Integer, Long>> BY_DIM = new HashMap<>();

    public static void apply(LivingEntity e, int ticks) {
        // Entries are keyed by entity id per dimension. A new hit replaces the stored end time, so
        // the latest hit's length wins. The fire length is ticks / 20 + 2 with integer division:
        // 60 ticks gives 5 and 30 gives 3.
        BY_DIM.computeIfAbsent(e.m_9236_().m_46472_(), k -> new HashMap<>())
            .put(e.m_19879_(), e.m_9236_().m_46467_() + ticks);
        // Set alight for the burn's length plus a little.
        e.m_20254_(ticks / 20 + 2);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // The map is processed only when m_46467_ is a multiple of 10. An entry ending at 1005 is
        // still damaged at 1000 and removed at 1010.
        if (level.m_46467_() % TICK_INTERVAL != 0L) return;
        Map<Integer, Long> map = BY_DIM.get(level.m_46472_());
        if (map == null || map.isEmpty()) return;
        long now = level.m_46467_();

        Iterator<Map.Entry<Integer, Long>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> en = it.next();
            // Ids are resolved again each pass. Missing, non-living or dead entities are dropped
            // before the expiry check and take no damage.
            Entity ent = level.m_6815_(en.getKey());
            if (!(ent instanceof LivingEntity living) || !living.m_6084_()) {
                it.remove();
                continue;
            }
            if (now >= en.getValue()) {
                it.remove();
                continue;
            }
            // Burn damage each interval, doubled against infected.
            float dmg = DAMAGE * (GlobBurst.isInfected(living) ? 2.0f : 1.0f);
            living.m_6469_(living.m_269291_().m_269549_(), dmg);
            living.m_20254_(3); // short, but outlasts the interval so the burn stays visible
            sparks(level, living);
        }
        // Empty per-dimension maps are removed so idle levels return early.
        if (map.isEmpty()) BY_DIM.remove(level.m_46472_());
    }

    /** Ambient droplets and sparks around the whole body to make the burn unmistakable. */
    private static void sparks(ServerLevel level, LivingEntity e) {
        // The centre sits m_20206_ * 0.5 above m_20186_, with the vertical spread also half of
        // m_20206_. For an m_20206_ of 1.8, both are 0.9.
        double x = e.m_20185_(), y = e.m_20186_() + e.m_20206_() * 0.5, z = e.m_20189_();
        double sx = e.m_20205_() * 0.6, sy = e.m_20206_() * 0.5;
        level.m_8767_(ParticleTypes.f_123756_, x, y, z, 6, sx, sy, sx, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, x, y, z, 10, sx, sy, sx, 0.02);
        level.m_8767_(ParticleTypes.f_123810_, x, y, z, 8, sx, sy, sx, 0.06);
        level.m_8767_(GlobBurst.dust(GlobBurst.Kind.MOLTEN), x, y, z, 8, sx, sy, sx, 0.0);
        level.m_8767_(ParticleTypes.f_175834_, x, y, z, 6, sx, sy, sx, 0.0);
    }

    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        // Burns in an unloaded level are discarded, not resumed on reload.
        if (event.getLevel() instanceof ServerLevel level) BY_DIM.remove(level.m_46472_());
    }
}
