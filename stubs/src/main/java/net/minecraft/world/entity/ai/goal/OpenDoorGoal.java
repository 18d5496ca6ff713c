// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

/** Opens a door on the mob's path when it gets close, and (if asked) closes it again once through. */
public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos doorPos;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    /**
     * Unlike the game, this needs no horizontal collision and no ground navigation, and accepts
     * any door block, where the game only opens wooden doors.
     */
    @Override
    public boolean m_8036_() {
        Path path = mob.m_21573_().m_26570_();
        if (path == null || path.m_77392_()) return false;
        int last = Math.min(path.m_77399_() + 2, path.m_77398_());
        for (int i = Math.max(0, path.m_77399_() - 1); i < last; i++) {
            Node node = path.m_77375_(i);
            BlockPos pos = new BlockPos(node.f_77271_, node.f_77272_ + 1, node.f_77273_);
            for (BlockPos p : new BlockPos[]{pos.m_7495_(), pos}) {
                if (mob.m_20275_(p.m_123341_() + 0.5, mob.m_20186_(), p.m_123343_() + 0.5) <= 2.25
                        && mob.m_9236_().m_8055_(p).m_60734_() instanceof DoorBlock) {
                    doorPos = p;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return closeDoor && forgetTime > 0;
    }

    @Override
    public void m_8056_() {
        forgetTime = 20;
        setOpen(true);
    }

    @Override
    public void m_8041_() {
        if (closeDoor) setOpen(false);
    }

    @Override
    public void m_8037_() {
        forgetTime--;
    }

    private void setOpen(boolean open) {
        if (doorPos == null) return;
        BlockState state = mob.m_9236_().m_8055_(doorPos);
        if (state.m_60734_() instanceof DoorBlock door) door.m_153165_(mob, mob.m_9236_(), state, doorPos, open);
    }
}
