/*
 * Picks one survivor behaviour state on each call of m_8037_, by running a priority chain: drop a
 * dead or removed target, clear stale combat states, flee from high threats or rivals, fall back
 * when the ratio check fails, fight a target, confront a player or rival, and then shelter, rest,
 * scavenge, patrol or idle by routine phase. Most branches return as soon as they set a state, so
 * earlier checks override later ones. The timing of a fight (last sighting, flanking, forced rush,
 * cover waiting) is kept in this instance's fields, and resetCombatState clears it when the mob
 * leaves combat. Cover moves all go through seekCoverFromThreat, which needs a ranged weapon and a
 * found cover block.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SurvivorStateController extends Goal {

    private final SurvivorEntity mob;

    /**
     * Starts at 0, so if a target has never been seen, the no-sight gap is the full world time and
     * the patience window is skipped at once.
     */
    private long lastSeenTargetTick = 0L;
    /**
     * All durations are compared against differences in gameTick, except COVER_WAIT_TIME, which is
     * counted in calls spent holding cover.
     */
    private static final int PATIENCE_TIMEOUT = 60;
    private static final int FLANKING_DURATION = 600;
    private static final int COVER_WAIT_TIME = 40;
    private static final int RUSH_MAX_TIME = 200;
    private static final float RETREAT_HEALTH_PCT = 0.35f;

    /**
     * At most one of isFlankingActive and isForcedRush is true: flanking starts only when both are
     * false, the rush clears flanking, and resetCombatState clears both.
     */
    private boolean isFlankingActive = false;
    private long flankingStartTick = 0L;
    private boolean isForcedRush = false;
    private long rushStartTick = 0L;
    private int holdCoverTicks = 0;

    public SurvivorStateController(SurvivorEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        return true;
    }

    @Override
    public boolean m_8045_() {
        return true;
    }

    @Override
    public void m_8037_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        SurvivorState currentState = mob.getSurvivorState();

        LivingEntity target = mob.m_5448_();
        long gameTick = mob.m_9236_().m_46467_();

        // A target that fails either check is also cleared on the mob, so every later step sees no
        // target.
        if (target != null && (!target.m_6084_() || target.m_213877_())) {
            mob.m_6710_(null);
            target = null;
        }

        // The listed states can run without a target, while any other state left without one is
        // stale and returns to IDLE.
        if (target == null && currentState != SurvivorState.IDLE
                && currentState != SurvivorState.SCAVENGE
                && currentState != SurvivorState.PATROL
                && currentState != SurvivorState.SHELTER
                && currentState != SurvivorState.REST
                && currentState != SurvivorState.CONFRONT
                && currentState != SurvivorState.FLEE) {
            // Stale combat/cover state with no target — reset.
            resetCombatState();
            mob.setSurvivorState(SurvivorState.IDLE);
            return;
        }

        // A high or extreme threat wins over everything below, even with a live target, which is
        // kept.
        if (brain.highestThreatLevel == ThreatLevel.HIGH || brain.highestThreatLevel == ThreatLevel.EXTREME) {
            mob.setSurvivorState(SurvivorState.FLEE);
            resetCombatState();
            return;
        }

        // The test is strict, so a ratio of 0.30 triggers the fallback and exactly 0.35 does not.
        if (target != null && (mob.m_21223_() / mob.m_21233_()) < RETREAT_HEALTH_PCT) {
            // A mob already in a cover state keeps it, and the return below stops any later branch
            // from changing state this call.
            if (currentState != SurvivorState.HOLD_COVER && currentState != SurvivorState.SEEK_COVER) {
                seekCoverFromThreat(target.m_20182_());
                // No gun or no cover: retreat instead of fighting on
                if (mob.getSurvivorState() == SurvivorState.ENGAGE) mob.setSurvivorState(SurvivorState.FLEE);
            }
            return;
        }

        // Only a rival survivor triggers this, and only in ENGAGE or HOLD_COVER. Fear rises by 0.2
        // capped at 1.0, so 0.9 becomes 1.0.
        if (target instanceof SurvivorEntity && brain.rivalSizeFearSpike > 0.25f
                && mob.getAggression() < 0.8f
                && (currentState == SurvivorState.ENGAGE || currentState == SurvivorState.HOLD_COVER)) {
            mob.setFear(Math.min(1.0f, mob.getFear() + 0.2f));
            mob.setLastKnownThreatPos(target.m_20183_());
            mob.m_6710_(null);
            mob.setSurvivorState(SurvivorState.FLEE);
            resetCombatState();
            SurvivorDialogue.sayOutnumberedLine(mob);
            return;
        }

        // A nearby threat is adopted as the target only when none is set, so an existing target is
        // never swapped out here.
        if (target == null && brain.closestThreat != null && brain.closestThreatDistance < 8.0f) {
            mob.m_6710_(brain.closestThreat);
            target = brain.closestThreat;
        }

        if (target != null) {
            boolean hasLoS = mob.m_142582_(target);
            double distance = mob.m_20270_(target);

            if (hasLoS) {
                lastSeenTargetTick = gameTick;
            }

            // Combat-type states, including CONFRONT and FLEE, go to the engagement handlers.
            // Routine states first open the fight below.
            if (currentState != SurvivorState.IDLE && currentState != SurvivorState.PATROL
                    && currentState != SurvivorState.SCAVENGE && currentState != SurvivorState.SHELTER
                    && currentState != SurvivorState.REST) {

                if (hasLoS) {
                    handleEngagementWithLoS(currentState, distance, gameTick);
                } else {
                    handleEngagementNoLoS(currentState, target, gameTick);
                }
            } else {
                mob.m_21563_().m_24960_(target, 30.0f, 30.0f);
                // When grouped, there is a 60% chance per entry into combat of a callout.
                if (brain.groupSize > 1 && mob.m_217043_().m_188501_() < 0.6f) {
                    SurvivorDialogue.sayCombatCallout(mob);
                }
                seekCoverFromThreat(target.m_20182_());
            }
            return;
        }

        // Hostility bands: above 0.30 up to 0.85 starts a confrontation if the cooldown has run
        // out; above 0.20 up to 0.30 only raises alertTicks to at least 60. For example, 0.5
        // confronts, 0.25 alerts, and 0.9 falls through.
        if (brain.closestPlayer != null && brain.closestPlayerVisible) {
            float hostility = brain.closestPlayerHostility;
            if (hostility > 0.30f && hostility <= 0.85f && mob.getConfrontCooldown() <= 0) {
                mob.setSurvivorState(SurvivorState.CONFRONT);
                mob.setConfrontCooldown(200);
                return;
            }
            if (hostility > 0.20f && hostility <= 0.30f) {
                brain.alertTicks = Math.max(brain.alertTicks, 60);
            }
        }

        // Only the first living, visible rival is confronted. The state check after the loop tells
        // whether enterMutualConfront ran.
        if (mob.getConfrontCooldown() <= 0 && !brain.rivals.isEmpty() && mob.getAggression() > 0.30f) {
            for (SurvivorEntity rival : brain.rivals) {
                if (rival == null || !rival.m_6084_() || rival.m_213877_()) continue;
                if (mob.m_142582_(rival)) {
                    enterMutualConfront(mob, rival);
                    break;
                }
            }
            if (mob.getSurvivorState() == SurvivorState.CONFRONT) return;
        }

        // Night owls with fear below 0.4 are exempt. An existing SHELTER falls through here, and
        // the final fallback keeps it until daytime.
        if ((brain.currentPhase == RoutinePhase.DUSK_DECISION
                || brain.currentPhase == RoutinePhase.NIGHT
                || brain.currentPhase == RoutinePhase.LATE_NIGHT)
                && !(mob.isNightOwl() && mob.getFear() < 0.4f)
                && currentState != SurvivorState.SHELTER && currentState != SurvivorState.REST) {
            mob.setSurvivorState(SurvivorState.SHELTER);
            return;
        }

        boolean restablePhase = brain.currentPhase == RoutinePhase.NIGHT
                || brain.currentPhase == RoutinePhase.LATE_NIGHT;
        if (restablePhase && mob.getExhaustion() > 0.9f
                && currentState != SurvivorState.REST
                && currentState != SurvivorState.CONFRONT) {
            BlockPos home = mob.getHomePos();
            // Distance is measured to the centre of the home block's footprint, at its base
            // height.
            boolean nearHome = home != null
                    && mob.m_20275_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5) < 16.0;
            if (nearHome) {
                mob.setSurvivorState(SurvivorState.REST);
                return;
            }
        }

        // An unsearched corpse triggers scavenging in any phase, while a chest counts only in the
        // active time.
        if (currentState != SurvivorState.SCAVENGE) {
            boolean hasCorpse = brain.nearestCorpse != null && !brain.nearestCorpse.isFullySearched();
            boolean activeTime = brain.currentPhase == RoutinePhase.DAY_ACTIVE
                    || (mob.isNightOwl() && brain.currentPhase == RoutinePhase.NIGHT);
            if (hasCorpse || (brain.nearestChest != null && activeTime)) {
                mob.setSurvivorState(SurvivorState.SCAVENGE);
                return;
            }
        }

        boolean dayTime = brain.currentPhase == RoutinePhase.DAY_ACTIVE
                || brain.currentPhase == RoutinePhase.DAWN;
        boolean leaderAlive = brain.cachedLeader != null && brain.cachedLeader.m_6084_();
        // Patrol starts only from IDLE and only when no living leader is cached, so followers
        // never patrol on their own.
        if (!brain.patrolWaypoints.isEmpty()
                && currentState == SurvivorState.IDLE
                && !leaderAlive) {
            if (dayTime || mob.isNightOwl()) {
                mob.setSurvivorState(SurvivorState.PATROL);
                return;
            }
        }

        // REST, SCAVENGE, CONFRONT and FLEE, PATROL without a leader, and SHELTER outside daytime
        // all persist. Every other state drops to IDLE.
        if ((currentState != SurvivorState.SHELTER || dayTime) && currentState != SurvivorState.REST
                && (currentState != SurvivorState.PATROL || leaderAlive)
                && currentState != SurvivorState.SCAVENGE
                && currentState != SurvivorState.CONFRONT && currentState != SurvivorState.FLEE) {
            mob.setSurvivorState(SurvivorState.IDLE);
        }
    }

    /**
     * Sight of the target gives only small chances per call to switch: 1.5% to leave cover when
     * closer than 15, and 0.25% to take cover while engaged. Beyond 15, a mob in cover re-engages
     * at once, without releasing its movement lock.
     */
    private void handleEngagementWithLoS(SurvivorState state, double distance, long gameTick) {
        // Seeing the target ends flanking, but a forced rush keeps running until its own timeout.
        isFlankingActive = false;

        if (state == SurvivorState.SEEK_COVER || state == SurvivorState.HOLD_COVER) {
            if (distance < 15.0) {
                if (mob.m_217043_().m_188501_() < 0.015f) {
                    mob.setSurvivorState(SurvivorState.ENGAGE);
                    mob.releaseMovementLock();
                }
            } else {
                mob.setSurvivorState(SurvivorState.ENGAGE);
            }
        } else if (state == SurvivorState.ENGAGE && distance < 15.0) {
            if (mob.m_217043_().m_188501_() < 0.0025f) {
                seekCoverFromThreat(mob.m_5448_().m_20182_());
            }
        }
    }

    private void handleEngagementNoLoS(SurvivorState state, LivingEntity target, long gameTick) {
        long timeSinceLastSeen = gameTick - lastSeenTargetTick;

        // For 60 ticks after losing sight, the mob stays in or moves to cover and waits.
        if (timeSinceLastSeen < PATIENCE_TIMEOUT) {
            if (state != SurvivorState.HOLD_COVER && state != SurvivorState.SEEK_COVER) {
                seekCoverFromThreat(target.m_20182_());
            }
            return;
        }

        // The first call past the patience window starts a flank, which sends the mob to find new
        // cover.
        if (!isFlankingActive && !isForcedRush) {
            isFlankingActive = true;
            flankingStartTick = gameTick;
            mob.setSurvivorState(SurvivorState.SEEK_COVER);
            mob.releaseMovementLock();
            return;
        }

        if (isFlankingActive) {
            // The flank turns into a forced rush after 600 ticks. For example, a flank started at
            // tick 1000 becomes a rush at tick 1601.
            if (gameTick - flankingStartTick > FLANKING_DURATION) {
                isFlankingActive = false;
                isForcedRush = true;
                rushStartTick = gameTick;
                mob.setSurvivorState(SurvivorState.ENGAGE);
                mob.releaseMovementLock();
                return;
            }
            
            // Every 40 calls spent holding cover, the mob is sent to look for fresh cover, moving
            // it around the target.
            if (state == SurvivorState.HOLD_COVER) {
                holdCoverTicks++;
                if (holdCoverTicks >= COVER_WAIT_TIME) {
                    holdCoverTicks = 0;
                    mob.setSurvivorState(SurvivorState.SEEK_COVER);
                    mob.releaseMovementLock();
                }
            }
        }

        // When the rush times out, both flags are false again, so the next call without sight
        // restarts a flank.
        if (isForcedRush) {
            if (gameTick - rushStartTick > RUSH_MAX_TIME) {
                isForcedRush = false;
                seekCoverFromThreat(target.m_20182_());
            }
        }
    }

    private void seekCoverFromThreat(Vec3 threatPos) {
        // Melee users never take cover; they engage directly.
        boolean isRanged = SurvivorWeapons.isTaczGun(mob.m_21205_());

        if (!isRanged) {
            mob.setSurvivorState(SurvivorState.ENGAGE);
            return;
        }

        BlockPos cover = CoverFinder.findCover(mob.m_9236_(), mob.m_20183_(), threatPos);
        if (cover != null) {
            mob.setCoverBlock(cover);
            mob.setSurvivorState(SurvivorState.SEEK_COVER);
            // The 80 passed here goes to lockMovement while the mob heads for the chosen cover
            // block.
            mob.lockMovement(80);
        } else {
            mob.setSurvivorState(SurvivorState.ENGAGE);
        }
    }

    /**
     * lastSeenTargetTick is left untouched, so the next fight's patience window is measured from
     * the last sighting.
     */
    private void resetCombatState() {
        isFlankingActive = false;
        isForcedRush = false;
        holdCoverTicks = 0;
        mob.releaseMovementLock();
        mob.setCoverBlock(null);
    }

    /**
     * a always enters the confrontation. b joins unless it is engaged or fleeing, and both get a
     * 200 cooldown that blocks the trigger at the rival check. The contains check keeps a from
     * being added twice to b's rivals.
     */
    private static void enterMutualConfront(SurvivorEntity a, SurvivorEntity b) {
        a.setSurvivorState(SurvivorState.CONFRONT);
        a.setConfrontTarget(b);
        a.setConfrontCooldown(200);

        SurvivorState bs = b.getSurvivorState();
        if (bs == SurvivorState.ENGAGE || bs == SurvivorState.FLEE) {
            return;
        }

        b.setSurvivorState(SurvivorState.CONFRONT);
        b.setConfrontTarget(a);
        b.setConfrontCooldown(200);

        if (!b.getSurvivorBrain().rivals.contains(a)) {
            b.getSurvivorBrain().rivals.add(a);
        }
    }
}
