// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The client singleton; on the stand-in server it has no level or player unless the host sets them. */
public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    /** Internal: whether the game is paused. */
    public boolean pause;

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return pause;
    }
}
