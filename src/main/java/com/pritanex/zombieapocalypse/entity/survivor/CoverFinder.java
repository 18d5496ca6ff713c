package com.pritanex.zombieapocalypse.entity.survivor;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Finds spots a survivor can stand in: cover hidden from a threat, and a
 * peek position beside that cover with a clear line to the target.
 */
public final class CoverFinder {
    private CoverFinder() {}

    private static final int SEARCH_RADIUS = 8;
    /** Head height above a standing spot, used for the lines of sight. */
    private static final double HEAD = 1.5;

    /** The nearest standable spot around {@code from} whose line to the threat is blocked by a block. */
    @Nullable
    public static BlockPos findCover(Level level, BlockPos from, Vec3 threatPos) {
        Vec3 threatHead = threatPos.m_82520_(0, HEAD, 0);
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                for (int dy = -2; dy <= 2; dy++) {
                    BlockPos pos = from.m_7918_(dx, dy, dz);
                    double d = from.m_123331_(pos);
                    if (d < bestDist && isStandable(level, pos) && !canSee(level, pos, threatHead)) {
                        best = pos;
                        bestDist = d;
                    }
                }
            }
        }
        return best;
    }

    /** A standable spot next to the cover with a clear line to the target's eye. */
    @Nullable
    public static BlockPos findPeekPosition(Level level, BlockPos cover, Vec3 targetEye) {
        for (BlockPos pos : new BlockPos[]{cover.m_122012_(), cover.m_122019_(), cover.m_122029_(), cover.m_122024_()}) {
            if (isStandable(level, pos) && canSee(level, pos, targetEye)) return pos;
        }
        return null;
    }

    // Air for the body (feet and head) on top of a solid block
    private static boolean isStandable(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_8055_(pos.m_7495_()).m_280296_();
    }

    private static boolean canSee(Level level, BlockPos pos, Vec3 to) {
        Vec3 head = Vec3.m_82512_(pos).m_82520_(0, HEAD - 0.5, 0);
        return level.m_45547_(new ClipContext(head, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null))
                .m_6662_() == HitResult.Type.MISS;
    }
}
