/*
 * Accepts a shapeless grid holding one HIKERS_THERMOS and one INSTANT_NOODLES in any slots, and
 * nothing else, and turns them into a fresh RAMEN_THERMOS. The thermos is refused unless its
 * m_41773_ value is zero. The m_5818_ and m_5874_ overrides hand the work to matches and assemble.
 * The serializer builds each recipe from just its id and category.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RamenThermosRecipe extends CustomRecipe {

    /**
     * Like the other recipe classes here, this creates its own DeferredRegister under the
     * lostweapons namespace. It must be registered on the mod event bus before SERIALIZER.get()
     * can resolve.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The supplier defers building the serializer until registration runs. No ingredient data is
     * read, because matches and assemble hard-code the inputs and output.
     */
    public static final RegistryObject<SimpleCraftingRecipeSerializer<RamenThermosRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("ramen_thermos",
                    () -> new SimpleCraftingRecipeSerializer<>(RamenThermosRecipe::new));

    public RamenThermosRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        boolean hasThermos = false;
        boolean hasNoodles = false;
        int totalItems = 0;

        // Each stack that m_41619_ does not skip adds to totalItems. A second thermos, a second
        // noodles or any other item returns false at once.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                totalItems++;

                if (stack.m_150930_(ModItems.HIKERS_THERMOS.get())) {
                    // Thermos must not be damaged
                    if (stack.m_41773_() != 0) return false;
                    if (hasThermos) return false;
                    hasThermos = true;
                } else if (stack.m_150930_(ModItems.INSTANT_NOODLES.get())) {
                    if (hasNoodles) return false;
                    hasNoodles = true;
                } else {
                    return false; // Invalid item
                }
            }
        }

        // With both flags set, totalItems == 2 means no other stack was present. For example,
        // thermos plus noodles gives true, while a thermos alone gives false.
        return hasThermos && hasNoodles && totalItems == 2;
    }

    /**
     * The output does not depend on the grid, so nothing from the thermos stack, such as its tag
     * data, carries over.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Return ramen thermos
        return new ItemStack(ModItems.RAMEN_THERMOS.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Two inputs need at least two cells: a 1x2 area passes, a 1x1 area fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // Forwards to assemble, and m_5818_ below forwards to matches, so those two public methods
        // hold all the logic.
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
