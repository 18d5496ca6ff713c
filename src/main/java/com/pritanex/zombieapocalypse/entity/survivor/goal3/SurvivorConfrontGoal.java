package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorDialogue;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * Standoff state before Engage. A survivor faces a rival survivor or a visible
 * player with its weapon ready for a limited warn time.
 *
 * <p>When the standoff ends, the survivor either escalates by taking a target,
 * flees if it is afraid or outnumbered, or returns to Idle.
 *
 * <p>The head follows the target through the look controller; the body is
 * nudged by up to 6° per tick to catch up. In the hostile band a TACZ gun
 * fires a warning shot.
 */
public class SurvivorConfrontGoal extends Goal {
    private final SurvivorEntity mob;
    private int warnTicks;
    private int headOffsetTicks;

    private static final int WARN_DURATION = 80;
    private static final float BODY_OFFSET_THRESHOLD = 50.0f;
    private static final float BODY_HARD_THRESHOLD = 90.0f;
    private static final int BODY_FOLLOW_DELAY = 20;
    private static final float BODY_NUDGE_PER_TICK = 6.0f;

    public SurvivorConfrontGoal(SurvivorEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.getSurvivorState() == SurvivorState.CONFRONT;
    }

    @Override
    public boolean m_8045_() {
        return mob.getSurvivorState() == SurvivorState.CONFRONT && warnTicks < WARN_DURATION;
    }

    @Override
    public void m_8056_() {
        this.warnTicks = 0;
        this.headOffsetTicks = 0;
        mob.m_21573_().m_26573_();

        // Stay silent when the visible player is only mildly hostile.
        SurvivorBrain brain = mob.getSurvivorBrain();
        // The silent band is (0.30, 0.45). Its upper bound is the same 0.45 where the non-hostile
        // movement band ends.
        boolean silentWary = brain.closestPlayer != null
            && brain.closestPlayerVisible
            && brain.closestPlayerHostility > 0.30f
            && brain.closestPlayerHostility < 0.45f;
        if (!silentWary) {
            SurvivorDialogue.sayWarnLine(mob);
        }

        // The mod check runs before any TaczCompat call, so those calls are never reached without
        // the mod.
        if (ModList.get().isLoaded("tacz") && SurvivorWeapons.isTaczGun(mob.m_21205_())) {
            TaczCompat.ensureAmmo(mob);
            TaczCompat.draw(mob);
            TaczCompat.aim(mob, true);
        }
    }

    @Override
    public void m_8041_() {
        if (ModList.get().isLoaded("tacz") && SurvivorWeapons.isTaczGun(mob.m_21205_())) {
            TaczCompat.aim(mob, false);
        }

        SurvivorBrain brain = mob.getSurvivorBrain();
        boolean escalated = false;

        // Decide whether to escalate or back off.
        if (brain.closestPlayer != null && brain.closestPlayerHostility > 0.65f && mob.getAggression() > 0.70f) {
            mob.m_6710_(brain.closestPlayer);
            SurvivorDialogue.sayAttackLine(mob);
            escalated = true;
        } else if (!brain.rivals.isEmpty()) {
            // A survivor target may already have been set during the tick's escalation, so it is
            // only announced here.
            if (mob.m_5448_() instanceof SurvivorEntity) {
                SurvivorDialogue.sayAttackLine(mob);
                escalated = true;
            } else {
                // Worked example: aggression 0.8, group of 2, fear 0.2, largest rival group 3
                // gives 0.32 + 0.30 - 0.06 - 0.2 = 0.36. Escalation then needs a rival readiness
                // below 0.21.
                int sizeDisparity = Math.max(0, brain.largestRivalGroupSize - brain.groupSize);
                float myReadiness = mob.getAggression() * 0.4f + brain.groupSize * 0.15f
                    - mob.getFear() * 0.3f - sizeDisparity * 0.2f;
                if (myReadiness > brain.rivalReadiness + 0.15f && mob.getAggression() > 0.65f) {
                    SurvivorEntity closestRival = null;
                    double closestDist = Double.MAX_VALUE;
                    for (SurvivorEntity r : brain.rivals) {
                        double d = mob.m_20280_(r);
                        if (d < closestDist) {
                            closestDist = d;
                            closestRival = r;
                        }
                    }
                    if (closestRival != null) {
                        mob.m_6710_(closestRival);
                    }
                    SurvivorDialogue.sayAttackLine(mob);
                    escalated = true;
                } else {
                    // The fear rises before the flee check below, so backing off can itself push
                    // past 0.55 and cause a flee.
                    mob.setFear(mob.getFear() + 0.20f);
                }
            }
        } else {
            mob.setFear(mob.getFear() + 0.15f);
        }

        mob.m_21561_(false);
        mob.setCrouching(false);

        if (!escalated && (mob.getFear() > 0.55f || brain.rivalSizeFearSpike > 0.20f)) {
            if (!brain.rivals.isEmpty()) {
                // The flee point is the first listed rival, not the closest. With no rivals, the
                // last known threat position is kept.
                mob.setLastKnownThreatPos(brain.rivals.get(0).m_20183_());
            }
            mob.setSurvivorState(SurvivorState.FLEE);
            SurvivorDialogue.sayOutnumberedLine(mob);
        } else {
            mob.setSurvivorState(SurvivorState.IDLE);
        }
    }

