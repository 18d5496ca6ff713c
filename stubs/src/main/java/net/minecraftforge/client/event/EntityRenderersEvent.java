// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.client.event;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
    }
}
