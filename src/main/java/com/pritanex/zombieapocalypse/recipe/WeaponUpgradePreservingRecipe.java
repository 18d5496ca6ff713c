/*
 * Defines one crafting recipe class with three variants (barbed bat, nail bat, nail board), picked
 * by a fixed enum value, each with its own serializer registered under the "lostweapons"
 * namespace. matches sends the grid to a per-variant scanner that counts the allowed ingredients
 * and rejects any other item, so slot positions do not matter. assemble then finds the source
 * weapon, creates the upgraded item and copies four true-valued upgrade flags from the source tag
 * onto it. The overridden m_ methods forward to matches and assemble, and m_7707_ maps the variant
 * back to the serializer that built it.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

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
 * Weapon upgrade recipe that carries the source weapon's upgrade flags
 * over to the upgraded weapon.
 */
public class WeaponUpgradePreservingRecipe extends CustomRecipe {
    /**
     * All three serializers hang off this one register, so their get() calls only resolve once the
     * register has been attached and registration has run.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The factory fixes the variant, so every recipe loaded through "barbed_bat_upgrade" is a
     * BARBED_BAT recipe whatever its JSON holds; the two serializers below follow the same
     * pattern.
     */
    public static final RegistryObject<RecipeSerializer<WeaponUpgradePreservingRecipe>> BARBED_BAT_SERIALIZER =
            RECIPE_SERIALIZERS.register("barbed_bat_upgrade",
                    () -> new SimpleCraftingRecipeSerializer<>((id, category) -> new WeaponUpgradePreservingRecipe(id, category, RecipeType.BARBED_BAT)));

    public static final RegistryObject<RecipeSerializer<WeaponUpgradePreservingRecipe>> NAIL_BAT_SERIALIZER =
            RECIPE_SERIALIZERS.register("nail_bat_upgrade",
                    () -> new SimpleCraftingRecipeSerializer<>((id, category) -> new WeaponUpgradePreservingRecipe(id, category, RecipeType.NAIL_BAT)));

    public static final RegistryObject<RecipeSerializer<WeaponUpgradePreservingRecipe>> NAIL_BOARD_SERIALIZER =
            RECIPE_SERIALIZERS.register("nail_board_upgrade",
                    () -> new SimpleCraftingRecipeSerializer<>((id, category) -> new WeaponUpgradePreservingRecipe(id, category, RecipeType.NAIL_BOARD)));

    /**
     * The variant decides the ingredient check in matches, the source and result items in
     * assemble, and the serializer returned by m_7707_.
     */
    public enum RecipeType {
        BARBED_BAT,
        NAIL_BAT,
        NAIL_BOARD
    }

    /**
     * Set once in the constructor and never changed, so a recipe instance keeps one variant for
     * its whole life.
     */
    private final RecipeType recipeType;

    public WeaponUpgradePreservingRecipe(ResourceLocation id, CraftingBookCategory category, RecipeType recipeType) {
        super(id, category);
        this.recipeType = recipeType;
    }

    /**
     * Any recipeType that matches none of the branches, such as null, falls through to false.
     */
    public boolean matches(CraftingContainer container, Level level) {
        if (recipeType == RecipeType.BARBED_BAT) {
            return matchesBarbedBat(container);
        } else if (recipeType == RecipeType.NAIL_BAT) {
            return matchesNailBat(container);
        } else if (recipeType == RecipeType.NAIL_BOARD) {
            return matchesNailBoard(container);
        }
        return false;
    }

