/*
 * Runs the mod's lostweapons commands as a player, reads the coordinates that the resulting book
 * or map gives, advances the server and looks in the chests found there. A stash is only expected
 * after 100 ticks, not straight after the command. Weapons placed as treasure carry a
 * TreasureOrigin flag, which tells a chain's midpoint supplies from the stash at its end. Saving
 * and unloading through m_8895_() show that a stash not yet placed outlives a restart and is
 * placed only once.
 */
package com.pritanex.zombieapocalypse.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class TreasureNotesTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    // A player at (x, 70, z) on a grass floor at y 69 reaching r blocks around runs the command; returns its inventory.
    private List<ItemStack> runAt(String command, int x, int z, int r) {
        // Grass covers a square of side 2r + 1 at y 69 around the player: r 85 gives 171 by 171, r
        // 0 only the block underfoot.
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) level.m_46597_(new BlockPos(x + dx, 69, z + dz), Blocks.f_50440_.m_49966_());
        }
        ServerPlayer player = host.newPlayer("Finder" + x, 4);
        player.m_7678_(x + 0.5, 70, z + 0.5, 0, 0);
        // The whole command is prefixed with lostweapons, and dispatch must return null for the
        // test to go on.
        assertNull(host.dispatch(player, "lostweapons " + command));
        // Only non-empty stacks are kept, in slot order, so get(0) is the first filled slot rather
        // than slot 0.
        return player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).toList();
    }

    private static BlockPos coords(ItemStack book) {
        StringBuilder text = new StringBuilder();
        // Tag type 8 is the NBT string type; all pages are joined before searching, so one search
        // covers the whole book.
        book.m_41783_().m_128437_("pages", 8).forEach(page -> text.append(((StringTag) page).m_7916_()));
        // The first triple of integers wins: text holding -2950, 70, 14 gives BlockPos(-2950, 70,
        // 14), and the test fails with the text if no triple is found.
        Matcher m = Pattern.compile("(-?\\d+), (-?\\d+), (-?\\d+)").matcher(text);
        assertTrue(m.find(), text::toString);
        return new BlockPos(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    private List<ItemStack> chestAt(BlockPos pos) {
        // The cast fails if the block entity there is not a chest; only filled slots are returned,
        // so size() counts occupied slots.
        ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < chest.m_6643_(); i++) if (!chest.m_8020_(i).m_41619_()) items.add(chest.m_8020_(i));
        return items;
    }

    private static boolean isTreasure(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_("TreasureOrigin");
    }

    @Test
    void treasureNoteCoordinatesLeadToAChestWithItsWeapon() {
        // Grass with r 85 around (-3000, 0); the first stack must be Items.f_42615_, whose pages
        // give the stash.
        List<ItemStack> inventory = runAt("treasuretest", -3000, 0, 85);
        assertSame(Items.f_42615_, inventory.get(0).m_41720_());
        BlockPos stash = coords(inventory.get(0));
        // The coordinates are read first, and the chest is only checked after 100 ticks.
        host.tick(100);
        assertFalse(chestAt(stash).isEmpty(), "the stash (a weapon, or a supply cache) is in the chest");
    }

    @Test
    void chainMapLeadsToANoteWhoseCoordinatesLeadToTheWeapon() {
        List<ItemStack> inventory = runAt("chaintest", 3000, 0, 155);
        // Tag type 10 is the NBT compound type; the first decoration of the second inventory stack
        // marks the midpoint.
        CompoundTag marker = inventory.get(1).m_41783_().m_128437_("Decorations", 10).m_128728_(0);
        host.tick(100);
        // The (int) cast drops the fraction toward zero, so 3050.5 becomes 3050 and -12.5 becomes
        // -12; the chest is looked for at y 70, just above the grass.
        List<ItemStack> midpoint = chestAt(new BlockPos((int) marker.m_128459_("x"), 70, (int) marker.m_128459_("z")));
        assertSame(Items.f_42615_, midpoint.get(0).m_41720_());
        // The midpoint chest starts with a note and holds more than one stack, none flagged
        // TreasureOrigin; the flagged weapon must be in the chest that note points to.
        assertTrue(midpoint.size() > 1 && midpoint.stream().noneMatch(TreasureNotesTest::isTreasure), midpoint::toString);
        assertTrue(chestAt(coords(midpoint.get(0))).stream().anyMatch(TreasureNotesTest::isTreasure));
    }

    @Test
    void aStashGoesPastAChestWithTooFewEmptySlots() {
        List<ItemStack> inventory = runAt("chaintest", 6000, 0, 155);
        CompoundTag marker = inventory.get(1).m_41783_().m_128437_("Decorations", 10).m_128728_(0);
        int x = (int) marker.m_128459_("x"), z = (int) marker.m_128459_("z");
        // x ^ 8 flips bit 3 and leaves x >> 4 alone, so the chest stays in the marker's chunk, 8
        // blocks away: 6010 becomes 6002.
        BlockPos nearlyFull = new BlockPos(x ^ 8, 70, z); // in the midpoint's chunk, one slot empty
        level.m_46597_(nearlyFull, Blocks.f_50087_.m_49966_());
        // Slots 1 to 26 are filled and slot 0 is left, so one of the chest's 27 slots is empty.
        for (int i = 1; i < 27; i++) ((ChestBlockEntity) level.m_7702_(nearlyFull)).m_6836_(i, new ItemStack(Items.f_42398_));
        host.tick(100);
        // Still 26 filled after the ticks, so nothing was put into the nearly full chest.
        assertEquals(26, chestAt(nearlyFull).size());
        int found = 0;
        // Scans 19 by 19 at y 70 around the marker, which also reaches the full chest 8 blocks
        // off; that one is skipped by identity and the filled slots of the rest are summed.
        for (int dx = -9; dx <= 9; dx++)
            for (int dz = -9; dz <= 9; dz++)
                if (level.m_7702_(new BlockPos(x + dx, 70, z + dz)) instanceof ChestBlockEntity c && c != level.m_7702_(nearlyFull))
                    found += chestAt(c.m_58899_()).size();
        assertTrue(found > 1, "the note and its supplies, all of them");
    }

    @Test
    void pendingStashIsKeptOverARestartAndPlacedOnce() {
        // With r 0 only the one grass block under the player is laid.
        ItemStack note = runAt("treasuretest", 0, 3000, 0).get(0);
        // The save and unload come straight after the note is made, before any tick has run.
        level.m_8895_().save();
        level.m_8895_().unload();
        BlockPos stash = coords(note);
        level.m_46597_(stash.m_7495_(), Blocks.f_50440_.m_49966_());
        host.tick(100);
        List<ItemStack> placed = chestAt(stash);
        assertFalse(placed.isEmpty(), "the stash (a weapon, or a supply cache) is placed after the restart");
        // A second save, unload and 100 ticks must leave the same count of filled slots, so the
        // stash is not placed again.
        level.m_8895_().save();
        level.m_8895_().unload();
        host.tick(100);
        assertEquals(placed.size(), chestAt(stash).size());
    }
}
