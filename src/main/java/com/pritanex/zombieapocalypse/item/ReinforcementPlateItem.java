/*
 * Supplies an item type whose only custom behaviour is in m_7373_, which appends three fixed text
 * lines to the given component list and then hands that list to the superclass implementation.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ReinforcementPlateItem extends Item {
    public ReinforcementPlateItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Weapon Upgrade").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237113_("Combine with any weapon").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("for 30% chance to not use durability").m_130940_(ChatFormatting.GRAY));
        // Called after the additions, so the superclass receives the list already holding the
        // three lines.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
