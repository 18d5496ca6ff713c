// Plain stand-in for the Spore mod: only what the Lost Weapons mod uses. Not the real program.
package com.Harbinger.Spore.Sentities;

public class TrueCalamity extends net.minecraft.world.entity.PathfinderMob {
}
