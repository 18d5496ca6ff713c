// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/**
 * Keeps four settings; the game's class also keeps processors and a bounding box.
 */
public class StructurePlaceSettings {
    Mirror mirror = Mirror.NONE;
    Rotation rotation = Rotation.NONE;
    boolean ignoreEntities;
    boolean finalizeEntities;

    public StructurePlaceSettings m_74377_(Mirror mirror) {
        this.mirror = mirror;
        return this;
    }

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public StructurePlaceSettings m_74405_(boolean finalizeEntities) {
        this.finalizeEntities = finalizeEntities;
        return this;
    }
}
