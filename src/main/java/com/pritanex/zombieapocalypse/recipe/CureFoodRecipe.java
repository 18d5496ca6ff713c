/*
 * Defines a shapeless crafting recipe that marks one food item as cured. Exactly two salt stacks
 * plus one eligible food, and nothing else, yield a one-item copy of the food with a boolean Cured
 * tag. isSalt finds salt by its registry id in the voidlessframework namespace, and isCurableFood
 * accepts items passing m_41472_ that carry neither a Cured nor a Smoked key. matches and assemble
 * share these two tests, so assemble picks the same food that matches accepted.
 */
package com.pritanex.zombieapocalypse.recipe;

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
 * Shapeless 3-slot: 2 Salt + 1 curable food -> same food, marked cured.
 */
public class CureFoodRecipe extends CustomRecipe {

    /**
     * Salt is matched by id in another namespace, so no item object is needed here; if no item
     * carries this id, isSalt is never true and the recipe cannot match.
     */
    private static final ResourceLocation SALT_ID = new ResourceLocation("voidlessframework", "salt");

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    public static final RegistryObject<SimpleCraftingRecipeSerializer<CureFoodRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("cure_food", () -> new SimpleCraftingRecipeSerializer<>(CureFoodRecipe::new));

    public CureFoodRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * A null registry key makes equals return false, so unregistered items are never salt.
     */
    private static boolean isSalt(ItemStack stack) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return SALT_ID.equals(key);
    }

    /**
     * Only the presence of the Cured or Smoked key matters, not its value, so the Cured key
     * written by assemble keeps a result from being cured again.
     */
    private static boolean isCurableFood(ItemStack stack) {
        return stack.m_41720_().m_41472_()
                && (!stack.m_41782_()
                    || (!stack.m_41783_().m_128441_("Cured") && !stack.m_41783_().m_128441_("Smoked")));
    }

    /**
     * Every occupied slot raises filled. Example: two salt plus one food give saltCount 2 and
     * filled 3, and the method returns true; a third salt gives filled 4, and it returns false.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack food = ItemStack.f_41583_;
        int saltCount = 0;
        int filled = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            filled++;
            if (isSalt(stack)) {
                saltCount++;
            } else if (!food.m_41619_() || !isCurableFood(stack)) {
                return false;
            } else {
                food = stack;
            }
        }

        return !food.m_41619_() && saltCount == 2 && filled == 3;
    }

    /**
     * Scans for the first non-salt curable stack, using the same tests matches applied, and
     * returns f_41583_ when none is found.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registry) {
        ItemStack food = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && !isSalt(stack) && isCurableFood(stack)) {
                food = stack;
                break;
            }
        }
        if (food.m_41619_()) return ItemStack.f_41583_;

        ItemStack result = food.m_41777_();
        result.m_41764_(1);
        result.m_41784_().m_128379_("Cured", true);
        return result;
    }

    /**
     * Three ingredient slots are needed, so any grid of at least 3 slots fits; the remaining
     * overrides forward to the methods above.
     */
    @Override public boolean m_8004_(int width, int height) { return width * height >= 3; }
    @Override public RecipeSerializer<?> m_7707_() { return SERIALIZER.get(); }
    @Override public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { return assemble(container, access); }
    @Override public boolean m_5818_(CraftingContainer container, Level level) { return matches(container, level); }
}
