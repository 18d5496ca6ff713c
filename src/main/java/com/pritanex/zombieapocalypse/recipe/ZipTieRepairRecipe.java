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

/**
 * Zip Tie repair recipe for damaged tools
 * Recipe: Any damaged tool + Zip Tie (shapeless)
 * Result: Same tool with 3 points of damage repaired and its zip tie count increased
 *
 * Returns no remaining items, so both inputs are consumed.
 */
public class ZipTieRepairRecipe extends CustomRecipe {
    /**
     * A second register on the same "lostweapons" namespace, so its ids must stay distinct from
     * the three weapon serializer ids.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<SimpleCraftingRecipeSerializer<ZipTieRepairRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("zip_tie_repair",
                    () -> new SimpleCraftingRecipeSerializer<>(ZipTieRepairRecipe::new));

    public ZipTieRepairRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * The zip tie check comes before the tool check, so a zip tie is never taken as the tool. Any
     * other occupied slot fails the match, so itemCount == 2 holds whenever one tool and one zip
     * tie were found.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack tool = ItemStack.f_41583_;
        boolean hasZipTie = false;
        int itemCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            itemCount++;

            // Check for Zip Tie
            if (stack.m_150930_(ModItems.ZIP_TIE.get())) {
                if (hasZipTie) {
                    return false; // Only one zip tie allowed
                }
                hasZipTie = true;
            }
            // Check for damaged tool (any tool is allowed)
            else if (stack.m_41763_() && stack.m_41773_() > 0) {
                if (!tool.m_41619_()) {
                    return false; // Multiple tools not allowed
                }
                tool = stack;
            }
            // Invalid item in grid
            else {
                return false;
            }
        }

        // Need exactly: 1 damaged tool + 1 Zip Tie
        return !tool.m_41619_() && hasZipTie && itemCount == 2;
    }

    /**
     * Picks the first non-zip-tie stack passing m_41763_ without checking its damage. This is
     * correct only because matches allowed exactly one such stack. Returns f_41583_ if none is
     * found.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find the tool and repair it
        ItemStack tool = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Find the damaged tool (not the zip tie)
            if (!stack.m_150930_(ModItems.ZIP_TIE.get()) && stack.m_41763_()) {
                tool = stack.m_41777_();
                break;
            }
        }

        if (!tool.m_41619_()) {
            // Repair a fixed 3 points of damage
            int currentDamage = tool.m_41773_();
            int repairAmount = 3;
            // Clamped at zero: damage 5 becomes 2, damage 2 becomes 0, never negative.
            int newDamage = Math.max(0, currentDamage - repairAmount);
            tool.m_41721_(newDamage);

            // Track zip tie usage
            CompoundTag tag = tool.m_41784_();
            // Each craft adds one to the stored count, so 2 becomes 3.
            int zipTieCount = tag.m_128451_("ZipTieCount");
            tag.m_128405_("ZipTieCount", zipTieCount + 1);
        }

        return tool;
    }

    /**
     * Only a 1x1 grid is refused; 1x2 and 2x1 both fit the two ingredients.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return width >= 2 || height >= 2; // Need at least 2 slots
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * One entry per container slot, all f_41583_.
     */
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // No remainders: the zip tie and the damaged tool are both consumed
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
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
