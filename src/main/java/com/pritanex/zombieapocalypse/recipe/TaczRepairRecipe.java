package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.NonNullList;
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

/**
 * Weapon repair recipe for TACZ items
 * Recipe: Any damaged TACZ item + GunOil (shapeless)
 * Result: Same item with reduced damage
 */
public class TaczRepairRecipe extends CustomRecipe {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * Typed as SimpleCraftingRecipeSerializer, and m_7707_ widens it to RecipeSerializer<?>.
     */
    public static final RegistryObject<SimpleCraftingRecipeSerializer<TaczRepairRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("tacz_repair",
                    () -> new SimpleCraftingRecipeSerializer<>(TaczRepairRecipe::new));

    public TaczRepairRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Any non-empty stack other than a qualifying tacz item or gun oil rejects the grid at once,
     * as does a second tacz item or a second oil.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack taczItem = ItemStack.f_41583_;
        boolean hasGunOil = false;
        int itemCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            itemCount++;

            // Check for TACZ item
            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // A tacz item that fails m_41763_ or has m_41773_() of 0 falls through to the gun-oil
            // test and, failing that, rejects the grid.
            if (itemId != null && "tacz".equals(itemId.m_135827_()) && stack.m_41763_() && stack.m_41773_() > 0) {
                // Found a damaged TACZ item
                if (!taczItem.m_41619_()) {
                    return false; // Multiple TACZ items not allowed
                }
                taczItem = stack;
            }
            // Check for GunOil
            else if (stack.m_150930_(ModItems.GUN_OIL.get())) {
                if (hasGunOil) {
                    return false; // Multiple gun oils not needed
                }
                hasGunOil = true;
            }
            // Invalid item in grid
            else {
                return false;
            }
        }

        // Need exactly: 1 damaged TACZ item + 1 GunOil
        return !taczItem.m_41619_() && hasGunOil && itemCount == 2;
    }

    /**
     * This scan omits the m_41773_() > 0 check and takes the first tacz stack passing m_41763_,
     * which is safe only because matches has already admitted exactly one such stack.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find the TACZ item and repair it
        ItemStack taczItem = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                if (itemId != null && "tacz".equals(itemId.m_135827_()) && stack.m_41763_()) {
                    // Copying leaves the grid stack for the crafting system to consume.
                    taczItem = stack.m_41777_();
                    break;
                }
            }
        }

        if (!taczItem.m_41619_()) {
            // Repair 15% of max durability, at least 1 point
            int maxDamage = taczItem.m_41776_();
            int currentDamage = taczItem.m_41773_();
            // Example: a maximum of 250 gives 250*0.15 = 37.5, truncated to 37, so damage 100
            // becomes 63. A maximum of 5 gives 0, which is raised to 1.
            int repairAmount = Math.max(1, (int) (maxDamage * 0.15)); // 15% of max durability
            // Clamping at zero means damage 20 with a repair of 37 ends at 0 instead of going
            // negative.
            int newDamage = Math.max(0, currentDamage - repairAmount);
            taczItem.m_41721_(newDamage);
        }

        return taczItem;
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Every slot defaults to ItemStack.f_41583_, so the tacz item's slot comes back empty and
        // that item is consumed.
        NonNullList<ItemStack> remainingItems = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);

        // The gun oil loses one durability and stays in the grid
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);

            if (stack.m_150930_(ModItems.GUN_OIL.get())) {
                ItemStack remaining = stack.m_41777_();
                // The copy's damage value is raised by one before the break check.
                remaining.m_41721_(remaining.m_41773_() + 1);

                // Only keep if not broken
                if (remaining.m_41773_() < remaining.m_41776_()) {
                    remainingItems.set(i, remaining);
                }
            }
        }

        return remainingItems;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Two slots are enough, so even a 2x1 grid can hold the item and the oil.
        return width * height >= 2; // Need at least 2 slots
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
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
