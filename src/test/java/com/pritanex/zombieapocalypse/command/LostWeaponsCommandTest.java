/*
 * Runs the lostweapons command through the host's dispatcher as a player, then checks what the
 * command gives and what it says. A null result from dispatch means the command ran. A non-null
 * result is the error these tests expect from a refused or unknown subcommand.
 */
package com.pritanex.zombieapocalypse.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class LostWeaponsCommandTest {
    private final StandInServer host = StandInServer.start();

    /**
     * Keeps only the non-empty stacks of the inventory list, so empty slots don't count toward the
     * sizes asserted below.
     */
    private static List<ItemStack> items(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).toList();
    }

    @Test
    void generateBookGivesTheOperatorALoreNoteAndNamesIt() {
        ServerPlayer player = host.getPlayer();
        assertNull(host.dispatch(player, "lostweapons generatebook"));

        List<ItemStack> items = items(player);
        assertEquals(1, items.size());
        ItemStack book = items.get(0);
        assertEquals(Items.f_42615_, book.m_41720_());
        // The title must be non-empty and must match both the book's hover name and the last chat
        // line, so all three come from one generated title.
        String title = book.m_41783_().m_128461_("title");
        assertFalse(title.isEmpty());
        assertEquals(title, book.m_41786_().getString());
        assertEquals("Generated lore note: " + title, player.messages.get(player.messages.size() - 1).getString());
    }

    @Test
    void generateBookIsRefusedBelowPermissionLevelTwo() {
        // A player at permission level 0 is below the level two the command needs, and the refusal
        // must leave that player's inventory and chat untouched.
        ServerPlayer guest = host.newPlayer("Guest", 0);
        assertNotNull(host.dispatch(guest, "lostweapons generatebook"));
        assertTrue(items(guest).isEmpty());
        assertTrue(guest.messages.isEmpty());
    }

    @Test
    void unknownSubcommandIsAnError() {
        assertNotNull(host.dispatch(host.getPlayer(), "lostweapons nosuchthing"));
    }
}
