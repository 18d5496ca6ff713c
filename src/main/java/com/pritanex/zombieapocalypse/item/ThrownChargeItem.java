/*
 * Throws a projectile built by a factory given at construction. m_7203_ plays a sound with a
 * randomised pitch, creates and adds the projectile only where level.f_46443_ is false, counts a
 * use statistic, then shrinks the stack unless the m_150110_().f_35937_ flag is set.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.function.BiFunction;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownChargeItem extends Item {
    /**
     * Called once per throw with the level and the thrower; its result is used at once, so it must
     * not return null.
     */
    private final BiFunction<Level, LivingEntity, ThrowableItemProjectile> factory;

    public ThrownChargeItem(Properties properties, BiFunction<Level, LivingEntity, ThrowableItemProjectile> factory) {
        super(properties);
        this.factory = factory;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
            SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.5F, 
            0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));

        if (!level.f_46443_) {
            ThrowableItemProjectile projectile = this.factory.apply(level, player);
            // Receives the stack before its count is reduced below.
            projectile.m_37446_(stack);
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.3F, 1.0F);
            level.m_7967_(projectile);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
