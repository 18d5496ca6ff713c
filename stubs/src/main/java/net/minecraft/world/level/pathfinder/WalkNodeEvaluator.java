// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class WalkNodeEvaluator extends NodeEvaluator {
    /** Like the game: an open block above solid ground is WALKABLE; solid blocks are BLOCKED. */
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        BlockPathTypes type = raw(level, new BlockPos(x, y, z));
        if (type == BlockPathTypes.OPEN) {
            BlockPathTypes below = raw(level, new BlockPos(x, y - 1, z));
            if (below == BlockPathTypes.BLOCKED || below == BlockPathTypes.DOOR_WOOD_CLOSED) type = BlockPathTypes.WALKABLE;
        }
        return type;
    }

    private static BlockPathTypes raw(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return BlockPathTypes.OPEN;
        if (state.m_60734_() instanceof DoorBlock door)
            return door.m_52815_(state) ? BlockPathTypes.DOOR_OPEN : BlockPathTypes.DOOR_WOOD_CLOSED;
        if (state.m_60734_() == Blocks.f_50083_) return BlockPathTypes.DAMAGE_FIRE;
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return BlockPathTypes.WATER;
        return state.m_280296_() ? BlockPathTypes.BLOCKED : BlockPathTypes.OPEN;
    }
}