    @Override
    public void m_8037_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        warnTicks++;

        // React to the rival we are facing: end the standoff, escalate or stand down.
        SurvivorEntity confrontRival = mob.getConfrontTarget();
        if (confrontRival != null && confrontRival.m_6084_() && !confrontRival.m_213877_()) {
            double distSq = mob.m_20280_(confrontRival);
            SurvivorState rivalState = confrontRival.getSurvivorState();
            // m_20280_ is compared against squared distances here, as the 256 = 16² check below
            // shows, so 400 means 20 blocks.
            if (distSq > 400.0) {
                // Too far apart: end the standoff.
                warnTicks = WARN_DURATION;
                return;
            }
            boolean rivalTargetingUs = confrontRival.m_5448_() == mob;
            boolean rivalAimingAggressive = rivalState == SurvivorState.CONFRONT && confrontRival.getAggression() > 0.70f;
            boolean rivalEngaging = rivalState == SurvivorState.ENGAGE;
            if (rivalTargetingUs || rivalEngaging || (rivalAimingAggressive && mob.getAggression() > 0.60f)) {
                // Escalate if they target us, if they're engaging, OR if they're
                // in CONFRONT with aggression > 0.70 AND our aggression > 0.60.
                mob.m_6710_(confrontRival);
                warnTicks = WARN_DURATION;
                return;
            }
            // Rival has calmed down: a low-aggression survivor stands down early.
            if ((rivalState == SurvivorState.IDLE || rivalState == SurvivorState.PATROL) && warnTicks > WARN_DURATION / 2 && mob.getAggression() < 0.60f) {
                warnTicks = WARN_DURATION;
                return;
            }
        }

        // Resolve the eye-target.
        Vec3 targetPos = null;
        boolean isPlayerConfront = brain.closestPlayer != null && brain.closestPlayerVisible;
        if (confrontRival != null && confrontRival.m_6084_()) {
            mob.m_21563_().m_24960_(confrontRival, 30.0f, 30.0f);
            targetPos = confrontRival.m_20182_();
        } else if (isPlayerConfront) {
            mob.m_21563_().m_24960_(brain.closestPlayer, 30.0f, 30.0f);
            targetPos = brain.closestPlayer.m_20182_();
        } else if (!brain.rivals.isEmpty()) {
            mob.m_21563_().m_24960_(brain.rivals.get(0), 30.0f, 30.0f);
            targetPos = brain.rivals.get(0).m_20182_();
        }

