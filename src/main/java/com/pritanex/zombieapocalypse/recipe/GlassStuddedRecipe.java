/*
 * Defines a shapeless crafting recipe that takes one weapon plus one or more broken glass shard
 * slots and returns a single copy of that weapon with its GlassStuds count raised by one per shard
 * slot. matches scans the grid and accepts exactly one weapon, at least one shard and no other
 * items, and refuses a craft that would pass MAX_GLASS. assemble then rescans the grid to build
 * the result. isValidWeapon decides what counts as a weapon.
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

/**
 * Glass Studded Weapon Recipe - Shapeless recipe that adds broken glass shards to weapons.
 * <p>
 * Recipe: Weapon + Broken Glass Shards (shapeless)
 * Result: Same weapon with the shard count in the GlassStuds NBT tag, capped at MAX_GLASS
 */
public class GlassStuddedRecipe extends CustomRecipe {

    /**
     * Deferred register for recipe serializers in the lostweapons namespace; SERIALIZER only
     * resolves once this register has been hooked into Forge's registry events.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<RecipeSerializer<GlassStuddedRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("glass_studded", () -> new SimpleCraftingRecipeSerializer<>(GlassStuddedRecipe::new));

    /**
     * Upper limit for GlassStuds. For example, a weapon with 8 studs plus 3 shard slots would
     * reach 11 and fails in matches, while 7 plus 3 reaches exactly 10 and passes.
     */
    public static final int MAX_GLASS = 10;

    public GlassStuddedRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        // Starts as the empty stack, so the emptiness checks below mean that no weapon has been
        // found yet.
        ItemStack weapon = ItemStack.f_41583_;
        int glassSlots = 0;
        int totalItems = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            totalItems++;

            // Each shard slot counts once whatever its stack size, so a slot holding 5 shards adds
            // only one stud.
            if (stack.m_150930_(ModItems.BROKEN_GLASS_SHARD.get())) {
                glassSlots++;
            } else if (isValidWeapon(stack)) {
                // A second weapon in the grid fails the match.
                if (!weapon.m_41619_()) return false;
                weapon = stack;
            } else {
                return false; // Invalid item
            }
        }

        if (weapon.m_41619_() || glassSlots == 0) return false;

        int currentGlass = getGlassStuds(weapon);
        // The current count comes from the weapon's own tag, so repeated crafts accumulate toward
        // the cap.
        return currentGlass + glassSlots <= MAX_GLASS && totalItems >= 2; // Need weapon + at least 1 glass shard, none past the cap
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack weapon = ItemStack.f_41583_;
        int glassSlots = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.BROKEN_GLASS_SHARD.get())) {
                glassSlots++;
            } else if (isValidWeapon(stack)) {
                // There is no duplicate check here; assemble relies on matches having already
                // confirmed a single weapon and only shards.
                weapon = stack;
            }
        }

        if (weapon.m_41619_()) return ItemStack.f_41583_;

        // Copies the weapon and forces a count of 1, so the grid stack is not modified and a
        // stacked input still yields one item.
        ItemStack result = weapon.m_41777_();
        result.m_41764_(1);
        // Math.min guards the cap a second time; after a passing match it equals the plain sum.
        int newTotal = Math.min(MAX_GLASS, getGlassStuds(result) + glassSlots);

        // Creates the tag if it is absent and overwrites any earlier GlassStuds value.
        result.m_41784_().m_128405_("GlassStuds", newTotal);

        return result;
    }

    private boolean isValidWeapon(ItemStack stack) {
        Item item = stack.m_41720_();

        // Any vanilla melee tool or tiered item counts
        if (item instanceof SwordItem || item instanceof AxeItem ||
                item instanceof PickaxeItem || item instanceof ShovelItem || item instanceof TieredItem) {
            return true;
        }

        // Otherwise accept the mod's improvised weapons by registry name
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
        // An item without a registry key cannot be matched by id, so it is refused.
        if (itemId == null) {
            // Skip items not in registry
            return false;
        }
        String itemIdStr = itemId.toString();

        // Only ids in the lostweapons namespace are checked, and a listed word anywhere in the id
        // qualifies, even inside a longer word.
        if (itemIdStr.startsWith("lostweapons:")) {
            return itemIdStr.contains("bat") || itemIdStr.contains("pipe") ||
                    itemIdStr.contains("shiv") || itemIdStr.contains("club") ||
                    itemIdStr.contains("board") || itemIdStr.contains("machete") ||
                    itemIdStr.contains("hatchet");
        }

        return false;
    }

    /**
     * A stack with no tag reports 0, and a tag without the key also gives 0 from the integer
     * lookup.
     */
    public static int getGlassStuds(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_("GlassStuds") : 0;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid of two or more slots fits, so 2x2 and 3x3 grids work and 1x1 does not.
        return width * height >= 2; // Need at least 2 slots (weapon + glass)
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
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
