/*
 * Turns gunshots, broken glass-like blocks and explosions on the server into timed noise records
 * in NoiseRegistry, each with its own radius, intensity, type and duration. Gunshots arrive by a
 * direct call and are throttled through one static timestamp, while the other two sources are
 * Forge events gated by the survivors module setting. Every 20 ticks, when the spore mod is
 * loaded, the level tick handler fetches the still-active noises, pruning expired ones, and steers
 * nearby infected mobs toward them. A level's records are cleared when it unloads.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class NoisePropagation {

    private static final float GLASS_RADIUS = 18.0f;
    private static final float EXPLOSION_RADIUS = 48.0f;

    private static final int GUNSHOT_DURATION = 40;
    private static final int GLASS_DURATION = 30;
    private static final int EXPLOSION_DURATION = 60;

    private static final float GUNSHOT_INTENSITY = 0.6f;
    private static final float GLASS_INTENSITY = 0.25f;
    private static final float EXPLOSION_INTENSITY = 1.0f;

    private static final int GUN_THROTTLE = 4;

    /**
     * Shared by every level, not kept per level; Long.MIN_VALUE lets the first shot pass, since
     * MIN_VALUE + 4 lies below any real tick.
     */
    private static long lastGunTick = Long.MIN_VALUE;

    private static final int INFECTED_INTERVAL = 20;
    private static final int INFECTED_CAP = 24;
    private static final double INFECTED_FRACTION = 0.5d;

    public static void emitGunshot(Level level, double x, double y, double z, float baseRadius) {
        if (level.m_5776_()) return;
        long now = level.m_46467_();
        // Drops a shot that comes within 4 ticks of the last accepted one: with lastGunTick at
        // 100, ticks 100 to 103 are dropped and 104 is kept. A tick earlier than lastGunTick, as
        // from a level with a lower game time, fails the first test and is accepted.
        if (now >= lastGunTick && now < lastGunTick + GUN_THROTTLE) return;
        lastGunTick = now;

        // Rain muffles the sound
        float radius = level.m_46471_() ? baseRadius * 0.7f : baseRadius;
        // The 0.7 factor turns a base radius of 20 into 14 when level.m_46471_() is true.
        NoiseRegistry.add(level, x, y, z, radius, GUNSHOT_INTENSITY,
                NoiseRegistry.TYPE_GUNSHOT, GUNSHOT_DURATION);
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!LostWeaponsConfig.enableSurvivorsModule) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!isGlassLike(event.getState())) return;

        BlockPos p = event.getPos();
        // Gives 18, or 12.6 when level.m_46471_() is true; the + 0.5 offsets below place the noise
        // at the block's centre.
        float radius = level.m_46471_() ? GLASS_RADIUS * 0.7f : GLASS_RADIUS;
        NoiseRegistry.add(level,
                p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5,
                radius, GLASS_INTENSITY, NoiseRegistry.TYPE_GLASS, GLASS_DURATION);
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!LostWeaponsConfig.enableSurvivorsModule) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Vec3 c = event.getExplosion().getPosition();
        NoiseRegistry.add(level, c.f_82479_, c.f_82480_, c.f_82481_,
                EXPLOSION_RADIUS, EXPLOSION_INTENSITY,
                NoiseRegistry.TYPE_EXPLOSION, EXPLOSION_DURATION);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // Runs only on game times divisible by 20, so this handler does its work at most once
        // every 20 ticks.
        if ((level.m_46467_() % INFECTED_INTERVAL) != 0L) return;

        // Cheap checks come first, so the pruning call runs only when this level has records and
        // spore is loaded.
        if (NoiseRegistry.isEmpty(level)) return;
        if (!ModList.get().isLoaded("spore")) return;

        long now = level.m_46467_();
        List<NoiseRegistry.Noise> noises = NoiseRegistry.activeAndPrune(level, now);
        if (noises.isEmpty()) return;

        // Idle infected mobs near a noise walk toward it, limited per pass
        int budget = INFECTED_CAP;

        // The budget of 24 is shared by all noises in list order, so earlier noises can use it up
        // and leave later ones with no mobs.
        int n = noises.size();
        for (int i = 0; i < n && budget > 0; i++) {
            NoiseRegistry.Noise no = noises.get(i);
            // The cube's half-width is half the noise radius: an explosion at 48 searches 24
            // blocks each way, a 48-block cube.
            double r = no.radius * INFECTED_FRACTION;
            AABB box = new AABB(
                    no.x - r, no.y - r, no.z - r,
                    no.x + r, no.y + r, no.z + r);
            for (Mob mob : level.m_45976_(Mob.class, box)) {
                if (budget <= 0) break;
                // Only mobs whose m_5448_() returns null are redirected.
                if (mob.m_5448_() != null) continue;
                if (!SporeCompat.isInfectedEntity(mob)) continue;

                // Each redirected mob costs one unit of budget and moves at speed factor 1.0.
                mob.m_21573_().m_26519_(no.x, no.y, no.z, 1.0D);
                budget--;
            }
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Without this, the level's noise records would outlive the level.
            NoiseRegistry.clear(level);
        }
    }

    /**
     * Matches two listed blocks, every stained glass block and pane, and one more listed block.
     */
    private static boolean isGlassLike(BlockState state) {
        Block b = state.m_60734_();
        return b == Blocks.f_50058_
                || b == Blocks.f_50185_
                || b instanceof StainedGlassBlock
                || b instanceof StainedGlassPaneBlock
                || b == Blocks.f_152498_;
    }
}
