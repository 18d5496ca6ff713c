/*
 * Accepts a crafting grid holding exactly one qualifying weapon that is not yet flagged
 * "HeadWeight" plus exactly one ModItems.HEAD_WEIGHT, and yields a copy of that weapon with the
 * boolean "HeadWeight" tag set and its damage raised by 2, capped one below its maximum. matches
 * validates the whole grid and assemble rescans it for the first weapon. Both passes use
 * isValidWeapon, so they agree on which stack is the weapon. The serializer comes from a deferred
 * register, so RECIPE_SERIALIZERS must be registered before SERIALIZER.get() resolves.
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
 * Head Weight Upgrade Recipe - Shapeless recipe that adds head weight to weapons.
 * <p>
 * Recipe: Weapon + 1 Head Weight (shapeless)
 * Result: Same weapon with the HeadWeight NBT tag
 */
public class HeadWeightUpgradeRecipe extends CustomRecipe {

    /**
     * Deferred register under the "lostweapons" namespace, whose entries only exist once it has
     * been registered.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The serializer builds each recipe instance through the (id, category) constructor.
     */
    public static final RegistryObject<RecipeSerializer<HeadWeightUpgradeRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("head_weight_upgrade", () -> new SimpleCraftingRecipeSerializer<>(HeadWeightUpgradeRecipe::new));

    public HeadWeightUpgradeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * The order of checks matters: a weapon already flagged fails at once, and a second weapon
     * fails. Head weights are counted rather than rejected on repeat, so sword + head weight
     * passes, sword + two head weights fails at the final count, and a lone head weight fails
     * because weapon keeps its initial value.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int headWeightCount = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (isValidWeapon(stack)) {
                if (hasHeadWeight(stack)) return false; // Already has head weight
                if (!weapon.m_41619_()) return false; // Multiple weapons
                weapon = stack;
            } else if (stack.m_150930_(ModItems.HEAD_WEIGHT.get())) {
                headWeightCount++;
            } else {
                return false; // Invalid item
            }
        }

        // Both conditions are required: one weapon found, and exactly one head weight.
        return !weapon.m_41619_() && headWeightCount == 1;
    }

    /**
     * Assumes matches has already passed. It takes the first valid weapon slot and works on the
     * stack returned by m_41777_. If no slot qualifies, the initial f_41583_ stack is returned as
     * is.
     */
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
            tag.m_128379_("HeadWeight", true);

            // Fitting the weight costs 2 durability, but never breaks the weapon
            int currentMaxDamage = weapon.m_41776_();
            // Items whose m_41776_ is 0 or less skip the damage step and only get the flag.
            if (currentMaxDamage > 0) {
                int currentDamage = weapon.m_41773_();
                // With a maximum of 250: damage 10 becomes 12, damage 248 becomes 249, and damage
                // 249 stays 249 because min(251, 249) caps it.
                weapon.m_41721_(Math.min(currentDamage + 2, currentMaxDamage - 1));
            }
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
        // This is a plain substring test, so any "lostweapons:" id containing one of these words
        // anywhere qualifies, e.g. "lostweapons:baseball_bat".
        if (itemId.startsWith("lostweapons:")) {
            return itemId.contains("bat") || itemId.contains("pipe") ||
                    itemId.contains("shiv") || itemId.contains("club") ||
                    itemId.contains("board") || itemId.contains("machete") ||
                    itemId.contains("hatchet");
        }

        return false;
    }

    /**
     * A null tag means the stack was never flagged.
     */
    private boolean hasHeadWeight(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_("HeadWeight");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A 1x2 or 2x1 grid gives 2 and passes, while 1x1 gives 1 and fails.
        return width * height >= 2; // Need at least 2 slots (weapon + head weight)
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * Forwards to assemble, so the result logic lives in one method.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    /**
     * Forwards to matches for the same reason.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
