/*
 * Moves a survivor according to its current SurvivorState. The goal runs while the state is one of
 * six movement states, and each update dispatches to one per-state routine. Each routine issues
 * navigation calls through m_21573_() and may switch the mob's state, for example to HOLD_COVER,
 * ENGAGE or IDLE. A speed ramp restarts whenever the state seen in an update differs from the
 * previous one, and an exhaustion factor scales several of the speeds. Per-state counters
 * (waypoint index, wait, stall and stuck counts) live in fields between updates, and some are
 * reset on start and stop.
 */
package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.entity.survivor.RoutinePhase;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorHealing;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;
import com.pritanex.zombieapocalypse.entity.survivor.ThreatLevel;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.phys.Vec3;

/**
 * Drives movement for the survivor's locomotion states:
 * seek cover, flee, patrol, shelter, scavenge and engage.
 */
public class SurvivorMovementGoal extends Goal {

    private final SurvivorEntity mob;
    /**
     * Index into brain.patrolWaypoints; it is wrapped back to 0 before use if the list has shrunk
     * below it.
     */
    private int waypointIndex = 0;
    /**
     * Counts ticks spent standing at a reached waypoint; it is cleared on every travelling tick,
     * and at 20 the index advances.
     */
    private int waitTicks = 0;
    /**
     * Receives a waypoint on the first wait tick after arrival; it is emptied by visitClearTimer.
     */
    private final Set<BlockPos> recentlyVisited = new HashSet<>();
    private int visitClearTimer = 0;
    /**
     * Consecutive travelling patrol ticks that moved less than 0.1 block; past 60 the current
     * waypoint is skipped.
     */
    private int patrolStallTicks = 0;
    private Vec3 lastPatrolPos = Vec3.f_82478_;
    /**
     * Shelter stuck counter: it rises by 1 on a tick with almost no movement and falls by 3,
     * floored at 0, otherwise.
     */
    private int stuckTicks = 0;
    private Vec3 lastPos = Vec3.f_82478_;

    // Track state transitions to reset acceleration on state change.
    private SurvivorState lastStateInTick = null;
    /**
     * Value of f_19797_ when the current state was first seen; accelRamp measures from it.
     */
    private int stateEntryTick = 0;

    public SurvivorMovementGoal(SurvivorEntity mob) {
        this.mob = mob;
        // Registers MOVE as this goal's only flag.
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        SurvivorState state = mob.getSurvivorState();
        return state == SurvivorState.SEEK_COVER || state == SurvivorState.FLEE ||
               state == SurvivorState.PATROL || state == SurvivorState.SHELTER ||
               state == SurvivorState.SCAVENGE || (state == SurvivorState.ENGAGE && mob.m_5448_() != null);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        stuckTicks = 0;
        lastPos = mob.m_20182_();
        waitTicks = 0;
        // Clearing this makes the first update after start treat the state as newly entered, which
        // restarts the acceleration ramp.
        lastStateInTick = null;
    }

    @Override
    public void m_8037_() {
        // Frame gate: skip if hurt stagger or healing
        if (mob.getHurtStaggerTicks() > 0) return;
        // Both gates return before visitClearTimer is advanced, so that timer pauses while the mob
        // is staggered or healing.
        if (SurvivorHealing.isHealing(mob)) return;

        SurvivorState state = mob.getSurvivorState();

        // Track state transitions for acceleration reset
        if (state != lastStateInTick) {
            // Example: a state first seen at f_19797_ 1000 gives a ramp of 0.5 at 1000 and 1.0
            // from 1008 on.
            stateEntryTick = mob.f_19797_;
            lastStateInTick = state;
        }

        switch (state) {
            case SEEK_COVER -> tickSeekCover();
            case FLEE -> tickFlee();
            case PATROL -> tickPatrol();
            case SHELTER -> tickShelter();
            case SCAVENGE -> tickScavengeMove();
            case ENGAGE -> tickEngageMove();
            default -> {}
        }

        // Counts every update that passes the gates, whatever the state; on reaching 2401,
        // recentlyVisited is emptied.
        visitClearTimer++;
        if (visitClearTimer > 2400) { recentlyVisited.clear(); visitClearTimer = 0; }
    }

