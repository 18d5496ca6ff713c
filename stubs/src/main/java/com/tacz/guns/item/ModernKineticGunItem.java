// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.gun.FireMode;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// TACZ's one gun item (tacz:modern_kinetic_gun): which gun a stack is, its ammo and attachments live in the stack's tag.
public class ModernKineticGunItem extends Item implements IGun {
    public static final ResourceLocation EMPTY_ID = new ResourceLocation("tacz", "empty");
    static final String GUN_ID = "GunId", FIRE_MODE = "GunFireMode", AMMO = "GunCurrentAmmoCount";
    static final String DUMMY_AMMO = "DummyAmmo", MAX_DUMMY_AMMO = "MaxDummyAmmo", ATTACHMENT = "Attachment";

    public ModernKineticGunItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public ResourceLocation getGunId(ItemStack gun) {
        return idOrEmpty(gun.m_41783_(), GUN_ID);
    }

    public void setGunId(ItemStack gun, ResourceLocation gunId) {
        gun.m_41784_().m_128359_(GUN_ID, gunId.toString());
    }

    public void setFireMode(ItemStack gun, FireMode fireMode) {
        gun.m_41784_().m_128359_(FIRE_MODE, fireMode.name());
    }

    public int getCurrentAmmoCount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(AMMO));
    }

    public void setCurrentAmmoCount(ItemStack gun, int ammoCount) {
        gun.m_41784_().m_128405_(AMMO, Math.max(ammoCount, 0));
    }

    // A gun carrying a dummy-ammo count reloads from it instead of from ammo items.
    public boolean useDummyAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128441_(DUMMY_AMMO);
    }

    public int getDummyAmmoAmount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(DUMMY_AMMO));
    }

    public void setDummyAmmoAmount(ItemStack gun, int amount) {
        gun.m_41784_().m_128405_(DUMMY_AMMO, Math.max(amount, 0));
    }

    public void setMaxDummyAmmoAmount(ItemStack gun, int amount) {
        gun.m_41784_().m_128405_(MAX_DUMMY_AMMO, Math.max(amount, 0));
    }

    // Installed attachment: its id under "Attachment<TYPE>" (the real game keeps the attachment item there).
    public ResourceLocation getAttachmentId(ItemStack gun, AttachmentType type) {
        return idOrEmpty(gun.m_41783_(), ATTACHMENT + type.name());
    }

    public ResourceLocation getBuiltInAttachmentId(ItemStack gun, AttachmentType type) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun))
                .map(index -> index.getGunData().getBuiltInAttachments().get(type))
                .orElse(EMPTY_ID);
    }

    private static ResourceLocation idOrEmpty(CompoundTag tag, String key) {
        if (tag == null || !tag.m_128441_(key) || tag.m_128461_(key).isEmpty()) return EMPTY_ID;
        return new ResourceLocation(tag.m_128461_(key));
    }
}
