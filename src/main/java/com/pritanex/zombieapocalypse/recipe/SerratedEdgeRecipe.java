/*
 * Defines a crafting recipe with no fixed layout that adds a boolean "Serrated" tag to one weapon
 * when it is placed with exactly two scrap metal, two nails and two Items.f_42484_ stacks. m_5818_
 * and m_5874_ delegate to matches and assemble, which scan the grid independently. assemble does
 * not re-check the materials and relies on matches having passed first. The serializer is held in
 * this class's own deferred register, and SERIALIZER.get() only resolves after RECIPE_SERIALIZERS
 * has been registered with a Forge event bus.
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
import net.minecraft.world.item.Items;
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

/**
 * Fusion recipe for Serrated Edge upgrade
 * Recipe: A weapon + 2 Scrap Metal + 2 Nails + 2 Flint
 * Result: Same weapon marked as Serrated in its NBT data
 */
public class SerratedEdgeRecipe extends CustomRecipe {
    /**
     * The "lostweapons" namespace gives the serializer the id lostweapons:serrated_edge, so recipe
     * JSON must refer to that id.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * SimpleCraftingRecipeSerializer builds the recipe from only its id and category, so no
     * ingredients come from data and all matching lives in matches.
     */
    public static final RegistryObject<RecipeSerializer<SerratedEdgeRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("serrated_edge",
                    () -> new SimpleCraftingRecipeSerializer<>(SerratedEdgeRecipe::new));

    public SerratedEdgeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Materials are tested before isValidWeapon, so an item that is both a material and a weapon
     * is counted as a material. Counts are per stack rather than per item, so a stack of five
     * nails counts as one. Example: a weapon with 2+2+2 materials returns true, while a third nail
     * makes nailCount 3 and returns false.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int scrapCount = 0;
        int nailCount = 0;
        int flintCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.SCRAP_METAL.get())) {
                scrapCount++;
            } else if (stack.m_150930_(ModItems.NAIL.get())) {
                nailCount++;
            } else if (stack.m_150930_(Items.f_42484_)) {
                flintCount++;
            } else if (isValidWeapon(stack)) {
                // Check if weapon is already serrated
                if (alreadySerrated(stack)) {
                    // Rejecting an already tagged weapon stops the upgrade from being applied
                    // twice.
                    return false;
                }
                if (!weapon.m_41619_()) {
                    return false; // Multiple weapons
                }
                weapon = stack;
            } else {
                return false; // Invalid item
            }
        }

        // The counts must be exact, so extra or missing materials both fail.
        return !weapon.m_41619_() && scrapCount == 2 && nailCount == 2 && flintCount == 2;
    }

    /**
     * Takes the first slot, in slot order, that passes isValidWeapon.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Find the weapon
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && isValidWeapon(stack)) {
                // The grid stack is copied so that the result can be tagged without touching the
                // input, and the count is forced to 1 even if the stack held more.
                ItemStack result = stack.m_41777_();
                result.m_41764_(1); // Only return one weapon

                // Mark the weapon as serrated in NBT
                CompoundTag tag = result.m_41784_();
                // The key must stay identical to the one alreadySerrated reads, or the guard
                // against repeats stops working.
                tag.m_128379_("Serrated", true);

                return result;
            }
        }
        // Reached only when no slot passes isValidWeapon.
        return ItemStack.f_41583_;
    }

    /**
     * Vanilla items pass by class. Items from other sources pass only if their registry id has the
     * "lostweapons:" prefix and contains one of the listed substrings anywhere, so an id such as
     * lostweapons:nail_bat matches through "bat".
     */
    private boolean isValidWeapon(ItemStack stack) {
        Item item = stack.m_41720_();

        // Check if it's a tiered item (swords, axes, etc.)
        if (item instanceof SwordItem ||
            item instanceof AxeItem ||
            item instanceof PickaxeItem ||
            item instanceof ShovelItem ||
            item instanceof TieredItem) {
            return true;
        }

        // Check for mod weapons
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // getKey can give null for an item that is not registered, and such an item is then
        // rejected.
        if (id != null) {
            String itemId = id.toString();
            return itemId.startsWith("lostweapons:") && (
                itemId.contains("bat") ||
                itemId.contains("pipe") ||
                itemId.contains("shiv") ||
                itemId.contains("club") ||
                itemId.contains("board") ||
                itemId.contains("machete") ||
                itemId.contains("hatchet")
            );
        }

        return false;
    }

    /**
     * A stack with no tag counts as not serrated.
     */
    private boolean alreadySerrated(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("Serrated");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Seven slots are required, so a 3x3 grid qualifies and a 2x2 grid of four slots does not.
        return width * height >= 7; // Weapon plus six materials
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
