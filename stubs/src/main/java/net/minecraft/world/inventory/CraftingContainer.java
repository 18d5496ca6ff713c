// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

// A crafting grid: slot = x + y * width.
public interface CraftingContainer extends Container {
}
