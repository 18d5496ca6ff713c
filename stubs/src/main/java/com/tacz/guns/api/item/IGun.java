// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static boolean mainhandHoldGun(LivingEntity livingEntity) {
        return livingEntity.m_21205_().m_41720_() instanceof IGun;
    }

    static IGun getIGunOrNull(ItemStack stack) {
        return stack != null && stack.m_41720_() instanceof IGun iGun ? iGun : null;
    }

    ResourceLocation getGunId(ItemStack gun);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int ammoCount);

    void setDummyAmmoAmount(ItemStack gun, int amount);

    void setMaxDummyAmmoAmount(ItemStack gun, int amount);

    ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type);

    ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type);
}
