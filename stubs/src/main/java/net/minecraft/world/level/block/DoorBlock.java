// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

// A door is two blocks high: a lower and an upper half.
public class DoorBlock extends Block {
    /** HALF */
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = new EnumProperty<>("half");
    /** OPEN (a boolean property in the game) */
    public static final Property<Boolean> f_52727_ = new Property<>("open") {};

    @SafeVarargs
    public DoorBlock(TagKey<Block>... tags) {
        super(true, false, 0, tags);
        m_49959_(new BlockState(this, Map.of(f_52730_, DoubleBlockHalf.LOWER, f_52727_, false)));
    }

    /** isOpen */
    public boolean m_52815_(BlockState state) {
        return state.m_61143_(f_52727_);
    }

    /** setOpen: sets OPEN on this half and on the other half of the door, if it is there. */
    public void m_153165_(@Nullable Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.m_60734_() != this || m_52815_(state) == open) return;
        DoubleBlockHalf half = state.m_61143_(f_52730_);
        level.m_7731_(pos, new BlockState(this, Map.of(f_52730_, half, f_52727_, open)), 10);
        BlockPos other = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60734_() == this)
            level.m_7731_(other, new BlockState(this, Map.of(f_52730_, otherState.m_61143_(f_52730_), f_52727_, open)), 10);
    }
}
