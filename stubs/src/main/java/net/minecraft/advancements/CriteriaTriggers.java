// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.ConsumeItemTrigger;

public class CriteriaTriggers {
    public static final ConsumeItemTrigger f_10592_ = new ConsumeItemTrigger();
}
