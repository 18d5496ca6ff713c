// Plain stand-in for the Spore mod: only what the Lost Weapons mod uses. Not the real program.
package com.Harbinger.Spore.Sentities.BaseEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Infected extends PathfinderMob {
    public Infected(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
