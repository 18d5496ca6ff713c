/*
 * Duct tape used from either hand repairs the item in the other hand by up to 10 points of damage
 * and uses up one tape outside creative mode; the tooltip gives three hint lines.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class DuctTapeItem extends Item {

    public DuctTapeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack ductTape = player.m_21120_(hand);
        // The target is whichever hand is not holding the tape, so either hand can hold the
        // damaged item.
        InteractionHand otherHand = (hand == InteractionHand.MAIN_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack otherHandItem = player.m_21120_(otherHand);

        // Check if other hand has a damaged, damageable item
        if (!otherHandItem.m_41619_() && otherHandItem.m_41763_() && otherHandItem.m_41768_()) {
            // Repair the item by +10 durability
            int currentDamage = otherHandItem.m_41773_();
            // The amount is capped by the current damage so it never goes below zero: damage 25
            // becomes 15, and damage 4 becomes 0.
            int repairAmount = Math.min(10, currentDamage); // Repair up to 10, or all remaining damage
            if (repairAmount > 0) {
                otherHandItem.m_41721_(currentDamage - repairAmount);

                // Play repair sound
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11671_, SoundSource.PLAYERS, 0.5F, 1.2F);

                // Track usage stat
                player.m_36246_(Stats.f_12982_.m_12902_(this));

                // Consume the duct tape
                if (!player.m_150110_().f_35937_) {
                    // Creative players keep their tape; everyone else loses one item from the
                    // stack.
                    ductTape.m_41774_(1);
                }

                // Reports success on the client side and consume on the server side.
                return InteractionResultHolder.m_19092_(ductTape, level.m_5776_());
            }
        }

        // Passes when there is nothing to repair, meaning the other hand is empty, holds an item
        // that cannot be damaged, or holds an undamaged one.
        return InteractionResultHolder.m_19098_(ductTape);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        tooltipComponents.add(Component.m_237113_("Repairs tools and weapons").m_130940_(ChatFormatting.GOLD));
        tooltipComponents.add(Component.m_237113_("Hold damaged item in off-hand").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237113_("Right-click to repair +10 durability").m_130940_(ChatFormatting.GRAY));
        // Called after the custom lines, so any entries from the superclass appear below them.
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
