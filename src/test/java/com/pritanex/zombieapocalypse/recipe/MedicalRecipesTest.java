/*
 * Checks two crafting rules through the server's recipe matching: two salt around a food cure one
 * piece, and an alcohol bottle with a weapon gives it 30 disinfectant uses. The craft helper fills
 * grid indices from 0 in the order given and returns the result, or empty when no recipe matches,
 * so every negative case asserts emptiness.
 */
package com.pritanex.zombieapocalypse.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.server.StandInServer;
import net.voidless.framework.VoidlessFramework;
import org.junit.jupiter.api.Test;

class MedicalRecipesTest {
    /**
     * Static, so both tests in the class share one server.
     */
    private static final StandInServer HOST = StandInServer.start();
    private static final Item SALT = VoidlessFramework.SALT.get();

    /** The result of the server's crafting recipes for this grid, or empty when none matches. */
    private static Optional<ItemStack> craft(ItemStack... stacks) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        Optional<CraftingRecipe> recipe = HOST.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, HOST.getLevel());
        return recipe.map(r -> r.m_5874_(grid, null));
    }

    private static ItemStack of(Item item) {
        return new ItemStack(item);
    }

    @Test
    void twoSaltCureAFoodOnce() {
        // Salt, a stack of 3 pork rinds and salt give one cured rind, count 1 although 3 went in.
        // A cured rind cannot be cured again, and one salt, three salt or a nail between the salt
        // all match nothing.
        ItemStack cured = craft(of(SALT), new ItemStack(ModItems.PORK_RINDS.get(), 3), of(SALT)).orElseThrow();
        assertTrue(cured.m_150930_(ModItems.PORK_RINDS.get()));
        assertEquals(1, cured.m_41613_());
        assertTrue(cured.m_41783_().m_128471_("Cured"));
        assertTrue(craft(of(SALT), cured, of(SALT)).isEmpty());
        assertTrue(craft(of(SALT), of(ModItems.PORK_RINDS.get())).isEmpty());
        assertTrue(craft(of(SALT), of(ModItems.PORK_RINDS.get()), of(SALT), of(SALT)).isEmpty());
        assertTrue(craft(of(SALT), of(ModItems.NAIL.get()), of(SALT)).isEmpty());
    }

    @Test
    void oneAlcoholBottleCoatsOneWeaponForThirtyHits() {
        // The bottle goes before the weapon, and a bat and a hatchet both come out with 30; two
        // bottles, or a rag in place of the weapon, match nothing.
        ItemStack bat = craft(of(ModItems.ALCOHOL_BOTTLE.get()), of(ModItems.BASEBALL_BAT.get())).orElseThrow();
        assertTrue(bat.m_150930_(ModItems.BASEBALL_BAT.get()));
        assertEquals(30, bat.m_41783_().m_128451_("DisinfectantUses"));
        assertEquals(30, craft(of(ModItems.ALCOHOL_BOTTLE.get()), of(ModItems.HATCHET.get())).orElseThrow()
                .m_41783_().m_128451_("DisinfectantUses"));
        assertTrue(craft(of(ModItems.ALCOHOL_BOTTLE.get()), of(ModItems.ALCOHOL_BOTTLE.get()), of(ModItems.BASEBALL_BAT.get())).isEmpty());
        assertTrue(craft(of(ModItems.ALCOHOL_BOTTLE.get()), of(ModItems.RAG.get())).isEmpty());
    }
}
