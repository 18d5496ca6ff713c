// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

// Blocks by position relative to the template's corner; a new template is empty.
public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i m_163801_() {
        return size;
    }

    // Places the blocks mirrored and rotated about the corner, then moved to offset. False for an empty template.
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        blocks.forEach((rel, state) -> {
            BlockPos p = transform(rel, settings);
            level.m_6018_().m_7731_(p.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_()), state, flags);
        });
        return true;
    }

    private static BlockPos transform(BlockPos p, StructurePlaceSettings settings) {
        int x = p.m_123341_(), y = p.m_123342_(), z = p.m_123343_();
        switch (settings.mirror.name()) {
            case "LEFT_RIGHT" -> z = -z;
            case "FRONT_BACK" -> x = -x;
            default -> { }
        }
        return switch (settings.rotation.name()) {
            case "COUNTERCLOCKWISE_90" -> new BlockPos(z, y, -x);
            case "CLOCKWISE_90" -> new BlockPos(-z, y, x);
            case "CLOCKWISE_180" -> new BlockPos(-x, y, -z);
            default -> new BlockPos(x, y, z);
        };
    }
}
