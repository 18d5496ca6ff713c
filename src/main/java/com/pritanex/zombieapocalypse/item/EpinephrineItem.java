/*
 * A syringe that gives the player two timed effects. Unlike the bandage it starts a use on every
 * m_7203_ call, with no health check. m_5922_ applies effects f_19596_ and f_19606_ and plays a
 * sound only when level.f_46443_ is false, then takes one syringe unless m_150110_().f_35937_ is
 * set. The 30-tick use length from m_8105_ is half the bandage's 60.
 */
package com.pritanex.zombieapocalypse.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class EpinephrineItem extends Item {
    private static final int USE_DURATION = 30; // 1.5 seconds to use an epinephrine syringe

    public EpinephrineItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Allow use anytime
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Effects and sound are gated on this flag, but the stack shrink below is not.
            if (!level.f_46443_) {
                // Apply two level I effects for 45 seconds (900 ticks)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 900, 0));
                // Each call gets its own new MobEffectInstance with the same 900-tick duration and
                // amplifier 0, so both effects run out together.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 900, 0));

                // Play use sound
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11772_, SoundSource.PLAYERS,
                        1.0F, 1.0F);
            }

            // The shrink is skipped when the player's m_150110_().f_35937_ flag is set, leaving
            // the stack count unchanged.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // Uses the BOW animation
    }
}
