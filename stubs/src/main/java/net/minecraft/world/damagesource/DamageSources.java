// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    /** arrow */
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity shooter) {
        return new DamageSource("arrow", arrow, shooter);
    }

    /** magic */
    public DamageSource m_269425_() {
        return new DamageSource("magic");
    }

    /** onFire */
    public DamageSource m_269549_() {
        return new DamageSource("onFire");
    }
}
