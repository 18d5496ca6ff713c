/*
 * Defines a shapeless crafting recipe that adds nails to a melee weapon. One MeleeWeaponItem plus
 * one or more nail slots yields a copy of the weapon whose NailCount tag grows by one per nail
 * slot. matches checks the grid and enforces MAX_NAILS; assemble rescans it and reads the existing
 * count through getNailCount. The serializer is registered through a deferred register in the
 * lostweapons namespace.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.item.MeleeWeaponItem;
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

/**
 * Nail Studding Recipe - Allows adding nails to melee weapons.
 * <p>
 * Nails are added to a weapon in a shapeless crafting recipe.
 * The nail count is tracked in the NailCount NBT tag, capped at MAX_NAILS.
 */
public class NailStuddingRecipe extends CustomRecipe {

    /**
     * Cap on NailCount. For example, 18 nails plus 2 nail slots reaches 20 and passes, while 18
     * plus 3 fails in matches.
     */
    public static final int MAX_NAILS = 20;

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * Registered under nail_studding and returned by the serializer hook; it only resolves after
     * the deferred register has fired.
     */
    public static final RegistryObject<SimpleCraftingRecipeSerializer<NailStuddingRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("nail_studding", () -> new SimpleCraftingRecipeSerializer<>(NailStuddingRecipe::new));

    public NailStuddingRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int nailSlots = 0;
        int totalItems = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            totalItems++;

            // Only MeleeWeaponItem instances count as weapons here.
            if (stack.m_41720_() instanceof MeleeWeaponItem) {
                if (!weapon.m_41619_()) {
                    return false; // Multiple weapons
                }
                weapon = stack;
            } else if (stack.m_150930_(ModItems.NAIL.get())) {
                // Counts slots, not stack sizes, so a slot holding several nails adds only one.
                nailSlots++;
            } else {
                // Any item that is neither a weapon nor a nail rejects the whole grid.
                return false; // Invalid item (not weapon or nail)
            }
        }

        if (weapon.m_41619_()) return false;
        if (nailSlots == 0) return false;

        int currentNails = getNailCount(weapon);
        // The count read from the weapon's tag makes repeated crafts accumulate toward the cap.
        return currentNails + nailSlots <= MAX_NAILS && totalItems >= 2; // Need weapon + at least 1 nail, none past the cap
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack weapon = ItemStack.f_41583_;
        int nailSlots = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Assumes matches has already confirmed a single weapon; if several were present, the
            // last one scanned would be used.
            if (stack.m_41720_() instanceof MeleeWeaponItem) {
                weapon = stack;
            } else if (stack.m_150930_(ModItems.NAIL.get())) {
                nailSlots++;
            }
        }

        // Create a new weapon copy with nail count incremented
        ItemStack result = weapon.m_41777_();
        int currentNails = getNailCount(result);
        // Math.min keeps the stored count at or below MAX_NAILS even if this is reached without a
        // passing match.
        int newTotal = Math.min(MAX_NAILS, currentNails + nailSlots);

        // Creates the tag if needed and overwrites the previous NailCount.
        result.m_41784_().m_128405_("NailCount", newTotal);

        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid of two or more slots fits.
        return width * height >= 2; // At least 2 slots (weapon + nail)
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * Returns 0 when the stack has no tag or the tag lacks NailCount.
     */
    public static int getNailCount(ItemStack weapon) {
        if (weapon.m_41782_() && weapon.m_41783_().m_128441_("NailCount")) {
            return weapon.m_41783_().m_128451_("NailCount");
        }
        return 0;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // The crafting hooks delegate to assemble and matches, so both entry points share one
        // implementation.
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
