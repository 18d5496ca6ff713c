// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase  {
    }
    public static class LevelTickEvent extends TickEvent {
    }
    public static class ServerTickEvent extends TickEvent {
    }
    public static class PlayerTickEvent extends TickEvent {
    }
    public static class ClientTickEvent extends TickEvent {
    }
}
