package com.pritanex.zombieapocalypse.compat;

import com.Harbinger.Spore.Sentities.BaseEntities.Calamity;
import com.Harbinger.Spore.Sentities.BaseEntities.EvolvedInfected;
import com.Harbinger.Spore.Sentities.BaseEntities.Hyper;
import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.Harbinger.Spore.Sentities.TrueCalamity;
import com.pritanex.zombieapocalypse.entity.survivor.ThreatLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Unified compatibility bridge for Spore API.
 *
 * Threat classification and scent attraction toward crops.
 */
public class SporeCompat {

    private static final double ATTRACTION_RANGE = 48.0;

    // ── Scent Attraction ─────────────────────────────────────────────────

    public static void attractInfected(ServerLevel level, BlockPos cropPos) {
        AABB searchBox = new AABB(cropPos).m_82400_(ATTRACTION_RANGE);
        List<Infected> nearby = level.m_45976_(Infected.class, searchBox);

        for (Infected mob : nearby) {
            mob.m_21573_().m_26519_(
                    cropPos.m_123341_() + 0.5, cropPos.m_123342_(), cropPos.m_123343_() + 0.5,
                    1.0
            );
        }
    }

    // ── Threat Classification ─────────────────────────────────────────────

    /** Check if an entity is any Spore infected (including Calamity). */
    public static boolean isInfectedEntity(Entity entity) {
        return entity instanceof Infected || entity instanceof Calamity;
    }

    /**
     * Classify what kind of infected threat this entity represents.
     * Uses instanceof on Spore's entity class hierarchy.
     *
     * If a new Spore entity type is added, it must be classified here
     * or it will fall through to NONE.
     */
    public static ThreatLevel classifyThreat(Entity entity) {
        if (entity instanceof TrueCalamity) return ThreatLevel.EXTREME;
        if (entity instanceof Calamity) return ThreatLevel.EXTREME;
        if (entity instanceof Hyper) return ThreatLevel.HIGH;
        if (entity instanceof EvolvedInfected) return ThreatLevel.MODERATE;
        if (entity instanceof Infected) return ThreatLevel.LOW;
        return ThreatLevel.NONE;
    }

    /**
     * How much to spike the villager's internal fear when they spot this threat.
     */
    public static float getThreatFearSpike(LivingEntity entity) {
        return switch (classifyThreat(entity)) {
            case EXTREME -> 0.5f;   // big fear spike
            case HIGH -> 0.4f;      // significant fear
            case MODERATE -> 0.15f; // mild warning
            case LOW -> 0.05f;      // barely noticeable
            case NONE -> 0.0f;
        };
    }

    /** Should villagers always flee this threat? Only true for extreme and high threats. */
    public static boolean shouldAlwaysFlee(Entity entity) {
        ThreatLevel level = classifyThreat(entity);
        return level == ThreatLevel.EXTREME || level == ThreatLevel.HIGH;
    }

    /** Can this threat be engaged confidently? Only for low-threat entities. */
    public static boolean canEngageConfidently(Entity entity) {
        return classifyThreat(entity) == ThreatLevel.LOW;
    }

}
