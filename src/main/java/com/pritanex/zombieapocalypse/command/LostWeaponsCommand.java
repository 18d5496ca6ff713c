/*
 * Registers a "lostweapons" command tree with three subcommands: generatebook, treasuretest and
 * chaintest. Each one is guarded by the same requires predicate called with 2. Each executor reads
 * the player (and, for the two tests, the level) from the command source. It then builds item
 * stacks through LoreNotes, TreasureNotes or ChainTreasureNotes, passing m_217043_() of the
 * player, and inserts them into the player's inventory before sending a text reply. The two test
 * commands first check the builder's result for null and send an error reply instead of giving
 * items.
 */
package com.pritanex.zombieapocalypse.command;

import com.pritanex.zombieapocalypse.world.ChainTreasureNotes;
import com.pritanex.zombieapocalypse.world.LoreNotes;
import com.pritanex.zombieapocalypse.world.TreasureNotes;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class LostWeaponsCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("lostweapons")
                .then(Commands.m_82127_("generatebook")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            ItemStack note = LoreNotes.createNote(player.m_217043_());
                            // The inventory receives m_41777_() of note rather than note itself,
                            // and note is still read later by the deferred feedback lambda to
                            // build the message text.
                            player.m_150109_().m_36054_(note.m_41777_());
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Generated lore note: " + note.m_41786_().getString()),
                                    false
                            );
                            return 1;
                        }))
                .then(Commands.m_82127_("treasuretest")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            ServerLevel level = context.getSource().m_81372_();
                            // The debug builder also gets the player's m_20183_() and the level;
                            // the reply text speaks of coordinates 30-80 blocks away, but that
                            // range is decided inside TreasureNotes.
                            ItemStack book = TreasureNotes.createTreasureNoteDebug(
                                    player.m_217043_(), player.m_20183_(), level);
                            // A null result gives the player nothing and sends only the Overworld
                            // error text.
                            if (book != null) {
                                player.m_150109_().m_36054_(book);
                                context.getSource().m_288197_(
                                        () -> Component.m_237113_("Treasure note generated! Check the book for coordinates (30-80 blocks away)."),
                                        false
                                );
                            } else {
                                context.getSource().m_81352_(
                                        Component.m_237113_("Failed — must be in the Overworld.")
                                );
                            }
                            // Returns 1 on both success and failure, so the command's numeric
                            // result does not distinguish the two.
                            return 1;
                        }))
                .then(Commands.m_82127_("chaintest")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            ServerLevel level = context.getSource().m_81372_();
                            // The result exposes hookBook() and map(), and both are inserted, book
                            // first, only when the result is non-null.
                            var chain = ChainTreasureNotes.createChainNoteDebug(
                                    player.m_217043_(), player.m_20183_(), level);
                            if (chain != null) {
                                player.m_150109_().m_36054_(chain.hookBook());
                                player.m_150109_().m_36054_(chain.map());
                                context.getSource().m_288197_(
                                        () -> Component.m_237113_("Chain note generated! Book + map in inventory. Follow the map to the midpoint, then read the second book for final coords."),
                                        false
                                );
                            } else {
                                context.getSource().m_81352_(
                                        Component.m_237113_("Failed — no Big Lost City structure found nearby. Must be in Overworld near BLC structures.")
                                );
                            }
                            // As with treasuretest, failure still returns 1 and only the error
                            // text shows it.
                            return 1;
                        })));
    }
}
