/*
 * A drink or food whose charges are counted in the stack's damage value. m_7203_ always starts a
 * use, and m_6164_ and m_8105_ give a 32-tick DRINK use. m_5922_ fires a criteria trigger and a
 * stat for server players, and passes food items to the entity's m_5584_. It plays a sound when
 * m_5776_ is false, then adds one damage. When damage reaches m_41776_, it returns the empty
 * container, or an empty stack when none is set.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.function.Supplier;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Multi-charge drink/food: uses track in the item's damage bar. On the final
 * use it converts to the empty container item, or to nothing if none is set.
 */
public class MultiUseDrinkItem extends Item {
    /**
     * Called only when the last charge is used; null means the drink disappears instead of leaving
     * a container.
     */
    private final Supplier<Item> emptyItem;
    /**
     * Eating is passed on only when this is true and the item also has m_41473_ data.
     */
    private final boolean isFood;

    public MultiUseDrinkItem(Properties properties, Supplier<Item> emptyItem, boolean isFood) {
        super(properties);
        this.emptyItem = emptyItem;
        this.isFood = isFood;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The trigger and the stat need a ServerPlayer, so they are skipped for any other entity.
        if (entity instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.f_10592_.m_23682_(serverPlayer, stack);
            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
        }

        // m_5584_ gets stack.m_41777_() rather than stack, and charges are tracked below through
        // damage, not count.
        if (isFood && stack.m_41720_().m_41473_() != null) {
            entity.m_5584_(level, stack.m_41777_());
        }

        if (!level.m_5776_()) {
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_11911_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Worked example: with m_41776_ equal to 3, uses raise damage 0→1, 1→2 and 2→3, and the
        // third use returns the empty item. When m_150110_().f_35937_ is set, damage never rises.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41721_(stack.m_41773_() + 1);
            // Using >= rather than == still converts a stack whose damage already sits at or above
            // the maximum.
            if (stack.m_41773_() >= stack.m_41776_()) {
                if (emptyItem != null) {
                    return new ItemStack(emptyItem.get());
                }
                return ItemStack.f_41583_;
            }
        }
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // The bar shows only after at least one charge has been used, so a full drink has no bar.
        return stack.m_41773_() > 0;
    }
}
