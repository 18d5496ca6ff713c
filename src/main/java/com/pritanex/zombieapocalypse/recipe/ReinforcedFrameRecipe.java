/*
 * Accepts a shapeless grid of exactly one weapon plus one REINFORCEMENT_PLATE, two SCRAP_METAL,
 * two NUT and two BOLT, and returns a copy of the weapon with a "Reinforced" flag in its tag.
 * matches tallies every non-skipped slot and rejects any stray item, a second weapon, or a weapon
 * already carrying the flag. assemble then scans the grid again for the weapon instead of reusing
 * what matches found. Weapons are recognised either by vanilla tool class or by a lostweapons
 * registry id containing certain words.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ReinforcedFrameRecipe extends CustomRecipe {

    /**
     * This is a separate register from the other recipe classes, but it uses the same lostweapons
     * namespace.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<RecipeSerializer<ReinforcedFrameRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("reinforced_frame", () -> new SimpleCraftingRecipeSerializer<>(ReinforcedFrameRecipe::new));

    public ReinforcedFrameRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        // weapon starts as ItemStack.f_41583_ and is replaced by the first weapon seen. Any later
        // weapon finds it already set and fails the check below.
        ItemStack weapon = ItemStack.f_41583_;
        int plate = 0;
        int scrap = 0;
        int nuts = 0;
        int bolts = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Plate, scrap, nut and bolt are tested before isValidWeapon, so those items are
            // counted as parts even if they would also pass the weapon test.
            if (stack.m_150930_(ModItems.REINFORCEMENT_PLATE.get())) {
                plate++;
            } else if (stack.m_150930_(ModItems.SCRAP_METAL.get())) {
                scrap++;
            } else if (stack.m_150930_(ModItems.NUT.get())) {
                nuts++;
            } else if (stack.m_150930_(ModItems.BOLT.get())) {
                bolts++;
            } else if (isValidWeapon(stack)) {
                // Check if weapon is not already reinforced
                if (alreadyReinforced(stack)) return false;
                // The flag check comes first, so a reinforced weapon is rejected even when it is
                // the only weapon present.
                if (!weapon.m_41619_()) return false; // Only one weapon allowed
                weapon = stack;
            } else {
                return false; // Invalid item
            }
        }

        // Need exactly 1 weapon + 1 plate + 2 scrap + 2 nuts + 2 bolts = 8 items
        return !weapon.m_41619_() && plate == 1 && scrap == 2 && nuts == 2 && bolts == 2;
    }

    /**
     * This relies on matches having allowed exactly one weapon, so the first slot that passes
     * isValidWeapon is that weapon. The plate, scrap, nuts and bolts do not appear in the result.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find and copy the weapon
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && isValidWeapon(stack)) {
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);

                // Mark as reinforced via NBT
                CompoundTag tag = result.m_41784_();
                // alreadyReinforced reads this same key, so the result cannot go through this
                // recipe a second time. ReinforcementUpgradeRecipe uses a different key,
                // "ReinforcementPlate", so neither flag blocks the other recipe.
                tag.m_128379_("Reinforced", true);

                return result;
            }
        }
        // Reached only when no slot passes isValidWeapon, meaning the grid could not have
        // satisfied matches.
        return ItemStack.f_41583_;
    }

    /**
     * Any TieredItem passes, which already covers the four named vanilla classes and also other
     * tiered tools such as hoes.
     */
    private boolean isValidWeapon(ItemStack stack) {
        Item item = stack.m_41720_();

        // Check for vanilla tool types first
        if (item instanceof SwordItem || item instanceof AxeItem ||
            item instanceof PickaxeItem || item instanceof ShovelItem ||
            item instanceof TieredItem) {
            return true;
        }

        // Check for lostweapons improvised weapons by ID
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key is treated as not a weapon rather than failing on toString.
        if (id == null) return false;

        String itemId = id.toString();
        // This is a plain substring test on the full id. For example, lostweapons:steel_pipe
        // passes on "pipe", while the same path in another namespace fails the prefix check.
        return itemId.startsWith("lostweapons:") &&
               (itemId.contains("bat") || itemId.contains("pipe") ||
                itemId.contains("shiv") || itemId.contains("club") ||
                itemId.contains("board") || itemId.contains("machete") ||
                itemId.contains("hatchet"));
    }

    private boolean alreadyReinforced(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag at all counts as not reinforced.
        return tag != null && tag.m_128471_("Reinforced");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Eight inputs need at least eight cells: a 3x3 grid (9) passes, a 2x2 grid (4) fails.
        return width * height >= 8;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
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
