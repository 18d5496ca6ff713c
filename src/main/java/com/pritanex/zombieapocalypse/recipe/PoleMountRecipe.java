/*
 * Accepts a crafting grid holding exactly one qualifying weapon that is not yet flagged
 * "PoleMounted" plus exactly one ModItems.PIPE, and yields a copy of the weapon with the boolean
 * "PoleMounted" tag set. Unlike the head-weight upgrade, durability is left untouched. matches
 * validates the grid and assemble rescans for the first weapon. Both test for the pipe before
 * calling isValidWeapon, so a PIPE stack is always treated as the pipe, even if its registry name
 * would also satisfy the name test. The serializer needs RECIPE_SERIALIZERS registered before
 * SERIALIZER.get() resolves.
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
 * Pole Mount Recipe - Shapeless recipe that mounts weapons on a pipe.
 * <p>
 * Recipe: Weapon + 1 Pipe (shapeless)
 * Result: Same weapon with the PoleMounted NBT tag
 */
public class PoleMountRecipe extends CustomRecipe {

    /**
     * Deferred register under the "lostweapons" namespace, whose entries only exist once it has
     * been registered.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The serializer builds each recipe instance through the (id, category) constructor.
     */
    public static final RegistryObject<RecipeSerializer<PoleMountRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("pole_mount", () -> new SimpleCraftingRecipeSerializer<>(PoleMountRecipe::new));

    public PoleMountRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Rejects any unrelated item, any second weapon, and any weapon already flagged. Pipes are
     * counted, so weapon + two pipes fails at the final check and a lone pipe fails because weapon
     * keeps its initial value.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int pipeCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            // Checked first so the pipe is never mistaken for the weapon.
            if (stack.m_150930_(ModItems.PIPE.get())) {
                pipeCount++;
            } else if (isValidWeapon(stack)) {
                if (alreadyPoleMounted(stack)) return false; // Already has mount
                if (!weapon.m_41619_()) return false; // Multiple weapons
                weapon = stack;
            } else {
                return false; // Invalid item
            }
        }

        return !weapon.m_41619_() && pipeCount == 1;
    }

    /**
     * Mirrors matches by excluding PIPE explicitly before testing isValidWeapon. It returns the
     * first qualifying copy with m_41764_(1) applied and the flag set.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && !stack.m_150930_(ModItems.PIPE.get()) && isValidWeapon(stack)) {
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);
                result.m_41784_().m_128379_("PoleMounted", true);
                return result;
            }
        }
        // Reached only when no slot holds a qualifying weapon.
        return ItemStack.f_41583_;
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
        // A missing registry key counts as not a weapon rather than reaching toString.
        if (itemId == null) {
            return false;
        }
        String itemIdStr = itemId.toString();

        // This is a plain substring test: "lostweapons:steel_pipe" passes because it contains
        // "pipe".
        if (itemIdStr.startsWith("lostweapons:")) {
            return itemIdStr.contains("bat") || itemIdStr.contains("pipe") ||
                    itemIdStr.contains("shiv") || itemIdStr.contains("club") ||
                    itemIdStr.contains("board") || itemIdStr.contains("machete") ||
                    itemIdStr.contains("hatchet");
        }

        return false;
    }

    /**
     * A null tag means the stack was never mounted.
     */
    private boolean alreadyPoleMounted(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("PoleMounted");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A 1x2 or 2x1 grid gives 2 and passes, while 1x1 fails.
        return width * height >= 2; // Need at least 2 slots (weapon + pipe)
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * Forwards to assemble.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    /**
     * Forwards to matches.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
