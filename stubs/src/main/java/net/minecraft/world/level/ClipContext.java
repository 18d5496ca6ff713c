// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

// A ray from one point to another and what it should stop at; blocks are taken as full cubes.
public class ClipContext {
    public final Vec3 from;
    public final Vec3 to;
    public final Block block;
    public final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    // whether the ray stops at a block in this state
    public boolean stopsAt(BlockState state) {
        return block.stops.test(state) || fluid.stops.test(FluidState.of(state));
    }

    public enum Fluid {
        NONE(f -> false), ANY(f -> !f.isEmpty());

        final Predicate<FluidState> stops;

        Fluid(Predicate<FluidState> stops) {
            this.stops = stops;
        }
    }

    public enum Block {
        COLLIDER(s -> s.m_280296_()), OUTLINE(s -> !s.m_60795_() && FluidState.of(s).isEmpty());

        final Predicate<BlockState> stops;

        Block(Predicate<BlockState> stops) {
            this.stops = stops;
        }
    }
}
