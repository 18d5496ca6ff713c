/*
 * Makes a shapeless crafting recipe from exactly one purification tablet and one water container
 * whose purity is below 3. The result is one copy of that container with its "Purity" tag set to
 * 3. matches checks the grid, assemble builds the result, and getRemainingItems returns the tablet
 * with one more point of damage unless that wears it out. The overridden hooks m_7457_, m_5874_
 * and m_5818_ only forward to those three methods. The serializer is registered through
 * RECIPE_SERIALIZERS under the "lostweapons" namespace, so that register has to be attached before
 * SERIALIZER.get() can resolve.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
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

public class PurificationRecipe extends CustomRecipe {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * Registered as "purification" in the "lostweapons" namespace; the serializer builds each
     * recipe from its id and category through the constructor reference.
     */
    public static final RegistryObject<SimpleCraftingRecipeSerializer<PurificationRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("purification",
                    () -> new SimpleCraftingRecipeSerializer<>(PurificationRecipe::new));

    public PurificationRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        boolean hasTablet = false;
        boolean hasWaterContainer = false;
        int totalItems = 0;

        // Any occupied slot that is neither a tablet nor a qualifying water container fails the
        // match at once, so one stray item blocks the recipe.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                totalItems++;

                // Check for purification tablets
                if (stack.m_150930_(ModItems.PURIFICATION_TABLETS.get())) {
                    // A second tablet rejects the grid instead of being counted.
                    if (hasTablet) return false;
                    hasTablet = true;
                }
                // Check for water containers with purity
                else if (isWaterWithPurity(stack)) {
                    // Only one water container may be purified per craft.
                    if (hasWaterContainer) return false;

                    // Reject if already at max purity
                    int purity = getPurity(stack);
                    // Purity 3 is the value assemble writes, so water that is already fully
                    // purified is refused, while 0 to 2 pass; for example, purity 2 matches and
                    // purity 3 does not.
                    if (purity >= 3) return false;

                    hasWaterContainer = true;
                }
                else {
                    return false; // Invalid item in grid
                }
            }
        }

        // Both flags together with a count of two mean the grid holds exactly one tablet, one
        // container and nothing else.
        return hasTablet && hasWaterContainer && totalItems == 2;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find the water container and set purity to max
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Takes the first qualifying stack; matches has already ensured there is only one.
            if (!stack.m_41619_() && isWaterWithPurity(stack)) {
                // Works on a copy so the grid stack is left alone, and forces the count to 1 so a
                // stacked input still yields a single purified item.
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);

                // Set purity to max
                CompoundTag tag = result.m_41784_();
                // Only Purity is overwritten, and other entries on the copy's tag, such as a
                // potion's "Potion" string, are kept.
                tag.m_128405_("Purity", 3);

                return result;
            }
        }
        // Reached only when no water container is in the grid, which matches would already have
        // rejected.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid needs at least two cells, so 1x2 fits and 1x1 does not.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Return damaged purification tablet
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_150930_(ModItems.PURIFICATION_TABLETS.get())) {
                ItemStack damaged = stack.m_41777_();
                // The copy gains one damage and is returned only while it stays below maximum
                // damage. For example, with a maximum of 10, damage 8 becomes 9 and the tablet
                // comes back, but damage 9 becomes 10 and the slot stays empty.
                damaged.m_41721_(damaged.m_41773_() + 1);
                if (damaged.m_41773_() < damaged.m_41776_()) {
                    remaining.set(i, damaged);
                }
            }
        }

        return remaining;
    }

    private static boolean isWaterWithPurity(ItemStack stack) {
        // Check if stack has Purity NBT or is a known water container
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Purity")) {
            return true;
        }

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry key is never treated as water.
        if (id == null) return false;

        String full = id.toString();
        return full.equals("lostweapons:metal_canteen") ||
               full.equals("lostweapons:expedition_canteen") ||
               full.equals("lostweapons:hikers_thermos") ||
               full.equals("lostweapons:plastic_water_bottle") ||
               full.equals("rationcraft:water_cup") ||
               full.equals("rationcraft:hot_water_cup") ||
               full.equals("thirst:terracotta_water_bowl") ||
               (full.equals("minecraft:potion") && stack.m_41782_()
                       && stack.m_41783_().m_128461_("Potion").equals("minecraft:water")); // vanilla water
    }

    private static int getPurity(ItemStack stack) {
        // A missing tag reads as 0, so listed containers that have never been purified count as
        // unpurified.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("Purity")) {
            return stack.m_41783_().m_128451_("Purity");
        }
        return 0; // Unpurified
    }

    @Override
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        return getRemainingItems(container);
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
