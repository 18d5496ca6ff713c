// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.api.recipe.category.extensions.vanilla.crafting;

import java.util.function.Function;
import net.minecraft.world.item.crafting.CraftingRecipe;

public interface IExtendableCraftingRecipeCategory {
    <R extends CraftingRecipe> void addCategoryExtension(Class<? extends R> recipeClass,
                                                         Function<R, ? extends ICraftingCategoryExtension> extensionFactory);
}