        // 6° body nudge so the torso follows the face after ~1 second.
        if (targetPos != null) {
            // atan2(dz, dx) minus 90 turns the direction into a yaw. A target due +Z gives 90 - 90
            // = 0°, and one due +X gives -90°.
            float wantYaw = (float) (Math.toDegrees(Math.atan2(
                targetPos.f_82481_ - mob.m_20189_(), targetPos.f_82479_ - mob.m_20185_())) - 90.0);
            float offset = Mth.m_14118_(mob.f_20883_, mob.f_20885_);
            if (Math.abs(offset) > BODY_OFFSET_THRESHOLD) {
                headOffsetTicks++;
            } else {
                headOffsetTicks = 0;
            }
            // A nudge happens after 20 straight ticks beyond 50°, or on every tick beyond 90°. The
            // counter resets after each nudge, so the slow path waits another 20 ticks.
            if (headOffsetTicks >= BODY_FOLLOW_DELAY || Math.abs(offset) > BODY_HARD_THRESHOLD) {
                float bodyDiff = Mth.m_14118_(mob.f_20883_, wantYaw);
                mob.f_20883_ += Mth.m_14036_(bodyDiff, -BODY_NUDGE_PER_TICK, BODY_NUDGE_PER_TICK);
                headOffsetTicks = 0;
            }
        }

        // Movement behavior by hostility band. Against rivals the hostility
        // is never below 0.6.
        float hostility = isPlayerConfront
            ? brain.closestPlayerHostility
            : Math.max(0.60f, mob.getAggression());

        if (hostility < 0.45f) {
            // Non-hostile band: face them and stand still.
            mob.m_21561_(false);
            mob.setCrouching(false);
            mob.m_21573_().m_26573_();
        } else if (hostility < 0.55f) {
            // Slightly concerned: back away ~5 blocks.
            mob.setCrouching(warnTicks % 10 < 5);
            mob.m_21561_(false);
            if (targetPos != null) {
                Vec3 away = mob.m_20182_().m_82546_(targetPos).m_82541_();
                mob.m_21573_().m_26519_(
                    mob.m_20185_() + away.f_82479_ * 5, mob.m_20186_(),
                    mob.m_20189_() + away.f_82481_ * 5, 0.5f);
            }
        } else if (hostility < 0.65f) {
            // Strafe loop around facing plane — oscillate ~3 blocks lateral.
            mob.m_21561_(true);
            mob.setCrouching(false);
            if (targetPos != null) {
                Vec3 toTarget = targetPos.m_82546_(mob.m_20182_()).m_82541_();
                // perpendicular in XZ plane
                double dir = (warnTicks % 40 < 20) ? 1.0 : -1.0;
                mob.m_21573_().m_26519_(
                    mob.m_20185_() - toTarget.f_82481_ * dir * 3.0, mob.m_20186_(),
                    mob.m_20189_() + toTarget.f_82479_ * dir * 3.0, 0.6);
            }
        } else {
            // Hostile band: hold position, fire a warning shot and shout warnings.
            mob.m_21561_(true);
            mob.setCrouching(false);
            mob.m_21573_().m_26573_();

            // This fires once per standoff, on tick 40, and only if the hostile band holds on that
            // tick. fireWarningShot checks for the mod itself.
            if (warnTicks == 40 && SurvivorWeapons.isTaczGun(mob.m_21205_())) {
                fireWarningShot(targetPos);
            }
            // Within an 80-tick standoff this can only hit ticks 30 and 60.
            if (warnTicks % 30 == 0 && mob.m_217043_().m_188501_() < 0.3f) {
                SurvivorDialogue.sayWarnLine(mob);
            }
        }

        // Cede the moment if the target is more than 16 blocks away.
        if (targetPos != null && mob.m_20182_().m_82557_(targetPos) > 256.0) {
            warnTicks = WARN_DURATION;
        }
    }

    private void fireWarningShot(Vec3 targetPos) {
        if (mob.m_9236_().m_5776_() || targetPos == null) {
            return;
        }
        if (ModList.get().isLoaded("tacz")) {
            TaczCompat.ensureAmmo(mob);
            TaczCompat.draw(mob);
            float yaw = (float) Math.toDegrees(Math.atan2(
                targetPos.f_82481_ - mob.m_20189_(), targetPos.f_82479_ - mob.m_20185_())) - 90.0f;
            // The yaw points at the target, but the second angle is fixed at -45 and not aimed.
            TaczCompat.shoot(mob, -45.0f, yaw);
        }
        mob.m_6674_(mob.m_7655_());
    }
}
