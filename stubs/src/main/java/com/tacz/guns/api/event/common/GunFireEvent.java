// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

// Posted on the Forge bus each time a living entity fires a gun.
public class GunFireEvent extends Event {
    private final LivingEntity shooter;
    private final ItemStack gunItemStack;

    public GunFireEvent(LivingEntity shooter, ItemStack gunItemStack) {
        this.shooter = shooter;
        this.gunItemStack = gunItemStack;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public ItemStack getGunItemStack() {
        return gunItemStack;
    }
}
