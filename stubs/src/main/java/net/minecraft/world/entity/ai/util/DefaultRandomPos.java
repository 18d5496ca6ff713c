// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Up to ten random tries around the mob: lifted out of solid blocks, kept on solid ground; best walk value wins. */
public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.m_217043_();
        Level level = mob.m_9236_();
        BlockPos best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            BlockPos pos = mob.m_20183_().m_7918_(random.m_188503_(2 * horizontal + 1) - horizontal,
                    random.m_188503_(2 * vertical + 1) - vertical, random.m_188503_(2 * horizontal + 1) - horizontal);
            for (int up = 0; up < vertical && solid(level.m_8055_(pos)); up++) pos = pos.m_7494_();
            if (solid(level.m_8055_(pos)) || solid(level.m_8055_(pos.m_7494_())) || !solid(level.m_8055_(pos.m_7495_()))) continue;
            float value = mob.m_21692_(pos);
            if (value > bestValue) {
                bestValue = value;
                best = pos;
            }
        }
        return best == null ? null : new Vec3(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5);
    }

    private static boolean solid(BlockState state) {
        return !state.m_60795_() && state.m_280296_();
    }
}
