/*
 * Loads each recipe from its JSON on the classpath through the serializer named by its type field,
 * lays item stacks into a 3 by 3 grid and checks what the recipe matches and what it produces.
 * recipe, grid, matches, craft and of are package-level helpers that WeaponRecipesTest imports as
 * well, so both classes run on the one level held in LEVEL. Each test crafts a valid set, checks
 * the result's tag values or m_41773_, and then shows that one altered set of ingredients no
 * longer matches.
 */
package com.pritanex.zombieapocalypse.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class UpgradeRecipesTest {
    /**
     * Started once when the class loads; WeaponRecipesTest reaches it through the static helpers,
     * so that class runs against this same level.
     */
    static final Level LEVEL = StandInServer.start().getLevel();

    // The recipe as the game makes it from data/lostweapons/recipes/<name>.json through the registered serializer.
    static CraftingRecipe recipe(String name) {
        // The file is read as UTF-8; a missing file gives no stream and fails here, before any
        // serializer lookup.
        JsonObject json = JsonParser.parseReader(new InputStreamReader(UpgradeRecipesTest.class.getResourceAsStream(
                "/data/lostweapons/recipes/" + name + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The type field is taken as the registry id of a serializer, so a recipe whose type is
        // not registered yields null and the check below fails with the recipe name as its
        // message.
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
        assertNotNull(serializer, name);
        // The recipe gets the id lostweapons:<name>; the cast fails if the serializer makes
        // something that is not a CraftingRecipe.
        return (CraftingRecipe) serializer.m_6729_(new ResourceLocation("lostweapons", name), json);
    }

    static TransientCraftingContainer grid(ItemStack... stacks) {
        // Stacks go into slots 0, 1, 2 and on in argument order, so callers may pass at most nine;
        // the longest set in these tests is eight.
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return grid;
    }

    static boolean matches(String name, ItemStack... stacks) {
        return recipe(name).m_5818_(grid(stacks), LEVEL);
    }

    /**
     * A fresh grid is built for m_5818_ and another for m_5874_ from the same stacks, and the test
     * fails with the recipe name if m_5818_ does not hold, so a result is never taken from a grid
     * the recipe rejects.
     */
    static ItemStack craft(String name, ItemStack... stacks) {
        CraftingRecipe recipe = recipe(name);
        assertTrue(recipe.m_5818_(grid(stacks), LEVEL), name);
        return recipe.m_5874_(grid(stacks), null);
    }

    static ItemStack of(RegistryObject<? extends Item> item) {
        return new ItemStack(item.get());
    }

    /**
     * A baseball bat with m_41721_ set to the given value; the repair and cost tests compare the
     * crafted result's m_41773_ against it.
     */
    private static ItemStack bat(int damage) {
        ItemStack bat = of(ModItems.BASEBALL_BAT);
        bat.m_41721_(damage);
        return bat;
    }

    @Test
    void glassStudded() {
        // Two shards give a GlassStuds count of 2; swapping the second shard for a nail must not
        // match.
        ItemStack out = craft("glass_studded", bat(0), of(ModItems.BROKEN_GLASS_SHARD), of(ModItems.BROKEN_GLASS_SHARD));
        assertEquals(2, out.m_41783_().m_128451_("GlassStuds"));
        assertFalse(matches("glass_studded", bat(0), of(ModItems.BROKEN_GLASS_SHARD), of(ModItems.NAIL)));
    }

    @Test
    void headWeightCostsTwoDurability() {
        // bat(10) must come out at 12, two higher, and a second head weight makes the set fail.
        ItemStack out = craft("head_weight_upgrade", bat(10), of(ModItems.HEAD_WEIGHT));
        assertTrue(out.m_41783_().m_128471_("HeadWeight"));
        assertEquals(12, out.m_41773_());
        assertFalse(matches("head_weight_upgrade", bat(10), of(ModItems.HEAD_WEIGHT), of(ModItems.HEAD_WEIGHT)));
    }

    @Test
    void leatherHandleRepairsTen() {
        // bat(25) goes to 15, ten lower, and the recipe needs both strips: one strip alone does
        // not match.
        ItemStack out = craft("leather_handle_upgrade", bat(25), of(ModItems.LEATHER_STRIP), of(ModItems.LEATHER_STRIP));
        assertTrue(out.m_41783_().m_128471_("LeatherHandle"));
        assertEquals(15, out.m_41773_());
        assertFalse(matches("leather_handle_upgrade", bat(25), of(ModItems.LEATHER_STRIP)));
    }

    @Test
    void nailStudding() {
        // Three nails give NailCount 3; nails with no bat in the grid do not match.
        ItemStack out = craft("nail_studding", bat(0), of(ModItems.NAIL), of(ModItems.NAIL), of(ModItems.NAIL));
        assertEquals(3, out.m_41783_().m_128451_("NailCount"));
        assertFalse(matches("nail_studding", of(ModItems.NAIL), of(ModItems.NAIL)));
    }

    @Test
    void poleMount() {
        assertTrue(craft("pole_mount", bat(0), of(ModItems.PIPE)).m_41783_().m_128471_("PoleMounted"));
        assertFalse(matches("pole_mount", bat(0), of(ModItems.PIPE), of(ModItems.PIPE)));
    }

    @Test
    void ramenThermos() {
        // Here the item itself changes, so the result is checked with m_150930_ against
        // RAMEN_THERMOS rather than by a tag.
        assertTrue(craft("ramen_thermos", of(ModItems.HIKERS_THERMOS), of(ModItems.INSTANT_NOODLES))
                .m_150930_(ModItems.RAMEN_THERMOS.get()));
        assertFalse(matches("ramen_thermos", of(ModItems.HIKERS_THERMOS), of(ModItems.INSTANT_NOODLES),
                of(ModItems.INSTANT_NOODLES)));
    }

    @Test
    void reinforcedFrame() {
        // Eight parts: bat, plate, two scrap metal, two nuts and two bolts, filling slots 0 to 7.
        ItemStack[] parts = {bat(0), of(ModItems.REINFORCEMENT_PLATE), of(ModItems.SCRAP_METAL), of(ModItems.SCRAP_METAL),
                of(ModItems.NUT), of(ModItems.NUT), of(ModItems.BOLT), of(ModItems.BOLT)};
        assertTrue(craft("reinforced_frame", parts).m_41783_().m_128471_("Reinforced"));
        for (ItemStack axe : new ItemStack[] {of(ModItems.FIRE_AXE), of(ModItems.HATCHET)}) { // +50% durability on the axes too
            parts[0] = axe;
            // Multiplying before dividing keeps the integer maths right: an axe with 251 gives 753
            // / 2 = 376, while 3 / 2 taken first would be 1 and leave it at 251.
            assertEquals(axe.m_41776_() * 3 / 2, craft("reinforced_frame", parts).m_41776_());
        }
        // parts[0] is still the hatchet after the loop, so this check replaces the second bolt in
        // the hatchet set, not in the bat set.
        parts[7] = ItemStack.f_41583_;
        assertFalse(matches("reinforced_frame", parts));
    }

    @Test
    void reinforcementPlateRepairsFifteen() {
        // bat(20) goes to 5, fifteen lower; two plates do not match.
        ItemStack out = craft("reinforcement_upgrade", bat(20), of(ModItems.REINFORCEMENT_PLATE));
        assertTrue(out.m_41783_().m_128471_("ReinforcementPlate"));
        assertEquals(5, out.m_41773_());
        assertFalse(matches("reinforcement_upgrade", bat(20), of(ModItems.REINFORCEMENT_PLATE), of(ModItems.REINFORCEMENT_PLATE)));
    }

    @Test
    void ragGripRepairsFive() {
        // bat(8) goes to 3 with two rags, five lower; a single rag does not match.
        ItemStack out = craft("rag_upgrade", bat(8), of(ModItems.RAG), of(ModItems.RAG));
        assertTrue(out.m_41783_().m_128471_("RagGrip"));
        assertEquals(3, out.m_41773_());
        assertFalse(matches("rag_upgrade", bat(8), of(ModItems.RAG)));
    }

    @Test
    void purificationTabletsComeBackWithOneUseLess() {
        // One grid is used for the match, the result and the remainder, so the entries of
        // m_7457_'s list follow the grid slots: 0 is the canteen, 1 the tablets.
        TransientCraftingContainer grid = grid(of(ModItems.METAL_CANTEEN), of(ModItems.PURIFICATION_TABLETS));
        CraftingRecipe recipe = recipe("purification");
        assertTrue(recipe.m_5818_(grid, LEVEL));
        assertEquals(3, recipe.m_5874_(grid, null).m_41783_().m_128451_("Purity"));
        NonNullList<ItemStack> left = recipe.m_7457_(grid);
        assertTrue(left.get(0).m_41619_());
        // The tablets slot comes back as tablets with m_41773_ at 1, though the stack put in had
        // nothing set through m_41721_, while the canteen slot gives an m_41619_ stack.
        assertTrue(left.get(1).m_150930_(ModItems.PURIFICATION_TABLETS.get()));
        assertEquals(1, left.get(1).m_41773_());
        // A second stack of tablets makes the set fail.
        assertFalse(matches("purification", of(ModItems.METAL_CANTEEN), of(ModItems.PURIFICATION_TABLETS),
                of(ModItems.PURIFICATION_TABLETS)));
    }
}
