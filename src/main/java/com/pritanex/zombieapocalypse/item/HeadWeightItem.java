/*
 * Adds three fixed tooltip lines to a weapon upgrade part and has no other behaviour in this
 * class.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HeadWeightItem extends Item {
    public HeadWeightItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Weapon Upgrade").m_130940_(ChatFormatting.BLUE));
        // The sentence is split over two GRAY lines, so it shows as two tooltip rows.
        tooltip.add(Component.m_237113_("Could increase strike damage").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("if combined with a weapon").m_130940_(ChatFormatting.GRAY));
        // Super is called last, so base tooltip lines follow the custom ones.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
