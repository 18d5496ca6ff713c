// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** dropItemStack: the whole stack goes into the world as an item entity; the given stack is left empty */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_()) return;
        ItemStack dropped = stack.m_41777_();
        stack.m_41764_(0);
        level.m_7967_(new ItemEntity(level, x, y, z, dropped));
    }
}
