// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.core;

// Only a type here: the stand-in's registries are Forge's IForgeRegistry.
public interface Registry<T> {
}
