/*
 * Builds a shapeless JEI crafting display for a weapon upgrade from an UpgradeDisplayRecipe, with
 * the weapon alternatives in the first input slot, one slot per material after it, and the
 * upgraded results in the output slot. setRecipe passes the recipe's lists to JEI's crafting grid
 * helper and then links the weapon slot to the output slot.
 */
package com.pritanex.zombieapocalypse.compat.jei;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class UpgradeCraftingExtension implements ICraftingCategoryExtension {

    /**
     * Read on each setRecipe call for weaponInputs, materials and upgradedOutputs.
     */
    private final UpgradeDisplayRecipe recipe;

    public UpgradeCraftingExtension(UpgradeDisplayRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ICraftingGridHelper craftingGridHelper, IFocusGroup focuses) {
        builder.setShapeless();
        List<List<ItemStack>> inputs = new ArrayList<>();
        // Added first so the weapon slot is inputSlots index 0, which the focus link below depends
        // on.
        inputs.add(recipe.weaponInputs);
        for (Ingredient material : recipe.materials) {
            // Each material gets its own slot, with its stacks shown as alternatives in that slot.
            inputs.add(Arrays.asList(material.m_43908_()));
        }
        List<IRecipeSlotBuilder> inputSlots = craftingGridHelper.createAndSetInputs(
                builder, inputs, 0, 0);
        IRecipeSlotBuilder outputSlot = craftingGridHelper.createAndSetOutputs(
                builder, recipe.upgradedOutputs);
        // Link the weapon slot to the output slot so each weapon cycles with its upgraded version.
        builder.createFocusLink(new IIngredientAcceptor[]{inputSlots.get(0), outputSlot});
    }
}
