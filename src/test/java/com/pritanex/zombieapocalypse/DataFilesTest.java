/*
 * Checks that the mod's data files take effect on a running server. One test covers a crafting
 * recipe found by the server's recipe lookup, and the other covers a loot modifier whose effect
 * depends on a static config flag. Each test builds its input in a crafting grid or in the host's
 * level, then reads the outcome back through game calls.
 */
package com.pritanex.zombieapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class DataFilesTest {
    /**
     * Each test instance starts its own host, and JUnit makes a new instance for each test method,
     * so every test gets a fresh server.
     */
    private final StandInServer host = StandInServer.start();

    @Test
    void ragUpgradeRecipeFromItsFileCraftsTheUpgradedWeapon() {
        // The machete goes in slot 0 and rags in slots 1 and 4, which in a row-major 3x3 grid are
        // the top-left, top-middle and centre cells.
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, new ItemStack(ModItems.MACHETE.get()));
        grid.m_6836_(1, new ItemStack(ModItems.RAG.get()));
        grid.m_6836_(4, new ItemStack(ModItems.RAG.get()));

        // The lookup throws when no recipe matches, so a wrong file or layout fails here rather
        // than at the asserts below.
        CraftingRecipe recipe = host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, host.getLevel()).orElseThrow();
        ItemStack result = recipe.m_5874_(grid, new RegistryAccess() {
        });

        assertEquals("lostweapons:rag_upgrade", recipe.m_6423_().toString());
        assertSame(ModItems.MACHETE.get(), result.m_41720_());
        // The result is the same item as the input weapon, marked only by the RagGrip flag in its
        // tag.
        assertTrue(result.m_41783_().m_128471_("RagGrip"));
    }

    @Test
    void farmingLootModifierFromItsFileClearsGrassDropsOnlyWhenFarmingIsOn() {
        // The flag is static and shared by every test, so its value is saved here and put back in
        // finally even when an assert fails.
        boolean farming = LostWeaponsConfig.enableFarmingModule;
        try {
            LostWeaponsConfig.enableFarmingModule = true;
            // The two breaks are 8 blocks apart, so any item entities left by the first fall
            // outside the search box of the second.
            assertEquals(List.of(), grassDrops(new BlockPos(0, 64, 0)));
            LostWeaponsConfig.enableFarmingModule = false;
            assertEquals(List.of(Items.f_42404_), grassDrops(new BlockPos(8, 64, 0)));
        } finally {
            LostWeaponsConfig.enableFarmingModule = farming;
        }
    }

    /**
     * Places the block at pos, breaks it, and returns the item of each item entity found in a box
     * around that spot.
     */
    private List<Item> grassDrops(BlockPos pos) {
        ServerLevel level = host.getLevel();
        level.m_46597_(pos, Blocks.f_50034_.m_49966_());
        level.m_46961_(pos, true);
        return level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream().map(e -> e.m_32055_().m_41720_()).toList();
    }
}
