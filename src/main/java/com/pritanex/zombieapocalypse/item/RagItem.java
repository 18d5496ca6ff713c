/*
 * A rag that heals 2 HP after a 60-tick BOW-pose use, usable only below full health. m_7203_ gates
 * the start of the use on health, and m_5922_ heals, plays sound f_12642_, records a use stat and
 * takes one rag unless m_150110_().f_35937_ is set. The tooltip lists the healing, the hold time
 * and a weapon-combining note. This class only displays that note; it does not act on it.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class RagItem extends Item {
    public RagItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only usable when not at full health
        if (player.m_21223_() < player.m_21233_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike BandageItem, this path has no level.f_46443_ check, so the heal, sound and stat
        // run on whichever side calls it.
        if (entity instanceof Player player) {
            // Restore 2 HP (1 heart)
            player.m_5634_(2.0F);

            // Play healing sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12642_, SoundSource.PLAYERS,
                    0.8F, 1.2F);

            // Track usage stat
            player.m_36246_(Stats.f_12982_.m_12902_(this));

            // Rags are consumed one per use, and the returned stack is the same object whether or
            // not it shrank.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The 60-tick value is written inline here, while BandageItem keeps its 60 in a constant,
        // so changing one does not change the other.
        return 60; // 3 seconds (60 ticks) like bandages
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // Bow animation
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The heal amount and hold time in these lines are fixed text, and they must be kept in
        // step with m_5634_(2.0F) and m_8105_ by hand.
        tooltipComponents.add(Component.m_237113_("Heals 1 heart when used").m_130940_(ChatFormatting.GREEN));
        tooltipComponents.add(Component.m_237113_("Hold right-click for 3 seconds").m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237113_("Combine 2 with a weapon to increase attack speed by 10%").m_130940_(ChatFormatting.GOLD));
        // Super is called after the custom lines, so base tooltip entries come last.
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
