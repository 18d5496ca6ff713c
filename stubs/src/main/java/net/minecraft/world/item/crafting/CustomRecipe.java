// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

// A crafting recipe whose matching and result are all code (the mod's upgrade recipes).
public abstract class CustomRecipe implements CraftingRecipe {
    private final ResourceLocation id;

    /**
     * Unlike Minecraft, the category is ignored.
     */
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
        this.id = id;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }
}
