/*
 * A bandage that heals the player after a timed use. m_7203_ starts the use only while the player
 * is below full health, and m_5922_ then heals 4 HP and plays a sound when level.f_46443_ is
 * false, before taking one bandage from the stack. m_8105_ supplies the 60-tick hold length and
 * m_6164_ the BOW pose.
 */
package com.pritanex.zombieapocalypse.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BandageItem extends Item {
    private static final int USE_DURATION = 60; // 3 seconds to use a bandage

    public BandageItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // At full health no use is started and the stack comes back in an m_19098_ holder, so
        // nothing is spent. Otherwise m_6672_ starts the use and the stack is returned through
        // m_19096_.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemstack);
        }

        return InteractionResultHolder.m_19098_(itemstack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Only the heal and the sound are inside this check; the shrink below runs whatever
            // the flag is.
            if (!level.f_46443_) {
                // Restore 4 HP (2 hearts)
                player.m_5634_(4.0F);

                // Play bandage use sound
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11678_, SoundSource.PLAYERS,
                        1.0F, 1.0F);
            }

            // One bandage is removed unless the player's m_150110_().f_35937_ flag is set, and the
            // same stack object is returned either way.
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
