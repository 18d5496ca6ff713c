// Plain stand-in for the Lost Cities mod: only what the Lost Weapons mod uses. Not the real program.
package mcjty.lostcities.api;

public interface ILostChunkInfo {
    boolean isCity();
}
