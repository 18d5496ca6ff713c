// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);

    void setShapeless();

    // Slots whose ingredients cycle together (the i-th stack of each belongs together).
    void createFocusLink(IIngredientAcceptor<?>... slots);
}
