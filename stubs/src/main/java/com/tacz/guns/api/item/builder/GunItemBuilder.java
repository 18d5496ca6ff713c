// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.item.builder;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class GunItemBuilder {
    private static final ResourceLocation GUN_ITEM = new ResourceLocation("tacz", "modern_kinetic_gun");
    private int count = 1;
    private int ammoCount = 0;
    private ResourceLocation gunId;
    private FireMode fireMode;

    private GunItemBuilder() {
    }

    public static GunItemBuilder create() {
        return new GunItemBuilder();
    }

    public GunItemBuilder setCount(int count) {
        this.count = Math.max(count, 1);
        return this;
    }

    public GunItemBuilder setAmmoCount(int count) {
        this.ammoCount = Math.max(count, 0);
        return this;
    }

    public GunItemBuilder setId(ResourceLocation id) {
        this.gunId = id;
        return this;
    }

    public GunItemBuilder setFireMode(FireMode fireMode) {
        this.fireMode = fireMode;
        return this;
    }

    public ItemStack build() {
        // Like TACZ: a gun id no gun pack indexed is refused.
        if (TimelessAPI.getCommonGunIndex(gunId).isEmpty()) {
            throw new IllegalArgumentException("GunItemBuilder can't find the item type for " + gunId);
        }
        if (!(ForgeRegistries.ITEMS.getValue(GUN_ITEM) instanceof ModernKineticGunItem item)) return ItemStack.f_41583_;
        ItemStack gun = new ItemStack(item, count);
        item.setGunId(gun, gunId);
        if (fireMode != null) item.setFireMode(gun, fireMode);
        item.setCurrentAmmoCount(gun, ammoCount);
        return gun;
    }
}
