package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorRole;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Handles group movement when not in active combat.
 *
 * For followers: keeps a formation slot near the leader, taking over the
 * leader's target and crouching when the leader crouches.
 *
 * For members other than the point man: with a known threat and no target,
 * moves to a flanking position rotated off the threat vector.
 */
public class SurvivorGroupGoal extends Goal {
    private final SurvivorEntity mob;
    private Vec3 cachedFlankPos;
    private BlockPos lastThreatPos;

    public SurvivorGroupGoal(SurvivorEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        // Follower mode: track a living leader that is more than 6 blocks away.
        if (mob.getRole() == SurvivorRole.FOLLOWER
            && brain.cachedLeader != null && brain.cachedLeader.m_6084_()
            && !brain.cachedLeader.m_213877_()
            && mob.m_9236_() == brain.cachedLeader.m_9236_()
            && mob.m_20280_(brain.cachedLeader) > 36.0) {
            return true;
        }
        // Flank mode: not the point man, known threat position, no active target.
        if (!brain.isPointMan && mob.getLastKnownThreatPos() != null && mob.m_5448_() == null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        if (mob.getRole() == SurvivorRole.FOLLOWER
            && brain.cachedLeader != null) {
            return brain.cachedLeader.m_6084_() && mob.m_20280_(brain.cachedLeader) > 9.0;
        }
        return mob.getLastKnownThreatPos() != null && mob.m_5448_() == null;
    }

    @Override
    public void m_8037_() {
        SurvivorBrain brain = mob.getSurvivorBrain();

        // Follower: hold a formation slot beside and behind the leader.
        if (mob.getRole() == SurvivorRole.FOLLOWER
            && brain.cachedLeader != null && brain.cachedLeader.m_6084_()) {
            // Slots alternate left and right and step back 2 blocks per pair. idx 0 → (-2, 0), 1 →
            // (2, 0), 2 → (-2, -2), 3 → (2, -2), rotated by the leader's yaw. If indexOf returns
            // -1, the slot is (2, 0).
            int idx = brain.groupMembers.indexOf(mob);
            double offsetX = (idx % 2 == 0) ? -2.0 : 2.0;
            double offsetZ = -2.0 * (idx / 2);
            float yaw = (float) Math.toRadians(brain.cachedLeader.m_146908_());
            double rotX = offsetX * Math.cos(yaw) - offsetZ * Math.sin(yaw);
            double rotZ = offsetX * Math.sin(yaw) + offsetZ * Math.cos(yaw);

            mob.m_21573_().m_26519_(brain.cachedLeader.m_20185_() + rotX,
                brain.cachedLeader.m_20186_(), brain.cachedLeader.m_20189_() + rotZ, 1.0f);

            // Mirror the leader's combat target.
            if (mob.m_5448_() == null && brain.cachedLeader.m_5448_() != null) {
                mob.m_6710_(brain.cachedLeader.m_5448_());
            }
            // Crouching is only switched on here, never cleared.
            if (brain.cachedLeader.m_6047_()) {
                mob.setCrouching(true);
            }
            return;
        }

        BlockPos threatPos = mob.getLastKnownThreatPos();
        if (threatPos == null) {
            return;
        }

        // calcFlank depends on the mob's own position. Recomputing every tick would keep rotating
        // the goal point, so it is only redone when the threat moves.
        if (cachedFlankPos == null || !threatPos.equals(lastThreatPos)) {
            cachedFlankPos = calcFlank(threatPos);
            lastThreatPos = threatPos;
        }
        // The result is null when the mob stands within 0.1 of the threat. Nothing moves then, and
        // a new flank is tried next tick.
        if (cachedFlankPos != null) {
            mob.m_21573_().m_26519_(cachedFlankPos.f_82479_, cachedFlankPos.f_82480_, cachedFlankPos.f_82481_, 0.9);
            mob.m_21563_().m_24946_(
                threatPos.m_123341_() + 0.5, threatPos.m_123342_() + 1.0, threatPos.m_123343_() + 0.5);
        }
    }

    /**
     * Returns a position around the threat, reached by rotating the direction from
     * the threat to this mob by 75 degrees, so the group spreads out instead of
     * approaching in a line. Distance scales with weapon range: TACZ shooters stay
     * 14 blocks out; others 8. Returns null when the mob stands on the threat.
     */
    private Vec3 calcFlank(BlockPos threatPos) {
        double dx = mob.m_20185_() - threatPos.m_123341_();
        double dz = mob.m_20189_() - threatPos.m_123343_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.1) {
            return null;
        }
        // Worked example: a mob 10 blocks east (dx 10, dz 0) rotates to (0.26, 0.97). At 8 blocks
        // that is about (2.1, 7.7) from the threat.
        double angle = Math.toRadians(75.0);
        double rotX = (dx / dist) * Math.cos(angle) - (dz / dist) * Math.sin(angle);
        double rotZ = (dx / dist) * Math.sin(angle) + (dz / dist) * Math.cos(angle);
        double supportDist = SurvivorWeapons.isTaczGun(mob.m_21205_()) ? 14.0 : 8.0;
        // The height is the mob's own, not the threat's.
        return new Vec3(threatPos.m_123341_() + rotX * supportDist, mob.m_20186_(),
            threatPos.m_123343_() + rotZ * supportDist);
    }

    @Override
    public void m_8041_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        // If the leader is gone, promote this follower to LEADER.
        if (mob.getRole() == SurvivorRole.FOLLOWER
            && (brain.cachedLeader == null || !brain.cachedLeader.m_6084_())) {
            // This runs whenever the goal stops with the leader missing or dead, including after a
            // flank run.
            mob.setRole(SurvivorRole.LEADER);
        }
        // Clearing the cache forces a fresh flank on the next start.
        this.cachedFlankPos = null;
        this.lastThreatPos = null;
    }
}
