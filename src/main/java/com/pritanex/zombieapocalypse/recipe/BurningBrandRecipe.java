/*
 * Defines a shapeless crafting recipe that turns one weapon-classed stack plus exactly one each of
 * ModItems.RAG, ModItems.GUN_OIL and Items.f_42000_ into a single copy of that weapon carrying an
 * int BurningBrandUses tag set to USES. matches counts each ingredient and rejects any other item.
 * assemble then copies the first weapon-classed stack it finds, and getRemainingItems decides what
 * stays in the grid afterwards. The m_-named overrides only forward to these methods, and
 * SERIALIZER links the class to its registry entry.
 */
package com.pritanex.zombieapocalypse.recipe;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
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
 * Shapeless: 1 melee weapon + 1 rag + 1 gun oil + 1 torch -> Burning Brand (15 uses).
 */
public class BurningBrandRecipe extends CustomRecipe {

    /**
     * Written into the result's tag under BurningBrandUses by assemble, so a change here affects
     * only newly crafted results.
     */
    public static final int USES = 15;

    /**
     * Holds the burning_brand serializer entry in the lostweapons namespace; CounterweightRecipe
     * and CureFoodRecipe each declare their own register for the same namespace.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The serializer builds recipes only through the (id, category) constructor, so the recipe
     * data carries no ingredient list and all matching lives in the code below.
     */
    public static final RegistryObject<RecipeSerializer<BurningBrandRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("burning_brand",
                    () -> new SimpleCraftingRecipeSerializer<>(BurningBrandRecipe::new));

    public BurningBrandRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Rag, gun oil and f_42000_ are tested before isValidWeapon, so those items are never taken as
     * the weapon. Example: a sword, a rag, a gun oil and a torch give counts of 1, 1 and 1, and
     * the method returns true; adding a second rag leaves rags at 2, and the final check returns
     * false.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int rags = 0;
        int oils = 0;
        int torches = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            // Slots where m_41619_ is true are passed over and count toward nothing.
            if (stack.m_41619_()) continue;
            if (stack.m_150930_(ModItems.RAG.get())) {
                rags++;
            } else if (stack.m_150930_(ModItems.GUN_OIL.get())) {
                oils++;
            } else if (stack.m_150930_(Items.f_42000_)) {
                torches++;
            } else if (isValidWeapon(stack)) {
                // A second weapon-classed stack fails at once, which keeps assemble's first-match
                // scan on the only weapon.
                if (!weapon.m_41619_()) return false;
                weapon = stack;
            } else {
                // Any item outside the four ingredient kinds rejects the whole grid.
                return false;
            }
        }

        // Counts are per slot, not per stack size, so a single slot holding several rags still
        // counts as one rag.
        return !weapon.m_41619_() && rags == 1 && oils == 1 && torches == 1;
    }

    /**
     * Relies on matches having passed. It returns a copy of the first weapon-classed stack, set to
     * a count of 1 and given BurningBrandUses = USES, while the copy keeps any other tag data. The
     * final return is reached only when no slot qualifies.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registry) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && isValidWeapon(stack)) {
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);
                result.m_41784_().m_128405_("BurningBrandUses", USES);
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Starts from a grid-sized list filled with f_41583_, so every slot except gun oil leaves
     * nothing behind. Each gun oil slot gets a one-item copy whose m_41773_ value rises by one,
     * and that copy is kept only while the value stays below m_41776_. Example: with m_41776_ at
     * 4, an oil at 3 becomes 4 and is not returned.
     */
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        NonNullList<ItemStack> remainder = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_150930_(ModItems.GUN_OIL.get())) {
                ItemStack damaged = stack.m_41777_();
                damaged.m_41764_(1);
                damaged.m_41721_(damaged.m_41773_() + 1);
                if (damaged.m_41773_() < damaged.m_41776_()) {
                    remainder.set(i, damaged);
                }
            }
        }

        return remainder;
    }

    /**
     * Accepts any item of the listed tool classes, then falls back to a registry-id test, where a
     * null key means the item is not a weapon.
     */
    private boolean isValidWeapon(ItemStack stack) {
        Item item = stack.m_41720_();
        if (item instanceof SwordItem || item instanceof AxeItem
                || item instanceof PickaxeItem || item instanceof ShovelItem
                || item instanceof TieredItem) {
            return true;
        }
        // Other weapons from this mod are recognised by their registry name
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return false;
        // toString includes the namespace, so the substring tests run over the whole id. For
        // example, lostweapons:spiked_club passes on club, while an id outside lostweapons fails
        // startsWith whatever its path.
        String path = id.toString();
        return path.startsWith("lostweapons:")
                && (path.contains("bat") || path.contains("pipe")
                || path.contains("shiv") || path.contains("club")
                || path.contains("board") || path.contains("machete")
                || path.contains("hatchet"));
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Four ingredient slots are needed, so any grid of 2x2 or larger qualifies.
        return width * height >= 4;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * This override and the three after it only forward to the named methods above, which hold the
     * logic.
     */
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
