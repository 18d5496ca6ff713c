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
 * Leather Handle Upgrade Recipe - Shapeless recipe that adds leather handles to weapons.
 * <p>
 * Recipe: Weapon + 2 Leather Strips (shapeless, 3 ingredients)
 * Result: Same weapon with the LeatherHandle NBT tag, up to 10 damage repaired
 * and the durability and speed bonuses stored in its NBT
 */
public class LeatherHandleUpgradeRecipe extends CustomRecipe {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<RecipeSerializer<LeatherHandleUpgradeRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("leather_handle_upgrade", () -> new SimpleCraftingRecipeSerializer<>(LeatherHandleUpgradeRecipe::new));

    public LeatherHandleUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int leatherStripCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (isValidWeapon(stack)) {
                if (hasLeatherHandle(stack)) return false; // Already has leather handle
                if (!weapon.m_41619_()) return false; // Multiple weapons
                weapon = stack;
            } else if (stack.m_150930_(ModItems.LEATHER_STRIP.get())) {
                leatherStripCount++;
            } else {
                return false; // Invalid item
            }
        }

        return !weapon.m_41619_() && leatherStripCount == 2;
    }

    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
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
            tag.m_128379_("LeatherHandle", true);

            // Apply the durability bonus immediately by reducing stored damage if item is damaged
            int currentMaxDamage = weapon.m_41776_();
            if (currentMaxDamage > 0) {
                int currentDamage = weapon.m_41773_();
                int bonusDurability = 10;
                
                // If the weapon has any damage, reduce it by the bonus amount
                if (currentDamage > bonusDurability) {
                    weapon.m_41721_(currentDamage - bonusDurability);
                } else if (currentDamage > 0) {
                    // If damage is less than or equal to bonus, just clear damage (give full durability)
                    weapon.m_41721_(0);
                }
                
                // Store the durability bonus in the item
                tag.m_128405_("LeatherHandleDurabilityBonus", bonusDurability);
            }
            
            // Store the speed bonus value
            tag.m_128350_("LeatherHandleSpeedBonus", 0.2f);
        }

        return weapon;
    }

    private boolean isValidWeapon(ItemStack stack) {
        Item item = stack.m_41720_();

        // Any vanilla melee tool or tiered item counts
        if (item instanceof SwordItem || item instanceof AxeItem ||
                item instanceof PickaxeItem || item instanceof ShovelItem || item instanceof TieredItem) {
            return true;
        }

        // Otherwise accept the mod's improvised weapons by registry name
        String itemId = ForgeRegistries.ITEMS.getKey(item).toString();
        if (itemId.startsWith("lostweapons:")) {
            return itemId.contains("bat") || itemId.contains("pipe") ||
                    itemId.contains("shiv") || itemId.contains("club") ||
                    itemId.contains("board") || itemId.contains("machete") ||
                    itemId.contains("hatchet");
        }

        return false;
    }

    private boolean hasLeatherHandle(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("LeatherHandle");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 3; // Need at least 3 slots (weapon + 2 leather strips)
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
