/*
 * These tests cover the corpse a survivor leaves: searching it through a chest menu, two players
 * searching at once, decay that drops loot nobody took, and save and load. corpseAt lays a floor,
 * spawns a survivor with an empty main hand and exactly two bandages, kills it, and returns the
 * single corpse found near it. Each test uses its own x so corpses never meet.
 */
package com.pritanex.zombieapocalypse.entity.survivor.corpse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class SurvivorCorpseEntityTest {
    private final StandInServer host = StandInServer.start("--without=tacz");
    private final ServerLevel level = host.getLevel();

    /** Kills a survivor carrying two bandages on a floor at x and returns the corpse it leaves. */
    private SurvivorCorpseEntity corpseAt(int x) {
        // This builds a 7×7 floor at y 63 around (x, 0), with no walls.
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++) level.m_46597_(new BlockPos(x + dx, 63, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(s);
        s.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With the main hand emptied and the starting items cleared, the survivor carries only the
        // two bandages added next.
        s.getScavengedItems().clear();
        s.addScavengedItem(new ItemStack(ModItems.BANDAGE.get(), 2));
        // The corpse is looked up straight after the damage call, with no tick in between.
        s.m_6469_(level.m_269111_().m_269425_(), 100.0f);
        List<SurvivorCorpseEntity> corpses = level.m_45976_(SurvivorCorpseEntity.class, around(x));
        assertEquals(1, corpses.size());
        return corpses.get(0);
    }

    private static AABB around(int x) {
        // The box spans 8 blocks in x and z around (x, 0) and y 60 to 70, enough to catch the
        // corpse and any dropped item.
        return new AABB(x - 4, 60, -4, x + 4, 70, 4);
    }

    @Test
    void searchingACorpseShowsItsLootAndTakingAllOfItClearsTheCorpse() {
        SurvivorCorpseEntity corpse = corpseAt(1000);
        ServerPlayer player = host.newPlayer("Searcher", 0);
        player.m_7678_(1001.5, 64, 0.5, 0, 0);
        // Only a main-hand interaction opens the corpse; the off hand passes.
        assertEquals(InteractionResult.PASS, corpse.m_6096_(player, InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.CONSUME, corpse.m_6096_(player, InteractionHand.MAIN_HAND));
        // The loot container is read through the ChestMenu the interaction left open on the
        // player.
        Container loot = ((ChestMenu) player.f_36096_).m_39261_();
        assertEquals(ModItems.BANDAGE.get(), loot.m_8020_(0).m_41720_());
        assertEquals(2, loot.m_8020_(0).m_41613_());
        host.tick(20);
        // After 20 ticks a corpse that still holds loot is not removed.
        assertFalse(corpse.m_213877_(), "still holds loot");
        loot.m_6836_(0, ItemStack.f_41583_); // the player takes the bandages
        host.tick(1);
        assertFalse(corpse.m_213877_(), "not while the player still has it open");
        loot.m_6836_(4, new ItemStack(ModItems.BANDAGE.get())); // and puts one back
        player.f_36096_ = null; // closes it
        host.tick(1);
        assertFalse(corpse.m_213877_(), "holds the bandage put back");
        corpse.m_6096_(player, InteractionHand.MAIN_HAND);
        loot = ((ChestMenu) player.f_36096_).m_39261_();
        // The bandage put back is still in slot 4, so slot positions survive closing and
        // reopening.
        assertEquals(ModItems.BANDAGE.get(), loot.m_8020_(4).m_41720_());
        loot.m_6836_(4, ItemStack.f_41583_);
        player.f_36096_ = null;
        host.tick(1);
        // Once the corpse is empty and closed it is removed. No item entities appear, because
        // nothing is dropped on removal.
        assertTrue(corpse.m_213877_());
        assertTrue(level.m_45976_(ItemEntity.class, around(1000)).isEmpty());
    }

    @Test
    void twoPlayersSearchingACorpseAtOnceKeepEachOthersChanges() {
        SurvivorCorpseEntity corpse = corpseAt(4000);
        ServerPlayer first = host.newPlayer("FirstSearcher", 0), second = host.newPlayer("SecondSearcher", 0);
        corpse.m_6096_(first, InteractionHand.MAIN_HAND);
        corpse.m_6096_(second, InteractionHand.MAIN_HAND);
        ((ChestMenu) first.f_36096_).m_39261_().m_6836_(5, new ItemStack(ModItems.MACHETE.get())); // one puts a machete in
        ((ChestMenu) second.f_36096_).m_39261_().m_6836_(0, ItemStack.f_41583_); // the other takes the bandages
        first.f_36096_ = second.f_36096_ = null;
        // Reopening after both menus closed shows slot 0 empty and the machete in slot 5, so
        // neither player's close wiped out the other's change.
        corpse.m_6096_(first, InteractionHand.MAIN_HAND);
        Container loot = ((ChestMenu) first.f_36096_).m_39261_();
        assertTrue(loot.m_8020_(0).m_41619_());
        assertEquals(ModItems.MACHETE.get(), loot.m_8020_(5).m_41720_());
    }

    @Test
    void anUnsearchedCorpseDropsItsLootWhenItDecays() {
        SurvivorCorpseEntity corpse = corpseAt(2000);
        // At 5990 ticks after death the corpse remains; by 6010 it is gone, so decay lands within
        // that window.
        host.tick(5990);
        assertFalse(corpse.m_213877_());
        host.tick(20);
        assertTrue(corpse.m_213877_());
        List<ItemEntity> dropped = level.m_45976_(ItemEntity.class, around(2000));
        assertEquals(1, dropped.size());
        // Both bandages drop together, as a single item entity holding a stack of 2.
        assertEquals(2, dropped.get(0).m_32055_().m_41613_());
    }

    @Test
    void aSavedCorpseComesBackWithItsNameLootAndState() {
        SurvivorCorpseEntity corpse = corpseAt(3000);
        // The corpse is ticked 100 times before saving, so the saved state is not that of a
        // freshly spawned corpse.
        host.tick(100);
        CompoundTag saved = new CompoundTag();
        corpse.m_7380_(saved);
        // A fresh corpse is made from the entity type and loaded from the tag without ever being
        // added to the level.
        SurvivorCorpseEntity loaded = ModEntityTypes.SURVIVOR_CORPSE.get().m_20615_(level);
        loaded.m_7378_(saved);
        CompoundTag again = new CompoundTag();
        loaded.m_7380_(again);
        // Saving the loaded copy must give back exactly the tag it was loaded from.
        assertEquals(saved, again);
        assertEquals(corpse.getSurvivorName() + " (dead)", loaded.m_7770_().getString());
        assertEquals(ModItems.BANDAGE.get(), loaded.takeBestItem(s -> true).m_41720_());
    }
}