    private boolean matchesBarbedBat(CraftingContainer container) {
        // This placeholder means "no bat seen yet"; the duplicate check below and the final test
        // both rely on it.
        ItemStack baseballBat = ItemStack.f_41583_;
        int wireCount = 0;
        int ductTapeCount = 0;

        // One pass over every slot; empty slots are skipped and any foreign item ends the scan at
        // once.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.BASEBALL_BAT.get())) {
                if (!baseballBat.m_41619_()) return false; // Multiple bats not allowed
                baseballBat = stack;
            } else if (stack.m_150930_(ModItems.WIRE.get())) {
                wireCount++;
            } else if (stack.m_150930_(ModItems.DUCT_TAPE.get())) {
                ductTapeCount++;
            } else {
                return false; // Invalid item
            }
        }

        // Need exactly: 1 bat + 3 wire + 2 duct tape
        return !baseballBat.m_41619_() && wireCount == 3 && ductTapeCount == 2;
    }

    /**
     * Same scan as the barbed bat, but it needs 1 bat and exactly 6 nails, so 7 occupied slots.
     */
    private boolean matchesNailBat(CraftingContainer container) {
        ItemStack baseballBat = ItemStack.f_41583_;
        int nailCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.BASEBALL_BAT.get())) {
                if (!baseballBat.m_41619_()) return false; // Multiple bats not allowed
                baseballBat = stack;
            } else if (stack.m_150930_(ModItems.NAIL.get())) {
                nailCount++;
            } else {
                return false; // Invalid item
            }
        }

        // Need exactly: 1 bat + 6 nails
        return !baseballBat.m_41619_() && nailCount == 6;
    }

    /**
     * Uses a wooden plank club as the base instead of a bat; it needs 1 club and 6 nails, so 7
     * occupied slots.
     */
    private boolean matchesNailBoard(CraftingContainer container) {
        ItemStack plank = ItemStack.f_41583_;
        int nailCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.WOODEN_PLANK_CLUB.get())) {
                if (!plank.m_41619_()) return false; // Multiple planks not allowed
                plank = stack;
            } else if (stack.m_150930_(ModItems.NAIL.get())) {
                nailCount++;
            } else {
                return false; // Invalid item
            }
        }

        // Need exactly: 1 plank + 6 nails
        return !plank.m_41619_() && nailCount == 6;
    }

    /**
     * Relies on matches having passed; the break keeps the first source weapon in slot order, and
     * matches allows only one.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find the source weapon (baseball bat or wooden plank club)
        ItemStack sourceWeapon = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            // The variant limits which item counts as the source, so the bat branch never runs for
            // NAIL_BOARD, and the club branch runs only for NAIL_BOARD.
            if ((recipeType == RecipeType.BARBED_BAT || recipeType == RecipeType.NAIL_BAT) &&
                stack.m_150930_(ModItems.BASEBALL_BAT.get())) {
                sourceWeapon = stack;
                break;
            } else if (recipeType == RecipeType.NAIL_BOARD &&
                stack.m_150930_(ModItems.WOODEN_PLANK_CLUB.get())) {
                sourceWeapon = stack;
                break;
            }
        }

        // When no source weapon is found, assemble skips to the placeholder returned at the end.
        if (!sourceWeapon.m_41619_()) {
            // Determine result item
            ItemStack resultWeapon = ItemStack.f_41583_;
            if (recipeType == RecipeType.BARBED_BAT) {
                resultWeapon = new ItemStack(ModItems.BARBED_BAT.get());
            } else if (recipeType == RecipeType.NAIL_BAT) {
                resultWeapon = new ItemStack(ModItems.NAIL_BAT.get());
            } else if (recipeType == RecipeType.NAIL_BOARD) {
                resultWeapon = new ItemStack(ModItems.NAIL_BOARD.get());
            }

            // Copy upgrade NBT from source to result
            if (sourceWeapon.m_41782_()) {
                CompoundTag oldTag = sourceWeapon.m_41783_();
                CompoundTag newTag = resultWeapon.m_41784_();

                // Copy all upgrade-related NBT keys
                if (oldTag.m_128471_("LeatherHandle")) {
                    newTag.m_128379_("LeatherHandle", true);
                }
                if (oldTag.m_128471_("ReinforcementPlate")) {
                    newTag.m_128379_("ReinforcementPlate", true);
                }
                if (oldTag.m_128471_("HeadWeight")) {
                    newTag.m_128379_("HeadWeight", true);
                }
                if (oldTag.m_128471_("Serrated")) {
                    newTag.m_128379_("Serrated", true);
                }
            }
            return resultWeapon;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Accepts grids whose area is at least 6, e.g. 2×3 gives 6 and passes, while 2×2 gives 4 and
     * is refused.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 6;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        if (recipeType == RecipeType.BARBED_BAT) {
            return BARBED_BAT_SERIALIZER.get();
        } else if (recipeType == RecipeType.NAIL_BAT) {
            return NAIL_BAT_SERIALIZER.get();
        } else if (recipeType == RecipeType.NAIL_BOARD) {
            return NAIL_BOARD_SERIALIZER.get();
        }
        // Reached only when recipeType matches no branch.
        return BARBED_BAT_SERIALIZER.get(); // Default fallback
    }

    /**
     * Forwards to assemble so the game's result call gets the upgraded item.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    /**
     * Forwards to matches so the game's match test uses the per-variant scan.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
