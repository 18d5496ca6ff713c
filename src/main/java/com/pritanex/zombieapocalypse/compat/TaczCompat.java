package com.pritanex.zombieapocalypse.compat;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Unified compatibility bridge for Timeless and Classics Zero (TACZ).
 *
 * Gun actions go through IGunOperator.
 *
 * Works for both players and any LivingEntity.
 */
public class TaczCompat {

    // ── Gun Construction ──────────────────────────────────────────────────

    public static ItemStack buildGun(String gunId, int ammoCount) {
        // Only the first two pieces are used, so "a:b:c" builds a:b; an id without a colon yields
        // nothing to build.
        String[] parts = gunId.split(":");
        if (parts.length < 2) return ItemStack.f_41583_;

        ResourceLocation id = new ResourceLocation(parts[0], parts[1]);
        // Ids unknown to TACZ return early rather than producing an item for an unregistered gun.
        if (TimelessAPI.getCommonGunIndex(id).isEmpty()) return ItemStack.f_41583_;
        ItemStack gunStack = GunItemBuilder.create()
                .setId(id)
                .setAmmoCount(ammoCount)
                .setFireMode(FireMode.SEMI)
                .setCount(1)
                .build();

        IGun iGun = IGun.getIGunOrNull(gunStack);
        if (iGun != null) {
            // The dummy ammo is topped to 9999, not made unlimited, so long use can drain it;
            // ensureAmmo re-applies the same values.
            iGun.setMaxDummyAmmoAmount(gunStack, Integer.MAX_VALUE);
            iGun.setDummyAmmoAmount(gunStack, 9999);
        }

        return gunStack;
    }

    // ── Gun State (via IGunOperator) ──────────────────────────────────────

    /** True if the entity is holding a TACZ gun in their main hand. */
    public static boolean isHoldingGun(LivingEntity entity) {
        return IGun.mainhandHoldGun(entity);
    }

    /** True if the entity is currently reloading. */
    public static boolean isReloading(LivingEntity entity) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        return operator.getSynReloadState().getStateType().isReloading();
    }

    /**
     * True if the entity has any TACZ cooldown or busy state active.
     * Covers draw, reload, bolt and shoot cooldowns.
     */
    public static boolean isBusy(LivingEntity entity) {
        IGunOperator op = IGunOperator.fromLivingEntity(entity);
        return op.getSynDrawCoolDown() > 0
                || op.getSynReloadState().getStateType().isReloading()
                || op.getSynIsBolting()
                || op.getSynShootCoolDown() > 0;
    }

    // ── Actions (via IGunOperator) ────────────────────────────────────────

    /** Fire the held gun. Returns the shoot result. */
    public static ShootResult shoot(LivingEntity entity, float pitch, float yaw) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        // Pitch and yaw are captured once; the suppliers always return the angles passed to this
        // call.
        return operator.shoot(() -> pitch, () -> yaw);
    }

    /** Draw (equip) the held gun. */
    public static void draw(LivingEntity entity) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        // The main-hand stack is read now, so the supplier keeps returning it even if the hand
        // changes later.
        ItemStack mainhand = entity.m_21205_();
        operator.draw(() -> mainhand);
    }

    /** Reload the held gun. */
    public static void reload(LivingEntity entity) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        operator.reload();
    }

    /** Chamber a round (bolt action). */
    public static void bolt(LivingEntity entity) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        operator.bolt();
    }

    /** Set aiming state. */
    public static void aim(LivingEntity entity, boolean aiming) {
        IGunOperator operator = IGunOperator.fromLivingEntity(entity);
        operator.aim(aiming);
    }

    // ── Ammo helper ───────────────────────────────────────────────────────

    /** Re-apply infinite ammo to the held gun. */
    public static void ensureAmmo(LivingEntity entity) {
        ItemStack gun = entity.m_21205_();
        IGun iGun = IGun.getIGunOrNull(gun);
        // Anything that is not a TACZ gun is left untouched.
        if (iGun == null) return;
        iGun.setMaxDummyAmmoAmount(gun, Integer.MAX_VALUE);
        iGun.setDummyAmmoAmount(gun, 9999);
    }

    // ── Treasure Note Support ─────────────────────────────────────────────

    /**
     * Builds a TACZ gun without dummy ammo.
     */
    public static ItemStack buildTreasureGun(String gunId, int ammoCount) {
        String[] parts = gunId.split(":");
        if (parts.length < 2) return ItemStack.f_41583_;

        ResourceLocation id = new ResourceLocation(parts[0], parts[1]);
        if (TimelessAPI.getCommonGunIndex(id).isEmpty()) return ItemStack.f_41583_;
        // Same id checks as buildGun; keep the two in step, since only the dummy ammo differs.
        return GunItemBuilder.create()
                .setId(id)
                .setAmmoCount(ammoCount)
                .setFireMode(FireMode.SEMI)
                .setCount(1)
                .build();
    }

    /** Returns the current real ammo count in the gun stack, or -1 if not a TACZ gun. */
    public static int getCurrentAmmo(LivingEntity entity) {
        ItemStack gun = entity.m_21205_();
        IGun iGun = IGun.getIGunOrNull(gun);
        // -1 means no gun, while an empty magazine gives 0, so callers should test for less than
        // zero.
        if (iGun == null) return -1;
        return iGun.getCurrentAmmoCount(gun);
    }

    /** Returns the magazine size of the held gun, or -1 if not a TACZ gun TACZ has indexed. */
    public static int getMagazineSize(LivingEntity entity) {
        ItemStack gun = entity.m_21205_();
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) return -1;
        // An unindexed gun also gives -1, the same value as holding no gun.
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(index -> index.getGunData().getAmmoAmount()).orElse(-1);
    }

    /** Sets a realistic real ammo count (1-8) and strips the dummy ammo. */
    public static void stripDummyAmmo(ItemStack gun, RandomSource random) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) return;
        // Small realistic magazine count
        int realisticAmmo = 1 + random.m_188503_(8);
        iGun.setCurrentAmmoCount(gun, realisticAmmo);
        // The tags are removed by key; these names must match the keys TACZ stores the dummy ammo
        // under.
        gun.m_41784_().m_128473_("DummyAmmo");
        gun.m_41784_().m_128473_("MaxDummyAmmo");
    }

}
