// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_280296_() || !FluidState.of(s).isEmpty()) && !s.m_204336_(BlockTags.f_13035_));

        // which blocks count as the surface for this heightmap
        public final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }
    }
}
