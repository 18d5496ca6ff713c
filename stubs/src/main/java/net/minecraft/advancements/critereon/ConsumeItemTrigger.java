// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    // The stand-in loads no advancements, so no criterion listens to this trigger: firing it changes nothing.
    public void m_23682_(ServerPlayer player, ItemStack stack) {
    }
}
