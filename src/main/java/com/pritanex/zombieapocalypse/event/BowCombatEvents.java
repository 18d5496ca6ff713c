/*
 * Replaces the damage of arrows shot by a player with a flat amount, counts each pickup-allowed
 * arrow hit in the target's persistent data, and on death rolls each counted hit for a dropped
 * item stack. The damage handler also keeps player targets from falling below half a heart.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.SporeCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public final class BowCombatEvents {

    private static final String ARROW_HITS = "lw_ArrowsHit";
    private static final float INFECTED_DAMAGE = 35.0f;
    private static final float LIVING_DAMAGE = 5.0f;
    private static final float HALF_HEART = 0.5f;

    private BowCombatEvents() {}

    @SubscribeEvent
    public static void onArrowDamage(LivingDamageEvent event) {
        if (!(event.getSource().m_7640_() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof Player)) return;

        LivingEntity target = event.getEntity();
        // The flat amount replaces whatever the arrow dealt. The load check comes first, so
        // SporeCompat is consulted only when that mod is present.
        event.setAmount(ModList.get().isLoaded("spore") && SporeCompat.isInfectedEntity(target)
                ? INFECTED_DAMAGE : LIVING_DAMAGE);

        CompoundTag data = target.getPersistentData();
        // Only arrows with pickup allowed add to the counter, so other arrows never raise the
        // death drop.
        if (arrow.f_36705_ == AbstractArrow.Pickup.ALLOWED) data.m_128405_(ARROW_HITS, data.m_128451_(ARROW_HITS) + 1);

        // Example: a player at 4.0 health hit for 5 gets 3.5 damage and is left at 0.5. At 0.3
        // health the max clamps the damage to 0.
        if (target instanceof Player player
                && player.m_21223_() - event.getAmount() < HALF_HEART) {
            event.setAmount(Math.max(0.0f, player.m_21223_() - HALF_HEART));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
        }
    }

    @SubscribeEvent
    public static void onArrowedDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        CompoundTag data = dead.getPersistentData();
        int stuck = data.m_128451_(ARROW_HITS);
        if (stuck <= 0) return;
        // The counter is removed before the client-side return, so a later death never re-uses old
        // hits.
        data.m_128473_(ARROW_HITS);
        if (dead.m_9236_().f_46443_) return;

        // Each arrow that hit has an even chance of dropping back.
        int recovered = 0;
        for (int i = 0; i < stuck; i++) {
            // Example: 4 counted hits drop between 0 and 4 items, about 2 on average.
            if (dead.m_217043_().m_188501_() < 0.5f) recovered++;
        }
        if (recovered > 0) {
            dead.m_19983_(new ItemStack(Items.f_42412_, recovered));
        }
    }
}
