/*
 * Defines a shapeless crafting recipe that adds a boolean Counterweighted tag to a copy of one
 * weapon-classed stack. The grid must also hold exactly two slots each of ModItems.SCRAP_METAL,
 * ModItems.NUT and ModItems.BOLT. matches counts the parts and rejects unknown items, a second
 * weapon and weapons already tagged. assemble then copies the first weapon-classed stack. No
 * remaining-items override is declared, so what the grid keeps comes from CustomRecipe's default.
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
 * Shapeless: 2 scrap metal + 2 nuts + 2 bolts + 1 weapon → that weapon gets "Counterweighted" tag.
 */
public class CounterweightRecipe extends CustomRecipe {

    /**
     * Holds the counterweight serializer entry in the lostweapons namespace, separate from the
     * registers the other recipe classes declare.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "lostweapons");

    /**
     * The serializer builds recipes only through the (id, category) constructor, so all matching
     * lives in the code below.
     */
    public static final RegistryObject<RecipeSerializer<CounterweightRecipe>> SERIALIZER =
            RECIPE_SERIALIZERS.register("counterweight",
                    () -> new SimpleCraftingRecipeSerializer<>(CounterweightRecipe::new));

    public CounterweightRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Parts are counted per occupied slot, so two scrap slots are needed even if one slot holds
     * several pieces. Example: a weapon plus two slots each of scrap, nut and bolt fills seven
     * slots and returns true; a third nut slot leaves nuts at 3, and the method returns false.
     */
    public boolean matches(CraftingContainer container, Level level) {
        ItemStack weapon = ItemStack.f_41583_;
        int scrap = 0;
        int nuts = 0;
        int bolts = 0;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;

            if (stack.m_150930_(ModItems.SCRAP_METAL.get())) {
                scrap++;
            } else if (stack.m_150930_(ModItems.NUT.get())) {
                nuts++;
            } else if (stack.m_150930_(ModItems.BOLT.get())) {
                bolts++;
            } else if (isValidWeapon(stack)) {
                // Checked before the duplicate test, so an already tagged weapon is refused
                // outright and the tag is never applied twice.
                if (alreadyCounterweighted(stack)) return false;
                if (!weapon.m_41619_()) return false;
                weapon = stack;
            } else {
                // Any item outside the four ingredient kinds rejects the whole grid.
                return false;
            }
        }

        return !weapon.m_41619_() && scrap == 2 && nuts == 2 && bolts == 2;
    }

    /**
     * Copies the first weapon-classed stack, sets its count to 1 and writes Counterweighted = true
     * into its tag. Because that tag makes alreadyCounterweighted true, the result cannot pass
     * matches again.
     */
    public ItemStack assemble(CraftingContainer container, RegistryAccess registry) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && isValidWeapon(stack)) {
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);
                result.m_41784_().m_128379_("Counterweighted", true);
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Accepts any item of the listed tool classes, then falls back to the registry-id test, where
     * a null key means the item is not a weapon.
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
        // The id string includes the namespace, so lostweapons:iron_pipe passes on pipe, while any
        // other namespace fails.
        String path = id.toString();
        return path.startsWith("lostweapons:")
                && (path.contains("bat") || path.contains("pipe")
                || path.contains("shiv") || path.contains("club")
                || path.contains("board") || path.contains("machete")
                || path.contains("hatchet"));
    }

    /**
     * A stack whose m_41783_ is null counts as not yet counterweighted; otherwise the
     * Counterweighted key is read through m_128471_.
     */
    private boolean alreadyCounterweighted(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        return nbt != null && nbt.m_128471_("Counterweighted");
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Seven ingredient slots are needed, so a 3x3 grid qualifies but a 2x2 grid, with 4 slots,
        // does not.
        return width * height >= 7;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    /**
     * This override and the next only forward to assemble and matches.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
