// Plain stand-in for JEI (Just Enough Items): only what the Lost Weapons mod uses. Not the real program.
package mezz.jei.api.gui.builder;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
}
