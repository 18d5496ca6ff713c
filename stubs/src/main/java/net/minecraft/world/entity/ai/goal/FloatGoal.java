// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;

/** Keeps the mob swimming up while it is in a liquid. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        BlockPos pos = BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_() + mob.m_20192_() * 0.5, mob.m_20189_());
        return mob.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }

    @Override
    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) mob.m_5997_(0.0, 0.04, 0.0);
    }
}
