/*
 * Tests loot modifiers by doing something at 200 block positions in a row and collecting the item
 * entities left near them: chests filled from the simple_dungeon table, wolves struck down, and
 * blocks broken. From those drops it checks how often the note item f_42615_ appears, that glass
 * panes give only broken-glass shards about half the time, and that some f_42404_ seeds survive
 * among gravel drops. It also checks that a gun from the tacz gun_crate table keeps fewer than 16
 * rounds. Each strip sits at its own x, and dropsOf removes what it counted.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.tacz.guns.api.item.IGun;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class LootModifiersTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    // Does something at 200 spots in a row starting at x; answers the items it dropped there.
    private List<Item> dropsOf(int x, Consumer<BlockPos> act) {
        for (int i = 0; i < 200; i++) act.accept(new BlockPos(x + i, 64, 0));
        // The box runs from x-2 to x+202 and from y 60 to 68, wide enough for items that scatter a
        // little from the 200 spots.
        List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(x - 2, 60, -2, x + 202, 68, 2));
        // Removed once counted, so no later collection in this level can count them again.
        drops.forEach(ItemEntity::m_146870_);
        return drops.stream().map(e -> e.m_32055_().m_41720_()).toList();
    }

    private List<Item> chestLoot(int x, Player opener) {
        return dropsOf(x, pos -> {
            level.m_46597_(pos, Blocks.f_50087_.m_49966_());
            ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos);
            chest.m_59626_(new ResourceLocation("chests/simple_dungeon"), 0L);
            chest.m_59640_(opener); // the game unpacks a chest's loot for the player who opens it
            for (int i = 0; i < chest.m_6643_(); i++) {
                // Each non-empty slot becomes an item entity at (x, 64, 0), the start of the
                // strip, so the box in dropsOf picks it up.
                if (!chest.m_8020_(i).m_41619_()) level.m_7967_(new ItemEntity(level, x, 64, 0, chest.m_8020_(i)));
            }
        });
    }

    private List<Item> breaking(int x, Block block) {
        return dropsOf(x, pos -> {
            level.m_46597_(pos, block.m_49966_());
            level.m_46961_(pos, true);
        });
    }

    @Test
    void aboutOneChestInTenGetsANoteButBlockAndEntityDropsNever() {
        // A null opener: about one chest in ten must still get a note, so 200 chests should give
        // between 5 and 45, a wide band around the expected 20.
        long notes = chestLoot(-6000, null).stream().filter(i -> i == Items.f_42615_).count();
        assertTrue(notes >= 5 && notes <= 45, "notes in 200 chests: " + notes);
        List<Item> killed = dropsOf(-6400, pos -> {
            Wolf wolf = EntityType.f_20499_.m_20615_(level);
            wolf.m_7678_(pos.m_123341_(), 64, 0, 0, 0);
            level.m_7967_(wolf);
            // A 1000-point blow from the host player's attack kills each wolf; the test expects no
            // drops at all.
            wolf.m_6469_(level.m_269111_().m_269075_(host.getPlayer()), 1000f);
        });
        assertEquals(List.of(), killed);
        // Broken panes may drop shards, but never a note.
        assertTrue(breaking(-6800, Blocks.f_50185_).stream().noneMatch(i -> i == Items.f_42615_));
        boolean farming = LostWeaponsConfig.enableFarmingModule;
        try {
            LostWeaponsConfig.enableFarmingModule = false;
            // With enableFarmingModule off, the test expects these chests to yield nothing at all,
            // not even a note.
            assertEquals(List.of(), chestLoot(-7200, null));
        } finally {
            LostWeaponsConfig.enableFarmingModule = farming;
        }
    }

    @Test
    void aChestOpenedByAPlayerCanGetANote() {
        // With a player opening the chests, at least one note among 200 chests is expected.
        assertTrue(chestLoot(-7600, host.getPlayer()).contains(Items.f_42615_));
    }

    @Test
    void glassPanesDropAShardHalfTheTimeAndSeedsAreMostlyLost() {
        List<Item> glass = breaking(6000, Blocks.f_50185_);
        assertTrue(glass.stream().allMatch(i -> i == ModItems.BROKEN_GLASS_SHARD.get()));
        // Half of 200 panes is 100, and 70 to 130 leaves room for chance.
        assertTrue(glass.size() >= 70 && glass.size() <= 130, "shards from 200 panes: " + glass.size());
        List<Item> gravel = breaking(6400, Blocks.f_49994_);
        long seeds = gravel.stream().filter(i -> i == Items.f_42404_).count();
        // Each of the 200 breaks leaves exactly one item that is not a seed; the kept seeds come
        // on top, and the test allows 25 to 80 of them.
        assertEquals(200, gravel.size() - seeds);
        assertTrue(seeds >= 25 && seeds <= 80, "seeds kept from 200 drops: " + seeds);
    }

    @Test
    void gunsRolledInLootKeepOnlyAFewRounds() {
        for (int i = 0; i < 20; i++) {
            BlockPos pos = new BlockPos(9000 + i, 64, 0);
            level.m_46597_(pos, Blocks.f_50087_.m_49966_());
            ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos);
            // Seed i changes the roll for each chest; whatever else the table adds, the first
            // stack IGun recognises is treated as the gun.
            chest.m_59626_(new ResourceLocation("tacz", "chests/gun_crate"), i);
            ItemStack gun = IntStream.range(0, chest.m_6643_()).mapToObj(chest::m_8020_).filter(s -> IGun.getIGunOrNull(s) != null).findFirst().orElseThrow();
            int ammo = IGun.getIGunOrNull(gun).getCurrentAmmoCount(gun); // the chest may also hold a lore note
            // Below 16 rounds, set against the 30 the message says the crate's gun holds.
            assertTrue(ammo < 16, "the crate's gun has 30 rounds, a looted one " + ammo);
        }
    }
}
