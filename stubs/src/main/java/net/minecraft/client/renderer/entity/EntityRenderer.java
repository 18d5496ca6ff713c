// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.entity;

public class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
}
