// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingRecipe;

public final class RecipeTypes {
    public static final RecipeType<CraftingRecipe> CRAFTING =
            new RecipeType<>(new ResourceLocation("minecraft", "crafting"), CraftingRecipe.class);

    private RecipeTypes() {
    }
}
