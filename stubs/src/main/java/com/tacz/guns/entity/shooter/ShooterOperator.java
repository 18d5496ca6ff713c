// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

// The gun state TACZ keeps on every living entity. Times are in ms of game time (a tick is 50 ms).
public class ShooterOperator implements IGunOperator {
    /**
     * These times are fixed for every gun in this stub, whereas TACZ takes draw, reload and bolt
     * times from each gun's own data.
     */
    static final long DRAW_MS = 500, RELOAD_MS = 2500, BOLT_MS = 1000;
    private static final Map<LivingEntity, ShooterOperator> OPERATORS = new WeakHashMap<>();

    private final LivingEntity shooter;
    private Supplier<ItemStack> drawnGun;
    private long drawEnd, shootEnd, reloadEnd, boltEnd;
    private ReloadState.StateType reloadType = ReloadState.StateType.NOT_RELOADING;
    private boolean needsBolt;
    private boolean aiming;

    private ShooterOperator(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public static synchronized ShooterOperator of(LivingEntity entity) {
        return OPERATORS.computeIfAbsent(entity, ShooterOperator::new);
    }

    private long now() {
        return shooter.m_9236_().m_46467_() * 50;
    }

    public long getSynShootCoolDown() {
        return Math.max(0, shootEnd - now());
    }

    public long getSynDrawCoolDown() {
        return Math.max(0, drawEnd - now());
    }

    public boolean getSynIsBolting() {
        return now() < boltEnd;
    }

    public ReloadState getSynReloadState() {
        return new ReloadState(now() < reloadEnd ? reloadType : ReloadState.StateType.NOT_RELOADING);
    }

    public void draw(Supplier<ItemStack> gunItemSupplier) {
        long now = now();
        drawnGun = gunItemSupplier;
        drawEnd = now + DRAW_MS;
        reloadEnd = boltEnd = now;
        aiming = false;
    }

    public void bolt() {
        ItemStack gun = shooter.m_21205_();
        if (!needsBolt || !(gun.m_41720_() instanceof ModernKineticGunItem item) || item.getCurrentAmmoCount(gun) <= 0) return;
        boltEnd = now() + BOLT_MS;
        needsBolt = false;
    }

    // Refills the magazine to the gun's capacity, from the gun's dummy ammo if it carries some.
    public void reload() {
        ItemStack gun = shooter.m_21205_();
        GunData data = dataOf(gun);
        if (data == null || now() < reloadEnd || now() < drawEnd || getSynIsBolting()) return;
        ModernKineticGunItem item = (ModernKineticGunItem) gun.m_41720_();
        int current = item.getCurrentAmmoCount(gun);
        int wanted = data.getAmmoAmount() - current;
        if (item.useDummyAmmo(gun)) {
            wanted = Math.min(wanted, item.getDummyAmmoAmount(gun));
            item.setDummyAmmoAmount(gun, item.getDummyAmmoAmount(gun) - Math.max(wanted, 0));
        }
        if (wanted <= 0) return;
        // The magazine is filled as soon as the reload starts, and no ammo items are taken from
        // the inventory. TACZ consumes carried ammo and loads it when the feeding time ends.
        item.setCurrentAmmoCount(gun, current + wanted);
        reloadType = current == 0 ? ReloadState.StateType.EMPTY_RELOAD_FEEDING : ReloadState.StateType.TACTICAL_RELOAD_FEEDING;
        reloadEnd = now() + RELOAD_MS;
        needsBolt = false;
    }

    public void aim(boolean isAim) {
        aiming = isAim;
    }

    // Takes a round from the held gun and posts GunFireEvent; the bullet itself is not simulated.
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        ItemStack gun = shooter.m_21205_();
        if (!(gun.m_41720_() instanceof ModernKineticGunItem item)) return ShootResult.NOT_GUN;
        GunData data = dataOf(gun);
        if (data == null) return ShootResult.ID_NOT_EXIST;
        if (drawnGun == null || drawnGun.get() != gun) return ShootResult.NOT_DRAW;
        long now = now();
        if (now < shootEnd) return ShootResult.COOL_DOWN;
        if (now < reloadEnd) return ShootResult.IS_RELOADING;
        if (now < drawEnd) return ShootResult.IS_DRAWING;
        if (now < boltEnd) return ShootResult.IS_BOLTING;
        int ammo = item.getCurrentAmmoCount(gun);
        if (ammo <= 0) return ShootResult.NO_AMMO;
        if (needsBolt) return ShootResult.NEED_BOLT;
        item.setCurrentAmmoCount(gun, ammo - 1);
        shootEnd = now + 60_000L / Math.max(1, data.getRoundsPerMinute());
        needsBolt = data.isBoltAction();
        MinecraftForge.EVENT_BUS.post(new GunFireEvent(shooter, gun));
        return ShootResult.SUCCESS;
    }

    private static GunData dataOf(ItemStack gun) {
        if (!(gun.m_41720_() instanceof ModernKineticGunItem item)) return null;
        return TimelessAPI.getCommonGunIndex(item.getGunId(gun)).map(index -> index.getGunData()).orElse(null);
    }
}
