// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event.entity.living;

public class MobSpawnEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class FinalizeSpawn extends MobSpawnEvent {
    }
}
