// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.state.properties.Property;

// A block with values for its properties; what it is like (solid, tags, light) comes from its block.
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) {
        return block.isIn(tag);
    }

    /** isAir */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    /** isSolid */
    public boolean m_280296_() {
        return block.isSolid();
    }

    /** isRedstoneConductor: a full solid cube */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return block.isFullCube();
    }

    // Forge
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return block.lightEmission();
    }

    // Forge (takes a LevelReader in the game): whether an entity can climb it here
    public boolean isLadder(BlockGetter level, BlockPos pos, LivingEntity entity) {
        return block instanceof LadderBlock;
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    @Override
    public String toString() {
        return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
