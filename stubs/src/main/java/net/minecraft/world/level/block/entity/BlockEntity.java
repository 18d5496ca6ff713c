// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Extra data a block keeps at its position (a chest's items); the level sets itself when it adds one.
public abstract class BlockEntity {
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** setChanged: the game marks the chunk for saving; the stand-in keeps no save, so nothing to do */
    public void m_6596_() {
    }
}