    // Acceleration ramp — progressive start over 8 ticks
    private float accelRamp() {
        int t = mob.f_19797_ - stateEntryTick;
        if (t >= 8) return 1.0f;
        // Rises 0.0625 per tick from 0.5, so t=4 gives 0.75 and t=8 would reach 1.0, which the cap
        // above already returns.
        return 0.5f + t * 0.0625f; // 0.5 → 1.0 over 8 ticks
    }

    // Exhaustion speed reduction
    private float exhaustionMod() {
        // Takes off 0.2 per unit of getExhaustion: 0.5 gives 0.9 and 1 gives 0.8. There is no
        // clamp here, so the range follows whatever getExhaustion returns.
        return 1.0f - mob.getExhaustion() * 0.2f;
    }

    private void tickSeekCover() {
        BlockPos cover = mob.getCoverBlock();
        if (cover == null) return;

        // Cover is abandoned when any of the three world checks on the cover position or the block
        // under it fails; the mob then drops its lock and switches to ENGAGE.
        if (!mob.m_9236_().m_46749_(cover) || !mob.m_9236_().m_8055_(cover).m_60795_() ||
            !mob.m_9236_().m_8055_(cover.m_7495_()).m_280296_()) {
            mob.setCoverBlock(null);
            mob.releaseMovementLock();
            mob.setSurvivorState(SurvivorState.ENGAGE);
            return;
        }

        double distSq = mob.m_20275_(cover.m_123341_() + 0.5, cover.m_123342_(), cover.m_123343_() + 0.5);
        // distSq above 4 means more than 2 blocks from the cover block's centre. Closer than that,
        // the mob switches to HOLD_COVER, which is not a movement state, so this goal ends.
        if (distSq > 4.0) {
            // Example: 2 ticks after entry with exhaustion 0.5, the speed is 1.2 * 0.625 * 0.9 =
            // 0.675.
            float speed = 1.2f * accelRamp() * exhaustionMod();
            mob.m_21573_().m_26519_(cover.m_123341_() + 0.5, cover.m_123342_(), cover.m_123343_() + 0.5, speed);
        } else {
            mob.setSurvivorState(SurvivorState.HOLD_COVER);
            mob.releaseMovementLock();
            mob.m_21573_().m_26573_();
        }
    }

    private void tickFlee() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        Vec3 threatPos = null;

        // The threat source is chosen in order: closest threat, then closest player, then nearest
        // live rival, then last known position. If rivals exist but none is alive and present, the
        // last known position is not consulted and the mob goes IDLE.
        if (brain.closestThreat != null) {
            threatPos = brain.closestThreat.m_20182_();
        } else if (brain.closestPlayer != null) {
            threatPos = brain.closestPlayer.m_20182_();
        } else if (!brain.rivals.isEmpty()) {
            // Flee from the closest living rival
            SurvivorEntity closestRival = null;
            double closestDist = Double.MAX_VALUE;
            for (SurvivorEntity r : brain.rivals) {
                if (r.m_6084_() && !r.m_213877_()) {
                    double d = mob.m_20280_(r);
                    if (d < closestDist) { closestDist = d; closestRival = r; }
                }
            }
            if (closestRival != null) {
                threatPos = closestRival.m_20182_();
            }
        } else if (mob.getLastKnownThreatPos() != null) {
            threatPos = Vec3.m_82512_(mob.getLastKnownThreatPos());
        }

        // With no source left, the state becomes IDLE, which also ends this goal.
        if (threatPos == null) {
            mob.setSurvivorState(SurvivorState.IDLE);
            return;
        }

