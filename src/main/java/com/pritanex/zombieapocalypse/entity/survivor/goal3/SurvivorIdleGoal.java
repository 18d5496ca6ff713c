package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.entity.survivor.RoutinePhase;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorRole;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class SurvivorIdleGoal extends Goal {

    private final SurvivorEntity mob;
    // Idle activity state
    private byte idleActivity = 0; // 0=none, 1=sitting, 2=eating, 3=guarding, 4=campfireCluster
    private int idleActivityTicks = 0;
    private int activityCooldown = 0;

    public SurvivorIdleGoal(SurvivorEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        SurvivorState state = mob.getSurvivorState();
        return state == SurvivorState.IDLE || state == SurvivorState.REST;
    }

    @Override
    public boolean m_8045_() {
        // The goal keeps running exactly as long as it may start, so a state change made elsewhere
        // is what stops it.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_();
        // The reset here relies on m_8041_ having already cleared crouching and the aggressive
        // flag.
        idleActivity = 0;
        idleActivityTicks = 0;

        // Apply sleeping pose during REST state
        if (mob.getSurvivorState() == SurvivorState.REST) {
            mob.m_20124_(Pose.SLEEPING);
        }
    }

    @Override
    public void m_8037_() {
        SurvivorState state = mob.getSurvivorState();

        // REST state: sleeping — still restores exhaustion
        if (state == SurvivorState.REST) {
            mob.m_21573_().m_26573_();
            mob.m_20124_(Pose.SLEEPING);
            mob.setExhaustion(mob.getExhaustion() - 0.005f);
            // Transition back to IDLE when dawn arrives and exhaustion is low
            SurvivorBrain brain = mob.getSurvivorBrain();
            boolean dayPhase = brain.currentPhase == RoutinePhase.DAWN
                    || brain.currentPhase == RoutinePhase.DAY_ACTIVE;
            // Both conditions are needed: exhaustion keeps falling at night, but the mob only
            // wakes in DAWN or DAY_ACTIVE. From 1.0 it takes 120 ticks to drop below 0.4.
            if (dayPhase && mob.getExhaustion() < 0.4f) {
                mob.m_20124_(Pose.STANDING);
                mob.setSurvivorState(SurvivorState.IDLE);
            }
            return;
        }

        // Clear sleeping pose when not in REST state (safety cleanup)
        if (mob.m_20089_() == Pose.SLEEPING) {
            mob.m_20124_(Pose.STANDING);
        }

        // IDLE state behavior
        SurvivorBrain brain = mob.getSurvivorBrain();
        boolean isNight = brain.currentPhase == RoutinePhase.NIGHT
                || brain.currentPhase == RoutinePhase.LATE_NIGHT;

        // ===== ALERT OVERRIDE — interrupt activities and face the threat =====
        if (brain.alertTicks > 0) {
            // A visible player takes precedence over rivals and is tracked faster, at 30 rather
            // than 20.
            if (brain.closestPlayer != null && brain.closestPlayerVisible) {
                // Visible threat during alert — face immediately and stop activities
                mob.m_21573_().m_26573_();
                mob.m_21563_().m_24960_(brain.closestPlayer, 30.0f, 30.0f);
                // endActivity clears crouching or the aggressive flag and starts the activity
                // cooldown before the alert return.
                if (idleActivity != 0) endActivity();
                return;
            }
            // No visible player — face the first known rival if available
            if (!brain.rivals.isEmpty()) {
                mob.m_21573_().m_26573_();
                mob.m_21563_().m_24960_(brain.rivals.get(0), 20.0f, 20.0f);
                if (idleActivity != 0) endActivity();
                return;
            }
        }

        // ===== PLAYER AWARENESS — look at player when nearby =====
        if (brain.closestPlayer != null && brain.closestPlayerVisible
                && mob.m_20280_(brain.closestPlayer) < 100.0 && mob.f_19797_ % 30 == 0) {
            // Occasionally look toward the closest player
            mob.m_21563_().m_24960_(brain.closestPlayer, 20.0f, 20.0f);
        }

        // ===== NIGHT OVERWATCH — climb to elevated position during dangerous nights =====
        // Night owls skip this
        if (isNight && !mob.isNightOwl()
                && brain.elevatedPosition != null
                && mob.getExhaustion() < 0.8f
                && mob.getFear() < 0.6f
                && idleActivity != 3 && idleActivity != 4) { // not during guard or campfire

            // Apply watch range bonus
            brain.applyWatchRangeBonus(mob);

            double distToElevPos = mob.m_20275_(
                    brain.elevatedPosition.m_123341_() + 0.5,
                    brain.elevatedPosition.m_123342_(),
                    brain.elevatedPosition.m_123343_() + 0.5);

            if (distToElevPos > 4.0) {
                // Navigate to the elevated lookout position
                mob.m_21573_().m_26519_(
                        brain.elevatedPosition.m_123341_() + 0.5,
                        brain.elevatedPosition.m_123342_(),
                        brain.elevatedPosition.m_123343_() + 0.5, 0.8);
            } else {
                // At lookout — stand still and scan the horizon
                mob.m_21573_().m_26573_();

                // Periodically glance around the surroundings (every 40-80 ticks)
                if (mob.f_19797_ % (40 + mob.m_217043_().m_188503_(40)) == 0) {
                    // A new modulus of 40 to 79 is drawn every tick, so the interval is irregular.
                    // A tick count of 120 fires only if that tick draws 40 or 60.
                    glanceAround();
                }
            }
            // This return skips the activity countdown below, so a sitting or eating activity is
            // paused rather than ended while overwatch runs. The watch range bonus stays applied
            // until a later tick reaches removeWatchRangeBonus.
            return; // Don't run other idle activities during night overwatch
        }

        // Remove watch range bonus when not overwatching
        brain.removeWatchRangeBonus(mob);

        // ===== IDLE ACTIVITIES — stagger with cooldowns =====
        if (activityCooldown > 0) {
            activityCooldown--;
        }

        // If currently doing an activity, tick it
        if (idleActivity != 0) {
            // The countdown drops before the check, so an activity set to 60 ticks runs
            // tickActivity with 59 down to 1 and ends on the tick it reaches 0.
            idleActivityTicks--;
            if (idleActivityTicks > 0) {
                tickActivity();
                return; // Stay in this activity
            } else {
                endActivity();
            }
        }

        // Try to start a new activity (only if cooldown expired and random roll)
        if (activityCooldown <= 0 && mob.m_217043_().m_188503_(60) == 0) {
            // tickDefaultIdle still runs on the tick an activity is picked. From the next tick the
            // activity branch returns before it.
            pickActivity(brain, isNight);
        }

        // ===== DEFAULT IDLE BEHAVIOR — runs when not doing an activity =====
        tickDefaultIdle(brain);
    }

    /**
     * Pick a random idle activity based on phase and availability.
     */
    private void pickActivity(SurvivorBrain brain, boolean isNight) {
        // Each branch needs its target to be non-null, and a missing target falls to the next one.
        // At night a roll of 0.2 with no shelter but a light source starts the campfire cluster.
        // By day a roll of 0.2 with no seat starts eating.
        float roll = mob.m_217043_().m_188501_();

        if (isNight) {
            // Night activities: guard post, campfire cluster, eating
            if (roll < 0.4f && brain.nearestShelter != null) {
                startGuardPost(brain);
            } else if (roll < 0.7f && brain.nearestLightSource != null) {
                startCampfireCluster(brain);
            } else if (roll < 0.85f) {
                startEating();
            } else if (brain.nearestSeat != null) {
                startSitting(brain);
            }
        } else {
            // Day activities: sitting, eating
            if (roll < 0.35f && brain.nearestSeat != null) {
                startSitting(brain);
            } else if (roll < 0.6f) {
                startEating();
            }
            // Otherwise just do the default idle
        }
    }

    // ===== SITTING =====
    private void startSitting(SurvivorBrain brain) {
        BlockPos seat = brain.nearestSeat;
        if (seat == null) return;
        idleActivity = 1;
        idleActivityTicks = 300 + mob.m_217043_().m_188503_(300); // 15-30s
        mob.m_21573_().m_26519_(seat.m_123341_() + 0.5, seat.m_123342_() + 0.5, seat.m_123343_() + 0.5, 0.5);
    }

    // ===== EATING =====
    private void startEating() {
        // Check if we have food
        List<ItemStack> bag = mob.getScavengedItems();
        boolean hasFood = false;
        for (ItemStack s : bag) {
            // This is the same test consumeOneFood uses, so an activity that starts always has a
            // stack it can consume.
            if (!s.m_41619_() && s.m_41720_().m_41472_()) { hasFood = true; break; }
        }
        // With no food the activity stays 0 and no cooldown is set, so another roll can happen on
        // the next tick.
        if (!hasFood) return;
        idleActivity = 2;
        idleActivityTicks = 60; // 3s of eating
    }

    // ===== GUARD POST =====
    private void startGuardPost(SurvivorBrain brain) {
        BlockPos shelter = brain.nearestShelter;
        if (shelter == null) return;
        idleActivity = 3;
        idleActivityTicks = 200 + mob.m_217043_().m_188503_(200); // 10-20s shift
        // Enter aggressive stance while on guard
        mob.m_21561_(true);
    }

    // ===== CAMPFIRE CLUSTER =====
    private void startCampfireCluster(SurvivorBrain brain) {
        BlockPos light = brain.nearestLightSource;
        if (light == null) return;
        idleActivity = 4;
        idleActivityTicks = 200 + mob.m_217043_().m_188503_(300); // 10-25s
        mob.m_21573_().m_26519_(light.m_123341_() + 0.5, light.m_123342_() + 0.5, light.m_123343_() + 0.5, 0.4);
    }

    // ===== TICK ACTIVITY =====
    private void tickActivity() {
        switch (idleActivity) {
            case 1 -> tickSitting();
            case 2 -> tickEating();
            case 3 -> tickGuardPost();
            case 4 -> tickCampfireCluster();
        }
    }

    private void tickSitting() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        BlockPos seat = brain.nearestSeat;
        if (seat == null) { endActivity(); return; }

        double distSq = mob.m_20275_(seat.m_123341_() + 0.5, seat.m_123342_() + 0.5, seat.m_123343_() + 0.5);
        if (distSq > 4.0) {
            // Walk to seat
            mob.m_21573_().m_26519_(seat.m_123341_() + 0.5, seat.m_123342_() + 0.5, seat.m_123343_() + 0.5, 0.5);
        } else {
            // Sit: stand still + crouching pose
            mob.m_21573_().m_26573_();
            // This is re-applied every tick while seated. It is cleared only when idleActivity is
            // still 1 at cleanup.
            mob.setCrouching(true);

            // Glance around occasionally (every 60-100 ticks)
            if (mob.f_19797_ % (60 + mob.m_217043_().m_188503_(40)) == 0) {
                glanceAround();
            }
        }
    }

    private void tickEating() {
        mob.m_21573_().m_26573_();
        // Eat slowly
        if (idleActivityTicks % 12 == 0) {
            mob.m_6674_(mob.m_7655_());
        }
        // Food is used only on the last tick. Eating cut short by the alert branch calls
        // endActivity earlier, so nothing is consumed.
        if (idleActivityTicks == 1) {
            // Finished eating — actually consume a food item
            consumeOneFood();
        }
    }

    private void tickGuardPost() {
        mob.m_21573_().m_26573_();
        mob.m_21561_(true);

        BlockPos home = mob.getHomePos();
        if (home != null) {
            // Look away from home (guarding outward)
            double dx = mob.m_20185_() - home.m_123341_();
            double dz = mob.m_20189_() - home.m_123343_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The 0.1 floor avoids dividing by a near-zero distance when standing on the home
            // position. Otherwise the look target is 10 blocks straight out from home.
            if (dist > 0.1) {
                mob.m_21563_().m_24950_(
                        mob.m_20185_() + dx / dist * 10, mob.m_20186_() + mob.m_20192_(),
                        mob.m_20189_() + dz / dist * 10, 15.0f, 15.0f);
            }
        } else {
            // No home — glance around randomly
            if (mob.f_19797_ % (50 + mob.m_217043_().m_188503_(30)) == 0) {
                glanceAround();
            }
        }
    }

    private void tickCampfireCluster() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        BlockPos light = brain.nearestLightSource;
        if (light == null) { endActivity(); return; }

        double distSq = mob.m_20275_(light.m_123341_() + 0.5, light.m_123342_() + 0.5, light.m_123343_() + 0.5);
        // 9.0 here against 4.0 for the seat check lets the group stop in a wider ring around the
        // light.
        if (distSq > 9.0) {
            mob.m_21573_().m_26519_(light.m_123341_() + 0.5, light.m_123342_() + 0.5, light.m_123343_() + 0.5, 0.4);
        } else {
            mob.m_21573_().m_26573_();
            // Face nearby group members
            if (mob.f_19797_ % (70 + (mob.m_19879_() & 0x1F)) == 0 && brain.groupMembers.size() > 1) {
                for (SurvivorEntity m : brain.groupMembers) {
                    if (m != mob && mob.m_20280_(m) < 16.0 && m.m_5448_() == null) {
                        mob.m_21563_().m_24960_(m, 15.0f, 15.0f);
                        break;
                    }
                }
            } else if (mob.f_19797_ % (50 + mob.m_217043_().m_188503_(30)) == 0) {
                glanceAround();
            }
        }
    }

    private void endActivity() {
        // Clean up activity-specific state
        if (idleActivity == 1) {
            mob.setCrouching(false);
        }
        if (idleActivity == 3) {
            mob.m_21561_(false);
        }
        idleActivity = 0;
        idleActivityTicks = 0;
        // The cooldown is 40 to 79 ticks. It only counts down on ticks that reach the activity
        // section.
        activityCooldown = 40 + mob.m_217043_().m_188503_(40); // 2-4s cooldown before next activity
    }

    private void consumeOneFood() {
        List<ItemStack> bag = mob.getScavengedItems();
        for (int i = 0; i < bag.size(); i++) {
            ItemStack s = bag.get(i);
            if (!s.m_41619_() && s.m_41720_().m_41472_()) {
                s.m_41774_(1);
                // An emptied stack is removed by index. The loop breaks right after, so the index
                // shift skips nothing.
                if (s.m_41619_()) bag.remove(i);
                mob.m_5634_(2.0f);
                break;
            }
        }
    }

    // ===== DEFAULT IDLE BEHAVIOR — social + wandering =====
    private void tickDefaultIdle(SurvivorBrain brain) {
        // Social interaction
        int talkCycle = 70 + (mob.m_19879_() & 0x1F);
        // The & 0x1F adds a per-entity offset of 0 to 31, giving a cycle of 70 to 101 ticks, so
        // grouped survivors do not all turn at once. The loop takes the first match in list order,
        // not the nearest.
        if (mob.f_19797_ % talkCycle == 0 && brain.groupMembers.size() > 1) {
            for (SurvivorEntity m : brain.groupMembers) {
                if (m != mob && mob.m_20280_(m) < 16.0 && m.m_5448_() == null) {
                    mob.m_21563_().m_24960_(m, 15.0f, 15.0f);
                    break;
                }
            }
        } else if (mob.f_19797_ % (55 + (mob.m_19879_() & 0x0F)) == 0) {
            glanceAround();
        }

        // Fidget swing
        int fidgetCycle = 150 + mob.m_19879_() % 100;
        // For a non-negative m_19879_ value the cycle is 150 to 249 ticks.
        if (mob.f_19797_ % fidgetCycle == 0 && mob.m_217043_().m_188501_() < 0.3f) {
            mob.m_6674_(mob.m_7655_());
        }

        // Wander
        int wanderCycle = 80 + mob.m_19879_() % 40;
        if (mob.f_19797_ % wanderCycle == 0 && mob.m_217043_().m_188501_() < 0.4f) {
            Vec3 pos = DefaultRandomPos.m_148403_(mob, 8, 4);
            if (pos != null) {
                mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.5);
            }
        }

        // Leader looks toward group members that have strayed far away
        if (mob.getRole() == SurvivorRole.LEADER && mob.f_19797_ % 100 == 0) {
            for (SurvivorEntity m : brain.groupMembers) {
                if (m != mob && mob.m_20280_(m) > 225.0) {
                    mob.m_21563_().m_24960_(m, 15.0f, 15.0f);
                    break;
                }
            }
        }

        // Leader occasionally faces a nearby group member
        if (mob.getRole() == SurvivorRole.LEADER && mob.f_19797_ % 80 == 40
                && brain.groupMembers.size() > 1 && mob.m_217043_().m_188501_() < 0.3f) {
            for (SurvivorEntity m : brain.groupMembers) {
                if (m != mob && mob.m_20280_(m) < 16.0 && m.m_5448_() == null) {
                    mob.m_21563_().m_24960_(m, 15.0f, 15.0f);
                    break;
                }
            }
        }
    }

    // ===== GLANCE AROUND — look in a random direction briefly =====
    private void glanceAround() {
        // 6.2831855 is a full circle in radians, so any yaw is equally likely.
        float randomYaw = mob.m_217043_().m_188501_() * 6.2831855f;
        // Look horizontally in the yaw direction, at eye level
        double lookAheadDist = 5.0;
        double lx = mob.m_20185_() + Math.cos(randomYaw) * lookAheadDist;
        double lz = mob.m_20189_() + Math.sin(randomYaw) * lookAheadDist;
        // The vertical offset varies by up to 0.3 above or below eye level.
        double ly = mob.m_20186_() + mob.m_20192_() + (mob.m_217043_().m_188501_() - 0.5f) * 0.6;
        mob.m_21563_().m_24950_(lx, ly, lz, 15.0f, 15.0f);
    }

    @Override
    public void m_8041_() {
        // Clean up any active state
        if (mob.m_20089_() == Pose.SLEEPING) {
            mob.m_20124_(Pose.STANDING);
        }
        if (idleActivity == 1) mob.setCrouching(false);
        // This mirrors endActivity's cleanup but leaves activityCooldown as it is, so the next run
        // resumes any remaining cooldown.
        if (idleActivity == 3) mob.m_21561_(false);
        idleActivity = 0;
        idleActivityTicks = 0;
        // Remove watch range bonus
        mob.getSurvivorBrain().removeWatchRangeBonus(mob);
    }
}
