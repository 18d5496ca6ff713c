/*
 * Adds three fixed, coloured tooltip lines to a gun oil item and has no other behaviour of its
 * own.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GunOilItem extends Item {

    public GunOilItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Repairs TACZ weapons and attachments").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237113_("Restores 15% durability (3 uses)").m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237113_("Preserves all attachments and ammo").m_130940_(ChatFormatting.GRAY));
        // The base tooltip call comes after the custom lines, so anything it adds appears below
        // them.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
