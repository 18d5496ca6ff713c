/*
 * Records where globs struck a block and, on each server level tick, spawns drip particles just
 * off the struck face until each splat expires. GlobBurst.burst calls add with the hit point, face
 * and kind; add stamps an absolute expiry from game time and files the splat under its dimension.
 * The end-phase tick handler walks that dimension's list, drops expired splats and calls slide on
 * the rest. An emptied list, or an unloading level, removes the dimension's entry.
 */
package com.pritanex.zombieapocalypse.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Persistent drips: where a glob struck a surface the splat sits just off the face and drips.
 * Each tick it spawns particles in the open space in front of the block (not on the solid),
 * until it expires.
 *
 * Bile splats expire after 70 ticks, Molten splats after 100.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public final class SurfaceSplatTracker {
    private SurfaceSplatTracker() {}

    private static final int LIFE_BILE = 70;
    private static final int LIFE_MOLTEN = 100;

    private static final class Splat {
        double x, y, z, nx, nz; // anchor point + offset toward the open face
        GlobBurst.Kind kind;
        long expiry;
    }

    /**
     * Static and kept only in memory, keyed by dimension so each level ticks only its own splats.
     */
    private static final Map<ResourceKey<Level>, List<Splat>> BY_DIM = new HashMap<>();

    public static void add(ServerLevel level, Vec3 hit, Direction face, GlobBurst.Kind kind) {
        Splat s = new Splat();
        s.x = hit.f_82479_;
        s.y = hit.f_82480_;
        s.z = hit.f_82481_;
        // Only the x and z of the face normal are kept, scaled to 0.12 blocks, so a top or bottom
        // face gives no offset; e.g. a hit on an east face shifts the particles 0.12 blocks east.
        s.nx = face.m_122429_() * 0.12;
        s.nz = face.m_122431_() * 0.12;
        s.kind = kind;
        // Expiry is an absolute game time; e.g. a bile splat added at time 1000 expires at 1070.
        s.expiry = level.m_46467_() + (kind == GlobBurst.Kind.BILE ? LIFE_BILE : LIFE_MOLTEN);
        BY_DIM.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(s);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs once per tick, in the end phase, and only for server levels.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        List<Splat> splats = BY_DIM.get(level.m_46472_());
        if (splats == null || splats.isEmpty()) return;
        long now = level.m_46467_();
        Iterator<Splat> it = splats.iterator();
        while (it.hasNext()) {
            Splat s = it.next();
            // A splat is removed, not drawn, on the first tick where game time has reached its
            // expiry.
            if (now >= s.expiry) { it.remove(); continue; }
            slide(level, s);
        }
        // An add for this dimension creates a fresh list again.
        if (splats.isEmpty()) BY_DIM.remove(level.m_46472_());
    }

    /** Spawns this tick's drip particles just off the struck face; Molten adds denser, hotter
     *  particles than Bile. */
    private static void slide(ServerLevel level, Splat s) {
        double px = s.x + s.nx;
        double pz = s.z + s.nz;
        if (s.kind == GlobBurst.Kind.BILE) {
            level.m_8767_(GlobBurst.dust(GlobBurst.Kind.BILE), px, s.y, pz, 2, 0.06, 0.02, 0.06, 0.0);
            level.m_8767_(ParticleTypes.f_123753_, px, s.y, pz, 1, 0.05, 0.0, 0.05, -0.06);
            if (level.m_213780_().m_188501_() < 0.25f) {
                // The 0.1 downward offset puts the occasional drop just below the splat.
                level.m_8767_(ParticleTypes.f_123779_, px, s.y - 0.1, pz, 1, 0.03, 0.03, 0.03, 0.0);
            }
        } else {
            level.m_8767_(GlobBurst.dust(GlobBurst.Kind.MOLTEN), px, s.y, pz, 2, 0.06, 0.02, 0.06, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, px, s.y, pz, 1, 0.04, 0.02, 0.04, 0.0);
            if (level.m_213780_().m_188501_() < 0.5f) {
                level.m_8767_(ParticleTypes.f_123800_, px, s.y - 0.1, pz, 1, 0.03, 0.03, 0.03, 0.0);
            }
            if (level.m_213780_().m_188501_() < 0.15f) {
                level.m_8767_(ParticleTypes.f_123756_, px, s.y, pz, 1, 0.02, 0.0, 0.02, 0.0);
            }
        }
    }

    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        // Without this, the unloaded level's splats would remain in the map.
        if (event.getLevel() instanceof ServerLevel level) BY_DIM.remove(level.m_46472_());
    }
}
