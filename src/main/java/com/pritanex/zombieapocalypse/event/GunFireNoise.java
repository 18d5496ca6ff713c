/*
 * Turns each server-side tacz gun shot into a noise event, with a radius scaled by how loud the
 * gun is. onGunFire checks the survivors module and the shooter, then asks computeRadius for a
 * radius. The noise is sent to NoisePropagation.emitGunshot at the shooter's position.
 * computeRadius reads the gun's fire-sound data and the tacz default sound distances, and it
 * switches to silenced values when isSuppressed finds a suppressor. Any missing data or thrown
 * error falls back to BASE_RADIUS.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.config.common.GunConfig;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.FireSound;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GunFireNoise {

    /**
     * The radius used when sound data can't be read, and the value a gun gets when its loudness
     * equals the configured default fire distance.
     */
    private static final float BASE_RADIUS = 40.0f;

    private static final float MIN_RADIUS = 6.0f;
    private static final float MAX_RADIUS = 90.0f;

    /**
     * onGunFire is an instance method, so an instance of this class has to be registered on the
     * event bus for it to receive events.
     */
    @SubscribeEvent
    public void onGunFire(GunFireEvent event) {
        if (!LostWeaponsConfig.enableSurvivorsModule) return;
        LivingEntity shooter = event.getShooter();
        // When the shooter is null or m_5776_ returns true for its level, the shot is skipped and
        // no noise is recorded.
        if (shooter == null || shooter.m_9236_().m_5776_()) return;

        float radius = computeRadius(event.getGunItemStack());
        NoisePropagation.emitGunshot(shooter.m_9236_(),
                shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), radius);
    }

    private static float computeRadius(ItemStack gun) {
        if (gun == null || gun.m_41619_()) return BASE_RADIUS;
        try {
            IGun iGun = IGun.getIGunOrNull(gun);
            if (iGun == null) return BASE_RADIUS;
            ResourceLocation gunId = iGun.getGunId(gun);
            Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunId);
            if (indexOpt.isEmpty()) return BASE_RADIUS;
            GunData data = indexOpt.get().getGunData();
            FireSound sound = (data == null) ? null : data.getFireSound();
            if (sound == null) return BASE_RADIUS;

            int fireDist = GunConfig.DEFAULT_GUN_FIRE_SOUND_DISTANCE.get();
            int silenceDist = GunConfig.DEFAULT_GUN_SILENCE_SOUND_DISTANCE.get();
            // Clamping the divisor to at least 1 keeps a configured fire distance of 0 or less
            // from dividing by zero or flipping the sign.
            double reference = Math.max(1, fireDist);

            // Scale the base radius by the gun's loudness relative to the default fire distance
            double loudness;
            if (isSuppressed(iGun, gun)) {
                loudness = (double) sound.getSilenceMultiplier() * silenceDist;
            } else {
                loudness = (double) sound.getFireMultiplier() * fireDist;
            }

            // Worked example: with a fire distance of 64 and a fire multiplier of 1.0, the radius
            // is 40 × 64 / 64 = 40. The same gun suppressed, with a silence distance of 16 and a
            // multiplier of 1.0, gives 40 × 16 / 64 = 10. A fire multiplier of 3.0 gives 120,
            // which the clamp cuts to 90.
            float radius = (float) (BASE_RADIUS * loudness / reference);
            return Mth.m_14036_(radius, MIN_RADIUS, MAX_RADIUS);
        } catch (Throwable t) {
            return BASE_RADIUS;
        }
    }

    private static boolean isSuppressed(IGun iGun, ItemStack gun) {
        // A suppressor counts whether it is fitted as an attachment or built into the gun.
        return isSilencer(iGun.getAttachmentId(gun, AttachmentType.MUZZLE))
                || isSilencer(iGun.getBuiltInAttachmentId(gun, AttachmentType.MUZZLE));
    }

    private static boolean isSilencer(ResourceLocation muzzleId) {
        // A null id, or an empty m_135815_ string, counts as having no muzzle attachment.
        if (muzzleId == null || muzzleId.m_135815_().isEmpty()) return false;
 Optional<CommonAttachmentIndex> idx = TimelessAPI.getCommonAttachmentIndex(muzzleId);
        if (idx.isPresent()) {
            AttachmentData d = idx.get().getData();
            if (d != null && d.getModifier() != null && d.getModifier().containsKey("silence")) return true;
        }
        // When the attachment data has no "silence" modifier, or isn't indexed at all, a muzzle
        // still counts as a silencer if its m_135815_ string contains "silencer".
        return muzzleId.m_135815_().contains("silencer");
    }
}
