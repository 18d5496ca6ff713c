// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.entity;

import com.tacz.guns.entity.shooter.ShooterOperator;
import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return ShooterOperator.of(entity);
    }

    long getSynShootCoolDown();

    long getSynDrawCoolDown();

    boolean getSynIsBolting();

    ReloadState getSynReloadState();

    void draw(Supplier<ItemStack> gunItemSupplier);

    void bolt();

    void reload();

    void aim(boolean isAim);

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);
}
