/*
 * Checks the crafting displays that the mod's JEI plugin registers. It first checks their shape
 * and contents, then checks that four upgrade displays really craft, through the server's recipe
 * lookup, as JEI shows them. Each display gives its stacks per ingredient role, and also its nine
 * grid slots with the stacks each slot cycles through.
 */
package com.pritanex.zombieapocalypse.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.pritanex.zombieapocalypse.registry.ModItems;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.StandInJei;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class JeiPluginTest {

    @Test
    void pluginShowsEachUpgradeWithItsWeaponsMaterialsAndUpgradedWeapons() {
        StandInJei jei = StandInServer.start("--client").getJei();
        List<StandInJei.Layout> displays = jei.craftingDisplays();
        // There must be exactly 14 displays. Each must have at least two input slots, and its
        // first input slot must list the same items, in the same order, as its outputs.
        assertEquals(14, displays.size());
        for (StandInJei.Layout display : displays) {
            List<List<ItemStack>> inputs = display.stacks(RecipeIngredientRole.INPUT);
            List<ItemStack> outputs = display.stacks(RecipeIngredientRole.OUTPUT).get(0);
            assertTrue(inputs.size() >= 2, display.recipe.m_6423_() + " has its weapons and materials");
            assertEquals(inputs.get(0).stream().map(ItemStack::m_41720_).toList(), outputs.stream().map(ItemStack::m_41720_).toList());
        }
        // In the rag display, the second input slot holds rags, the shown weapons lack the RagGrip
        // flag, and every output has it.
        StandInJei.Layout rag = displays.stream().filter(d -> d.recipe.m_6423_().m_135815_().equals("jei_rag_upgrade")).findFirst().orElseThrow();
        List<List<ItemStack>> inputs = rag.stacks(RecipeIngredientRole.INPUT);
        assertEquals(ModItems.RAG.get(), inputs.get(1).get(0).m_41720_());
        assertFalse(inputs.get(0).get(0).m_41784_().m_128471_("RagGrip"));
        assertTrue(rag.stacks(RecipeIngredientRole.OUTPUT).get(0).stream().allMatch(s -> s.m_41783_().m_128471_("RagGrip")));
        List<String> ids = jei.getRecipes(RecipeTypes.CRAFTING).stream().map(r -> r.m_6423_().m_135815_()).toList();
        // The full crafting recipe list must also contain the jei_tacz_repair and
        // jei_ramen_thermos entries.
        assertTrue(ids.containsAll(List.of("jei_tacz_repair", "jei_ramen_thermos")));
    }

    @Test
    void upgradeDisplaysCraftAsShown() {
        StandInServer host = StandInServer.start("--client");
        for (StandInJei.Layout display : host.getJei().craftingDisplays()) {
            String id = display.recipe.m_6423_().m_135815_();
            // Only these four upgrade displays are crafted; every other display is skipped.
            if (!List.of("jei_rag_upgrade", "jei_leather_handle_upgrade", "jei_pole_mount", "jei_nail_studding").contains(id)) continue;
            List<ItemStack> outputs = display.stacks(RecipeIngredientRole.OUTPUT).get(0);
            for (int shown = 0; shown < outputs.size(); shown++) { // JEI cycles each slot through its stacks
                TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
                for (int i = 0; i < 9; i++) {
                    List<ItemStack> stacks = display.slots.get(i).stacks;
                    // For view number shown, each filled slot takes its stack at index shown
                    // modulo its stack count. A single-stack slot therefore keeps its stack, while
                    // a cycling slot gives the stack for that view. For example, with 3 outputs, a
                    // two-stack slot gives stacks 0, 1 and 0.
                    if (!stacks.isEmpty()) grid.m_6836_(i, stacks.get(shown % stacks.size()).m_41777_());
                }
                // The lookup must find a recipe for the grid exactly as laid out, otherwise the
                // error names the display. The crafted item must then match that view's output.
                ItemStack crafted = host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, host.getLevel())
                        .orElseThrow(() -> new AssertionError(id + " as shown")).m_5874_(grid, null);
                assertEquals(outputs.get(shown).m_41720_(), crafted.m_41720_(), id);
            }
        }
    }
}