        // Unit vector from the threat to the mob. Only its x and z parts are used, 30 blocks out,
        // at the mob's current y.
        Vec3 away = mob.m_20182_().m_82546_(threatPos).m_82541_();
        // HIGH or any constant declared after it gives 1.4 and anything earlier gives 1.0, so this
        // depends on ThreatLevel's declaration order.
        float speed = brain.highestThreatLevel.ordinal() >= ThreatLevel.HIGH.ordinal() ? 1.4f : 1.0f;
        // Flee 30 blocks away from the threat
        mob.m_21573_().m_26519_(mob.m_20185_() + away.f_82479_ * 30, mob.m_20186_(), mob.m_20189_() + away.f_82481_ * 30, speed);
    }

    /**
     * Ticks left in a patrol micro-pause; while it is positive the mob stands still.
     */
    private int patrolPauseTicks = 0;
    /**
     * Decremented only at the start of patrol ticks, so the 400-tick cooldown counts patrol time
     * only.
     */
    private int lookAtBlockCooldown = 0;

    private void tickPatrol() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        List<BlockPos> waypoints = brain.patrolWaypoints;

        // Glancing at nearby blocks is rate-limited to once per 20 seconds
        if (lookAtBlockCooldown > 0) lookAtBlockCooldown--;

        if (waypoints.isEmpty()) {
            // Without waypoints the mob wanders to a random DefaultRandomPos result at 0.7, and
            // pauses and glances are skipped; a null result leaves the current path alone.
            Vec3 pos = DefaultRandomPos.m_148403_(mob, 10, 7);
            if (pos != null) mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.7F);
            return;
        }

        // Micro-pauses while patrolling
        if (patrolPauseTicks > 0) {
            patrolPauseTicks--;
            mob.m_21573_().m_26573_();
            // Pauses start at 10 to 19 ticks, so the count passes 5 exactly once and the head
            // turns by 45 degrees one way per pause.
            if (patrolPauseTicks == 5) {
                // Look left or right
                mob.m_5616_(mob.m_6080_() + (mob.m_217043_().m_188499_() ? 45 : -45));
            }
            return;
        }
        // 1 in 120 chance per tick to start a short pause
        if (mob.m_217043_().m_188503_(120) == 0) {
            // Returning here skips this tick's navigation; the stop call inside the pause branch
            // starts on the next tick.
            patrolPauseTicks = 10 + mob.m_217043_().m_188503_(10);
            return;
        }

        // Guards against a waypoint list that shrank since the last tick.
        if (waypointIndex >= waypoints.size()) waypointIndex = 0;

        BlockPos target = waypoints.get(waypointIndex);
        double distSq = mob.m_20275_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5);

        if (distSq > 4.0) {
            boolean nearThreat = brain.highestThreatLevel != ThreatLevel.NONE;
            float speed = nearThreat ? 0.9f : 0.7f;
            // Night phases override the threat-based choice, so even a threatened mob walks at 0.6
            // at night.
            if (brain.currentPhase == RoutinePhase.NIGHT || brain.currentPhase == RoutinePhase.LATE_NIGHT) {
                speed = 0.6f;
            }
            // Example: threat present in daytime, aggression 0.5 and exhaustion 0 give 0.9 * (0.9
            // + 0.1) * 1.0 = 0.9. The accelRamp is not applied in patrol.
            float aggMod = 0.9f + mob.getAggression() * 0.2f;
            speed *= aggMod * exhaustionMod();

            // While alert, stop and watch a visible player or rival
            if (brain.alertTicks > 0) {
                if (brain.closestPlayer != null && brain.closestPlayerVisible) {
                    mob.m_21573_().m_26573_();
                    mob.m_21563_().m_24960_(brain.closestPlayer, 30f, 30f);
                    return;
                }
                if (!brain.rivals.isEmpty()) {
                    mob.m_21573_().m_26573_();
                    // Watches the first rival in the list, not necessarily the nearest one.
                    mob.m_21563_().m_24960_(brain.rivals.get(0), 30f, 30f);
                    return;
                }
                speed *= 0.5f; // investigation pace
            }

            mob.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, speed);
            waitTicks = 0;

            // Stuck detection
            double movedSq = mob.m_20182_().m_82557_(lastPatrolPos);
            lastPatrolPos = mob.m_20182_();
            if (movedSq < 0.01) patrolStallTicks++; else patrolStallTicks = 0;
            // After 61 stalled ticks in a row, the waypoint is skipped without the arrival wait.
            if (patrolStallTicks > 60) {
                waypointIndex = (waypointIndex + 1) % waypoints.size();
                patrolStallTicks = 0;
            }

            // Glance at nearby interesting blocks
            if (lookAtBlockCooldown <= 0) {
                BlockPos mobPos = mob.m_20183_();
                // Checks offsets -3, 0 and 3 on x and z at the mob's own y, including its own
                // block. The break leaves only the z loop; the outer condition then ends the x
                // loop because the cooldown is now 400.
                for (int dx = -3; dx <= 3 && lookAtBlockCooldown <= 0; dx += 3) {
                    for (int dz = -3; dz <= 3; dz += 3) {
                        BlockPos checkPos = mobPos.m_7918_(dx, 0, dz);
                        Block block = mob.m_9236_().m_8055_(checkPos).m_60734_();
                        if (block instanceof CraftingTableBlock ||
                            block instanceof FurnaceBlock ||
                            block instanceof BedBlock) {
                            mob.m_21563_().m_24946_(
                                checkPos.m_123341_() + 0.5, checkPos.m_123342_() + 0.5, checkPos.m_123343_() + 0.5);
                            lookAtBlockCooldown = 400; // 20 seconds
                            break;
                        }
                    }
                }
            }
        } else {
            mob.m_21573_().m_26573_();
            waitTicks++;
            // Only the first wait tick records the target, so each arrival adds it once.
            if (waitTicks == 1) recentlyVisited.add(target);
            // Head turn during arrival wait
            if (waitTicks % 10 == 0) {
                // Every 10th wait tick sets a random head yaw between -180 and 180 degrees.
                mob.m_5616_(mob.m_217043_().m_188501_() * 360f - 180f);
            }
            if (waitTicks >= 20) {
                // Wraps around: with 3 waypoints, index 2 goes to 0.
                waypointIndex = (waypointIndex + 1) % waypoints.size();
                waitTicks = 0;
            }
        }
    }

    /**
     * Counts every low-movement shelter tick and, unlike stuckTicks, is not reduced by movement;
     * past 200, navigation is stopped and both counters reset.
     */
    private int shelterStuckTotal = 0;

    private void tickShelter() {
        BlockPos home = mob.getHomePos();
        if (home == null) return;

        SurvivorBrain brain = mob.getSurvivorBrain();
        int idx = brain.groupMembers.indexOf(mob);
        // The slot comes from the mob's list position: even indexes go 1.5 toward -x, odd ones 1.5
        // toward +x, and each pair is 1.5 further toward -z. Index 3 gives (1.5, -1.5); a mob
        // missing from the list gets -1, giving (1.5, 0).
        double offsetX = (idx % 2 == 0) ? -1.5 : 1.5;
        double offsetZ = (idx / 2) * -1.5;
        double targetX = home.m_123341_() + 0.5 + offsetX;
        double targetZ = home.m_123343_() + 0.5 + offsetZ;

        double distSq = mob.m_20275_(targetX, home.m_123342_(), targetZ);
        if (distSq > 4.0) {
            mob.m_21573_().m_26519_(targetX, home.m_123342_(), targetZ, 1.0);
            double moved = mob.m_20182_().m_82557_(lastPos);
            lastPos = mob.m_20182_();
            if (moved < 0.01) { stuckTicks++; shelterStuckTotal++; }
            else stuckTicks = Math.max(0, stuckTicks - 3);

            if (stuckTicks > 40 && brain.adjacentGlass != null) {
                mob.setGlassToBreak(brain.adjacentGlass);
                stuckTicks = 0;
            }
            if (shelterStuckTotal > 200) {
                mob.m_21573_().m_26573_();
                shelterStuckTotal = 0;
                stuckTicks = 0;
            }
        } else {
            mob.m_21573_().m_26573_();
            stuckTicks = 0; shelterStuckTotal = 0;
        }
    }

    private void tickScavengeMove() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        if (brain.nearestChest == null) return;

        double distSq = mob.m_20275_(brain.nearestChest.m_123341_() + 0.5, brain.nearestChest.m_123342_(), brain.nearestChest.m_123343_() + 0.5);
        if (distSq > 4.0) {
            // Stealth-speed trade-off
            float speed;
            // Between 2 and 3 blocks, 0.5 applies in every phase. Within 2 blocks no navigation
            // call is made here.
            if (distSq < 9.0) {
                speed = 0.5f; // slow approach when close to chest (stealth)
            } else if (mob.isNightOwl() && brain.currentPhase != RoutinePhase.DAY_ACTIVE) {
                speed = 1.15f; // night owls move fast at night
            } else {
                speed = 0.9f;
            }
            mob.m_21573_().m_26519_(brain.nearestChest.m_123341_() + 0.5, brain.nearestChest.m_123342_(), brain.nearestChest.m_123343_() + 0.5, speed);
        }
    }

    private void tickEngageMove() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        // A locked mob gets no engage movement, and its current navigation is left untouched.
        if (mob.isMovementLocked()) return;

        // Leash — reset if too far from encounter origin
        BlockPos spawnOrigin = mob.getEncounterOrigin();
        if (spawnOrigin != null) {
            // Measured to the origin block's corner rather than its centre. 2304 is 48 squared, so
            // beyond 48 blocks the target is cleared and the state becomes IDLE.
            double distFromSpawnSq = mob.m_20275_(spawnOrigin.m_123341_(), spawnOrigin.m_123342_(), spawnOrigin.m_123343_());
            if (distFromSpawnSq > 2304) { // 48 blocks, squared
                mob.m_6710_(null);
                mob.setSurvivorState(SurvivorState.IDLE);
                mob.m_21573_().m_26573_();
                return;
            }
        }

        double distSq = mob.m_20280_(target);
        boolean isRanged = SurvivorWeapons.isTaczGun(mob.m_21205_());

        // Exhaustion-adjusted speed
        float exhaust = exhaustionMod();

        // Squared distance bands: under 16 blocks with health below 60% of m_21233_, back off 8
        // blocks. Otherwise, beyond 24 (576) close in, under 12 (144) back off 5, and between 12
        // and 24 hold still.
        if (isRanged) {
            // Low health retreat override
            boolean lowHealth = mob.m_21223_() < mob.m_21233_() * 0.6f;
            if (lowHealth && distSq < 256) { // within 16 blocks
                Vec3 away = mob.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                mob.m_21573_().m_26519_(mob.m_20185_() + away.f_82479_ * 8, mob.m_20186_(), mob.m_20189_() + away.f_82481_ * 8, 0.9f * exhaust);
            } else if (distSq > 576) {
                mob.m_21573_().m_5624_(target, 1.0f * exhaust);
            } else if (distSq < 144) {
                Vec3 away = mob.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                mob.m_21573_().m_26519_(mob.m_20185_() + away.f_82479_ * 5, mob.m_20186_(), mob.m_20189_() + away.f_82481_ * 5, 0.8f * exhaust);
            } else {
                mob.m_21573_().m_26573_();
            }
        } else {
            if (distSq < 16) {
                // Strafe around the target, switching direction every 40 ticks
                Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
                // Integer division by 40 flips parity every 40 ticks, and adding m_19879_ shifts
                // where that flip falls for this mob.
                double dir = ((mob.f_19797_ + mob.m_19879_()) / 40) % 2 == 0 ? 1.0 : -1.0;
                // (-z, x) * dir is toTarget turned 90 degrees, plus 0.4 of toTarget to drift
                // inward. Example: toTarget (1, 0) with dir 1 gives strafe (0.4, 1), so the target
                // is 0.8 and 2 blocks away on x and z.
                double strafeX = -toTarget.f_82481_ * dir + toTarget.f_82479_ * 0.4;
                double strafeZ = toTarget.f_82479_ * dir + toTarget.f_82481_ * 0.4;
                mob.m_21573_().m_26519_(mob.m_20185_() + strafeX * 2, mob.m_20186_(), mob.m_20189_() + strafeZ * 2, 1.1f * exhaust);
            } else {
                mob.m_21573_().m_5624_(target, 1.2f * exhaust);
            }
        }
    }

    @Override
    public void m_8041_() {
        // Stops navigation and clears only waitTicks and stuckTicks; the stall, pause and
        // shelterStuckTotal counters keep their values.
        mob.m_21573_().m_26573_();
        waitTicks = 0;
        stuckTicks = 0;
    }
}
