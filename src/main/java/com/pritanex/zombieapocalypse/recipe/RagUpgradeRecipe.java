/*
 * Adds a rag grip to a sword or axe. Matching needs exactly one such weapon that lacks the RagGrip
 * and LeatherHandle flags, plus exactly two rag items and nothing else. The result is a copy of
 * the weapon flagged RagGrip, with up to 5 damage removed. matches checks the grid, assemble
 * builds the output, and getRemainingItems leaves nothing behind; the m_ hooks only forward to
 * them. The serializer is registered as "rag_upgrade" under "lostweapons" through its own
 * DeferredRegister, separate from the one in PurificationRecipe, so each register has to be
 * attached on its own.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RagUpgradeRecipe extends CustomRecipe {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<SimpleCraftingRecipeSerializer<RagUpgradeRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("rag_upgrade", () -> new SimpleCraftingRecipeSerializer<>(RagUpgradeRecipe::new));

    public RagUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int ragCount = 0;
        int totalItems = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                totalItems++;

                // Check for melee weapons (swords, axes)
                if (stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem) {
                    // A second weapon rejects the grid.
                    if (!weapon.m_41619_()) return false; // Only one weapon allowed
                    weapon = stack;

                    // Check if weapon already has rag grip or leather handle
                    CompoundTag tag = weapon.m_41783_();
                    if (tag != null && (tag.m_128471_("RagGrip") || tag.m_128471_("LeatherHandle"))) {
                        return false;
                    }
                }
                // Check for rags
                else if (stack.m_150930_(ModItems.RAG.get())) {
                    // Rags are counted here instead of being rejected as duplicates; the final
                    // check limits them to exactly two.
                    ragCount++;
                } else {
                    return false; // Invalid item
                }
            }
        }

        // Need exactly 1 weapon and 2 rags
        return !weapon.m_41619_() && ragCount == 2 && totalItems == 3;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack weapon = ItemStack.f_41583_;

        // Find the weapon in the crafting grid
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && (stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem)) {
                // The first weapon is copied, so the grid stack is not modified; matches has
                // ensured it is the only one.
                weapon = stack.m_41777_();
                break;
            }
        }

        if (!weapon.m_41619_()) {
            CompoundTag tag = weapon.m_41784_();
            tag.m_128379_("RagGrip", true);

            // Restore up to 5 durability
            int currentDamage = weapon.m_41773_();
            // Math.min keeps the damage from going below zero: damage 3 becomes 0, and damage 12
            // becomes 7.
            int repairAmount = Math.min(currentDamage, 5);
            weapon.m_41721_(currentDamage - repairAmount);
        }

        // If no weapon was found, the empty stack from the start is returned.
        return weapon;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid needs three cells, so 2x2 and 3x3 work but 1x2 does not.
        return width * height >= 3;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Rags are consumed, no remaining items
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
