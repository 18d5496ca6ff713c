/*
 * Crafts weapon upgrades through the helpers of UpgradeRecipesTest, which build each recipe from
 * its JSON and run it on one shared level. Several tests feed the crafted stack back into the same
 * recipe to show an upgrade can't be applied twice, and drop or swap one part to show the exact
 * count is needed. Upgrade state is read from flags in the result's tag, such as Barbed,
 * Counterweighted and Serrated, and some recipes are also checked for what m_7457_ leaves in the
 * grid.
 */
package com.pritanex.zombieapocalypse.recipe;

import static com.pritanex.zombieapocalypse.recipe.UpgradeRecipesTest.craft;
import static com.pritanex.zombieapocalypse.recipe.UpgradeRecipesTest.grid;
import static com.pritanex.zombieapocalypse.recipe.UpgradeRecipesTest.matches;
import static com.pritanex.zombieapocalypse.recipe.UpgradeRecipesTest.of;
import static com.pritanex.zombieapocalypse.recipe.UpgradeRecipesTest.recipe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class WeaponRecipesTest {
    /**
     * Puts the weapon in slot 0 and n fresh stacks of the part after it: with(machete, WIRE, 4) is
     * five stacks, and n of 0 gives the weapon alone.
     */
    private static ItemStack[] with(ItemStack weapon, RegistryObject<? extends Item> part, int n) {
        ItemStack[] stacks = new ItemStack[n + 1];
        stacks[0] = weapon;
        for (int i = 1; i <= n; i++) stacks[i] = of(part);
        return stacks;
    }

    @Test
    void barbedWrapTakesExactlyFourWireAndOnlyOnce() {
        // Four wires on a machete set Barbed; three wires do not match, and the barbed machete is
        // refused even with four.
        ItemStack barbed = craft("barbed_wrap", with(of(ModItems.MACHETE), ModItems.WIRE, 4));
        assertTrue(barbed.m_41783_().m_128471_("Barbed"));
        assertFalse(matches("barbed_wrap", with(of(ModItems.MACHETE), ModItems.WIRE, 3)));
        assertFalse(matches("barbed_wrap", with(barbed, ModItems.WIRE, 4)));
    }

    @Test
    void burningBrandGivesFifteenUsesAndHandsBackTheGunOilOneUseLess() {
        // Slot order matters for the remainder checks below: the gun oil sits at index 2 of the
        // grid.
        ItemStack[] parts = {of(ModItems.PIPE), of(ModItems.RAG), of(ModItems.GUN_OIL), new ItemStack(Items.f_42000_)};
        assertEquals(15, craft("burning_brand", parts).m_41783_().m_128451_("BurningBrandUses"));
        // m_7457_ runs on a fresh grid of the same stacks; slot 2 keeps the oil, with m_41773_ at
        // 1 after this one use.
        NonNullList<ItemStack> left = recipe("burning_brand").m_7457_(grid(parts));
        assertTrue(left.get(2).m_150930_(ModItems.GUN_OIL.get()));
        assertEquals(1, left.get(2).m_41773_());
        // parts[2] itself is changed, so the next grid built from parts carries this oil and its
        // remainder in slot 2 is m_41619_.
        parts[2].m_41721_(2); // the last use of the oil is used up
        assertTrue(recipe("burning_brand").m_7457_(grid(parts)).get(2).m_41619_());
        // Replacing the fourth part with ItemStack.f_41583_ must break the match.
        parts[3] = ItemStack.f_41583_;
        assertFalse(matches("burning_brand", parts));
    }

    @Test
    void counterweightAndSerratedEdgeNeedTheirSixPartsAndApplyOnce() {
        // Counterweight takes a bat, two scrap metal, two nuts and two bolts; the weighted bat
        // then fails the same recipe with a full set of parts.
        ItemStack weighted = craft("counterweight", of(ModItems.BASEBALL_BAT), of(ModItems.SCRAP_METAL), of(ModItems.SCRAP_METAL),
                of(ModItems.NUT), of(ModItems.NUT), of(ModItems.BOLT), of(ModItems.BOLT));
        assertTrue(weighted.m_41783_().m_128471_("Counterweighted"));
        assertFalse(matches("counterweight", weighted, of(ModItems.SCRAP_METAL), of(ModItems.SCRAP_METAL),
                of(ModItems.NUT), of(ModItems.NUT), of(ModItems.BOLT), of(ModItems.BOLT)));

        ItemStack flint = new ItemStack(Items.f_42484_);
        // The serrated edge goes onto the weighted bat, and both flags must be on the result, so
        // the second upgrade keeps the first one's tag.
        ItemStack serrated = craft("serrated_edge", weighted, of(ModItems.SCRAP_METAL), of(ModItems.SCRAP_METAL),
                of(ModItems.NAIL), of(ModItems.NAIL), flint, flint.m_41777_());
        assertTrue(serrated.m_41783_().m_128471_("Serrated") && serrated.m_41783_().m_128471_("Counterweighted"));
        assertFalse(matches("serrated_edge", serrated, of(ModItems.SCRAP_METAL), of(ModItems.SCRAP_METAL),
                of(ModItems.NAIL), of(ModItems.NAIL), flint, flint.m_41777_()));
        // With one scrap metal instead of two the set fails even on a plain bat.
        assertFalse(matches("serrated_edge", of(ModItems.BASEBALL_BAT), of(ModItems.SCRAP_METAL), of(ModItems.NAIL),
                of(ModItems.NAIL), flint, flint.m_41777_()));
    }

    @Test
    void upgradedBatsAndBoardsKeepTheGripPlateWeightAndEdge() {
        // The four flags are written straight into the bat's tag through m_41784_ instead of
        // crafting each upgrade first.
        ItemStack bat = of(ModItems.BASEBALL_BAT);
        CompoundTag tag = bat.m_41784_();
        tag.m_128379_("LeatherHandle", true);
        tag.m_128379_("ReinforcementPlate", true);
        tag.m_128379_("HeadWeight", true);
        tag.m_128379_("Serrated", true);
        // Six nails turn the flagged bat into NAIL_BAT and each of the four flags must be carried
        // across; five nails do not match.
        ItemStack nailBat = craft("nail_bat_upgrade", with(bat, ModItems.NAIL, 6));
        assertEquals(ModItems.NAIL_BAT.get(), nailBat.m_41720_());
        for (String flag : new String[] {"LeatherHandle", "ReinforcementPlate", "HeadWeight", "Serrated"}) {
            assertTrue(nailBat.m_41783_().m_128471_(flag), flag);
        }
        assertFalse(matches("nail_bat_upgrade", with(bat, ModItems.NAIL, 5)));

        // The same flagged bat is reused: three wire and two duct tape make BARBED_BAT, while four
        // wire and one tape do not.
        ItemStack[] barbedParts = {bat, of(ModItems.WIRE), of(ModItems.WIRE), of(ModItems.WIRE), of(ModItems.DUCT_TAPE), of(ModItems.DUCT_TAPE)};
        assertEquals(ModItems.BARBED_BAT.get(), craft("barbed_bat_upgrade", barbedParts).m_41720_());
        barbedParts[5] = of(ModItems.WIRE);
        assertFalse(matches("barbed_bat_upgrade", barbedParts));

        // nail_board_upgrade takes the wooden plank club; a baseball bat with the same six nails
        // is refused by it.
        assertEquals(ModItems.NAIL_BOARD.get(), craft("nail_board_upgrade", with(of(ModItems.WOODEN_PLANK_CLUB), ModItems.NAIL, 6)).m_41720_());
        assertFalse(matches("nail_board_upgrade", with(of(ModItems.BASEBALL_BAT), ModItems.NAIL, 6)));
    }

    @Test
    void zipTieMendsThreeAndCountsTheTies() {
        ItemStack bat = of(ModItems.BASEBALL_BAT);
        bat.m_41721_(10);
        // A bat set to 10 drops by three per tie, 10 to 7 to 4; the second craft puts the tie
        // first and the bat second, so slot order does not block it, and ZipTieCount reaches 2.
        ItemStack once = craft("zip_tie_repair", bat, of(ModItems.ZIP_TIE));
        assertEquals(7, once.m_41773_());
        ItemStack twice = craft("zip_tie_repair", of(ModItems.ZIP_TIE), once);
        assertEquals(4, twice.m_41773_());
        assertEquals(2, twice.m_41783_().m_128451_("ZipTieCount"));
        // No stack is handed back: every entry of the remainder list is m_41619_.
        assertTrue(recipe("zip_tie_repair").m_7457_(grid(bat, of(ModItems.ZIP_TIE))).stream().allMatch(ItemStack::m_41619_));
        // A fresh bat with nothing set through m_41721_ is refused, and so are two ties at once.
        assertFalse(matches("zip_tie_repair", of(ModItems.BASEBALL_BAT), of(ModItems.ZIP_TIE)));
        assertFalse(matches("zip_tie_repair", bat, of(ModItems.ZIP_TIE), of(ModItems.ZIP_TIE)));
    }

    @Test
    void gunOilRepairsOnlyTaczItems() {
        ItemStack bat = of(ModItems.BASEBALL_BAT);
        bat.m_41721_(10);
        // A bat set to 10 through m_41721_ still does not match tacz_repair.
        assertFalse(matches("tacz_repair", bat, of(ModItems.GUN_OIL)));
    }
}
