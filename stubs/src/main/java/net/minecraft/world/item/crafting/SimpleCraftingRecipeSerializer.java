// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item.crafting;

public class SimpleCraftingRecipeSerializer<T extends net.minecraft.world.item.crafting.CraftingRecipe> implements net.minecraft.world.item.crafting.RecipeSerializer<T> {
}
