// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Runs goals by priority like the game: a goal starts when it can be used and every flag it needs is free
 * or held by an interruptable goal of lower priority (higher number), which is then stopped. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25373_() {
        for (WrappedGoal g : availableGoals)
            if (g.running && !g.goal.m_8045_()) g.stop();
        lockedFlags.values().removeIf(g -> !g.running);
        for (WrappedGoal g : availableGoals) {
            if (g.running || !canReplaceAll(g) || !g.goal.m_8036_()) continue;
            for (Goal.Flag flag : g.goal.m_7684_()) {
                WrappedGoal old = lockedFlags.get(flag);
                if (old != null) old.stop();
                lockedFlags.put(flag, g);
            }
            g.running = true;
            g.goal.m_8056_();
        }
        for (WrappedGoal g : availableGoals)
            if (g.running) g.goal.m_8037_();
    }

    private boolean canReplaceAll(WrappedGoal g) {
        for (Goal.Flag flag : g.goal.m_7684_()) {
            WrappedGoal old = lockedFlags.get(flag);
            if (old != null && !(old.goal.m_6767_() && g.priority < old.priority)) return false;
        }
        return true;
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (running) {
                running = false;
                goal.m_8041_();
            }
        }
    }
}
