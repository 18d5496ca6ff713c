// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

// The generated structures of a level, as boxes (the stand-in generates none by itself).
public class StructureManager {
    private final List<BlockPos[]> boxes = new ArrayList<>();

    public boolean m_220486_(BlockPos pos) {
        for (BlockPos[] b : boxes) {
            if (inRange(pos.m_123341_(), b[0].m_123341_(), b[1].m_123341_())
                    && inRange(pos.m_123342_(), b[0].m_123342_(), b[1].m_123342_())
                    && inRange(pos.m_123343_(), b[0].m_123343_(), b[1].m_123343_())) return true;
        }
        return false;
    }

    // records a structure covering the box between the two corners (inclusive)
    public void addStructure(BlockPos min, BlockPos max) {
        boxes.add(new BlockPos[] {min, max});
    }

    private static boolean inRange(int v, int min, int max) {
        return v >= min && v <= max;
    }
}
