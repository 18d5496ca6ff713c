package com.pritanex.zombieapocalypse.entity.survivor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

/**
 * Custom navigation for survivors with ladder climbing support.
 *
 * 1. Enables door traversal (canPassDoors, canOpenDoors)
 * 2. Marks ladder blocks as walkable in the path node evaluator
 * 3. Adds vertical force and centering when passing through ladder blocks
 */
public class SurvivorPathNavigation extends GroundPathNavigation {

    public SurvivorPathNavigation(Mob mob, Level level) {
        super(mob, level);
        this.m_26477_(true);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        // Custom node evaluator that treats ladders as walkable
        this.f_26508_ = new SurvivorNodeEvaluator();
        this.f_26508_.m_77351_(true);
        this.f_26508_.m_77355_(true);
        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }

    /**
     * Walk node evaluator that also marks ladder blocks as walkable.
     */
    private static class SurvivorNodeEvaluator extends WalkNodeEvaluator {
        @Override
        public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
            BlockState state = level.m_8055_(new BlockPos(x, y, z));
            if (state.m_60734_() instanceof LadderBlock) {
                return BlockPathTypes.WALKABLE;
            }
            return super.m_8086_(level, x, y, z);
        }
    }

    @Override
    protected boolean m_183431_(Vec3 start, Vec3 end) {
        // Allow paths that go vertically when a ladder is involved
        if (Math.abs(end.f_82480_ - start.f_82480_) > 0.5) {
            BlockPos pos = BlockPos.m_274446_(end);
            if (this.f_26495_.m_8055_(pos).isLadder(this.f_26495_, pos, this.f_26494_)) {
                return true;
            }
        }
        return super.m_183431_(start, end);
    }

    @Override
    public void m_7638_() {
        super.m_7638_();

        // When the mob is on a ladder and following a path that goes up or down,
        // apply vertical force to make them climb.
        if (this.m_26572_()) {
            BlockPos feetPos = this.f_26494_.m_20183_();
            BlockState feetState = this.f_26495_.m_8055_(feetPos);
            boolean onLadder = feetState.isLadder(this.f_26495_, feetPos, this.f_26494_);

            if (onLadder) {
                // Climb toward the height of the next path node
                Path path = this.m_26570_();
                if (path != null) {
                    int nextIdx = path.m_77399_();
                    if (nextIdx < path.m_77398_()) {
                        Node nextNode = path.m_77375_(nextIdx);
                        double targetY = nextNode.f_77272_;
                        double currentY = this.f_26494_.m_20186_();
                        if (targetY > currentY + 0.5) {
                            Vec3 motion = this.f_26494_.m_20184_();
                            this.f_26494_.m_20334_(motion.f_82479_, 0.15, motion.f_82481_);
                        } else if (targetY < currentY - 0.5) {
                            Vec3 motion = this.f_26494_.m_20184_();
                            this.f_26494_.m_20334_(motion.f_82479_, -0.1, motion.f_82481_);
                        }
                    }
                }
                // Pull mob toward the center of the ladder block horizontally
                double ladderX = feetPos.m_123341_() + 0.5;
                double ladderZ = feetPos.m_123343_() + 0.5;
                double dx = ladderX - this.f_26494_.m_20185_();
                double dz = ladderZ - this.f_26494_.m_20189_();
                if (dx * dx + dz * dz > 0.04) {
                    this.f_26494_.m_20256_(
                        this.f_26494_.m_20184_().m_82520_(dx * 0.1, 0, dz * 0.1));
                }
            }
        }
    }
}
