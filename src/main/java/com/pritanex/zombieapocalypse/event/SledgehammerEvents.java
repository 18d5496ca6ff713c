/*
 * Handles Forge block-break events for a player breaking a block while holding the mod's
 * sledgehammer. A chain of early returns narrows the event to one case, a block accepted by
 * SweepingSledgehammerItem.isWoodTierPickaxeBlock. Only then does the handler cancel the event and
 * apply the removal and durability cost itself.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.item.SweepingSledgehammerItem;
import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class SledgehammerEvents {

    /**
     * When the sledgehammer breaks a wood-tier pickaxe block, cancel the break,
     * remove the block without drops, play the break effect and consume one durability.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_7500_()) return;
        // The pattern match narrows the accessor to Level, which the calls further down need, and
        // the handler stops when m_5776_ is true.
        if (!(event.getLevel() instanceof Level level) || level.m_5776_()) return;

        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.SLEDGEHAMMER.get())) return;

        BlockState state = event.getState();
        if (!SweepingSledgehammerItem.isWoodTierPickaxeBlock(state)) return;

        BlockPos pos = event.getPos();

        // Cancelling before the manual removal keeps Forge's own break from also running for this
        // block.
        event.setCanceled(true);

        level.m_7471_(pos, false);
        level.m_46796_(2001, pos, Block.m_49956_(state));

        held.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
    }
}
