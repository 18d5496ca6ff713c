/*
 * Implements a consumable item with a random outcome: m_7203_ passes the hand to player.m_6672_
 * and returns the held stack through m_19096_, while m_8105_ and m_6164_ report a fixed 40 and
 * UseAnim.BOW. The outcome itself is applied in m_5922_, where one random double picks a boost,
 * damage or an effect on the side where level.f_46443_ is false.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class SteroidNeedleItem extends Item {
    private static final int USE_DURATION = 40;
    /**
     * Fixed identifier shared by every boost modifier this item builds, so each injection creates
     * the modifier the presence check below looks for.
     */
    private static final UUID HEALTH_BOOST_UUID = UUID.fromString("f7b69d5f-c8e4-4d2a-a5b3-8c9f7e2d4b1a");

    public SteroidNeedleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Entities that are not players get the stack back untouched, with no roll, sound or
        // shrink.
        if (entity instanceof Player player) {
            if (!level.f_46443_) {
                RandomSource random = level.m_213780_();
                // One draw decides among the outcomes by thresholds: 0.62 fails the 0.50 test and
                // passes 0.75, so it deals damage, while 0.80 fails both and falls to the effect.
                double roll = random.m_188500_();

                if (roll < 0.50) {
                    // 50% chance: +2 transient max health, instant heal
                    AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);
                    if (healthAttr != null) {
                        AttributeModifier modifier = new AttributeModifier(HEALTH_BOOST_UUID, "Steroid Health Boost",
                                2.0, AttributeModifier.Operation.ADDITION);

                        // Only apply the boost if it is not already present
                        if (!healthAttr.m_22109_(modifier)) {
                            healthAttr.m_22125_(modifier);
                            // Raises the value read from m_21223_ by the same 2.0 the modifier
                            // adds; when the boost is already present none of this or the message
                            // happens, yet the sound plays and the item is spent.
                            player.m_21153_(player.m_21223_() + 2.0f);
                            player.m_5661_(Component.m_237113_("You feel stronger!")
                                    .m_130940_(ChatFormatting.GREEN), true);
                        }
                    }
                } else if (roll < 0.75) {
                    // 25% chance: 5 damage
                    player.m_6469_(player.m_269291_().m_269425_(), 5.0f);
                    player.m_5661_(Component.m_237113_("Your body rejects the injection!")
                            .m_130940_(ChatFormatting.RED), true);
                } else {
                    // 25% chance: 1 minute of a harmful effect
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1200, 1));
                    player.m_5661_(Component.m_237113_("You feel sick...")
                            .m_130940_(ChatFormatting.YELLOW), true);
                }

                // Play injection sound
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11772_, SoundSource.PLAYERS, 1.0f, 0.8f);
            }

            // Runs outside the f_46443_ check, so the count is reduced on both sides, not only
            // where the roll happens.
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
        return UseAnim.BOW;
    }
}
