// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.material;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// The fluid in a block: water in a water block, none elsewhere.
public class FluidState {
    private static final FluidState EMPTY = new FluidState(null);
    private static final FluidState WATER = new FluidState(Fluid.WATER);

    @Nullable
    private final Fluid fluid;

    private FluidState(@Nullable Fluid fluid) {
        this.fluid = fluid;
    }

    public static FluidState of(BlockState state) {
        return state.m_60734_() == Blocks.f_49990_ ? WATER : EMPTY;
    }

    public boolean isEmpty() {
        return fluid == null;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid != null && fluid.inTag(tag.location());
    }
}
