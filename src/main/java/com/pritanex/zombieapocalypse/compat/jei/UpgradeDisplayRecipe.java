package com.pritanex.zombieapocalypse.compat.jei;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * JEI-only display twin of a weapon-upgrade recipe. The recipe output is the
 * first upgraded item; the full lists of weapons and upgraded variants are
 * kept for the crafting extension to show.
 */
public class UpgradeDisplayRecipe extends ShapelessRecipe {

    public final List<ItemStack> weaponInputs;
    public final List<Ingredient> materials;
    public final List<ItemStack> upgradedOutputs;

    public UpgradeDisplayRecipe(ResourceLocation id, List<ItemStack> weaponInputs,
                                List<Ingredient> materials, List<ItemStack> upgradedOutputs) {
        super(id, "lostweapons", CraftingBookCategory.MISC, upgradedOutputs.get(0),
                buildIngredients(weaponInputs, materials));
        this.weaponInputs = weaponInputs;
        this.materials = materials;
        this.upgradedOutputs = upgradedOutputs;
    }

    private static NonNullList<Ingredient> buildIngredients(List<ItemStack> weapons, List<Ingredient> materials) {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        list.add(Ingredient.m_43927_(weapons.toArray(new ItemStack[0])));
        list.addAll(materials);
        return list;
    }
}
