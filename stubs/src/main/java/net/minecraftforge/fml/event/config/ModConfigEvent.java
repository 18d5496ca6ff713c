// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Loading extends ModConfigEvent {
    }
    public static class Reloading extends ModConfigEvent {
    }
}
