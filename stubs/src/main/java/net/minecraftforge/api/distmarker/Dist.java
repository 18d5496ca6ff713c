// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
