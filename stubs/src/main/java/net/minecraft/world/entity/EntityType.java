// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

public class EntityType<T extends net.minecraft.world.entity.Entity> {
    public static class Builder<B extends net.minecraft.world.entity.Entity>  {
    }
    public interface EntityFactory<B extends net.minecraft.world.entity.Entity>  {
    }
}
