// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event.level;

public class ChunkEvent extends net.minecraftforge.event.level.LevelEvent {
    public static class Load extends ChunkEvent {
    }
}
