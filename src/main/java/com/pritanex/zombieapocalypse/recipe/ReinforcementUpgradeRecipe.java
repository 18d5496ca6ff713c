/*
 * Accepts a shapeless grid of one weapon and one REINFORCEMENT_PLATE and returns a copy of the
 * weapon. The copy gets a "ReinforcementPlate" flag in its tag and has up to 15 points taken off
 * its damage value. matches rejects stray items, a second weapon, extra plates, or a weapon
 * already carrying the flag. assemble scans the grid again for the weapon and repairs the copy,
 * leaving the grid stacks unchanged. The weapon test uses the same class and id rules as
 * ReinforcedFrameRecipe.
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

public class ReinforcementUpgradeRecipe extends CustomRecipe {

    /**
     * This is an independent register in the lostweapons namespace, registered under
     * "reinforcement_upgrade".
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<RecipeSerializer<ReinforcementUpgradeRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("reinforcement_upgrade", () -> new SimpleCraftingRecipeSerializer<>(ReinforcementUpgradeRecipe::new));

    public ReinforcementUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        // Holds the single accepted weapon. Finding another weapon while this is already set
        // returns false.
        ItemStack weapon = ItemStack.f_41583_;
        int reinforcementPlateCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (isValidWeapon(stack)) {
                // Check if weapon is not already reinforced
                if (hasReinforcement(stack)) return false;
                if (!weapon.m_41619_()) return false; // Only one weapon allowed
                weapon = stack;
            } else if (stack.m_150930_(ModItems.REINFORCEMENT_PLATE.get())) {
                // Plates are counted rather than flagged, so a second plate reaches the final
                // check and fails the == 1 test.
                reinforcementPlateCount++;
            } else {
                return false; // Invalid item
            }
        }

        // Need exactly 1 weapon + 1 reinforcement plate
        return !weapon.m_41619_() && reinforcementPlateCount == 1;
    }

    /**
     * Takes the first slot that passes isValidWeapon and stops there. If no weapon is found,
     * ItemStack.f_41583_ is returned unchanged.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find and copy the weapon
        ItemStack weapon = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && isValidWeapon(stack)) {
                weapon = stack.m_41777_();
                break;
            }
        }

        if (!weapon.m_41619_()) {
            CompoundTag tag = weapon.m_41784_();
            // hasReinforcement reads this key, so matches will refuse the upgraded weapon as
            // input.
            tag.m_128379_("ReinforcementPlate", true);

            // Restore up to 15 durability
            int currentMaxDamage = weapon.m_41776_();
            // A non-positive value from m_41776_ skips the repair and leaves only the flag set.
            if (currentMaxDamage > 0) {
                int currentDamage = weapon.m_41773_();

                // The damage value is lowered by 15, with zero as the floor. For example, 40
                // becomes 25, 10 becomes 0, and 0 is left as it is.
                if (currentDamage > 15) {
                    weapon.m_41721_(currentDamage - 15);
                } else if (currentDamage > 0) {
                    weapon.m_41721_(0);
                }
            }
        }

        return weapon;
    }

    /**
     * Same weapon rules as ReinforcedFrameRecipe: any TieredItem passes, including the four named
     * vanilla classes.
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
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        // Substring match on the full id. For example, lostweapons:steel_pipe passes on "pipe",
        // while an id outside the lostweapons namespace fails.
        return itemId.startsWith("lostweapons:") &&
               (itemId.contains("bat") || itemId.contains("pipe") ||
                itemId.contains("shiv") || itemId.contains("club") ||
                itemId.contains("board") || itemId.contains("machete") ||
                itemId.contains("hatchet"));
    }

    private boolean hasReinforcement(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag counts as not yet upgraded.
        return tag != null && tag.m_128471_("ReinforcementPlate");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Two inputs fit in any area of at least two cells, for example 1x2.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // Forwards to assemble, and m_5818_ below forwards to matches.
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
