// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.BlockGetter;

/** Classifies blocks for path finding and knows what the mob may pass. */
public abstract class NodeEvaluator {
    protected boolean f_77315_, f_77316_;

    public void m_77351_(boolean canPassDoors) { f_77315_ = canPassDoors; }

    public void m_77355_(boolean canOpenDoors) { f_77316_ = canOpenDoors; }

    public abstract BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z);

    /** Whether a mob may stand in a block of this type. */
    public boolean isPassable(BlockPathTypes type) {
        return switch (type) {
            case OPEN, WALKABLE, WALKABLE_DOOR, DOOR_OPEN, WATER, DAMAGE_FIRE -> true;
            case DOOR_WOOD_CLOSED -> f_77316_;
            default -> false;
        };
    }
}
