package com.pritanex.zombieapocalypse.entity.survivor;

import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

/**
 * Simple healing for survivors: consumes a medical item from the scavenged
 * items, heals after a short use delay and then waits out a cooldown.
 */
public final class SurvivorHealing {

    private SurvivorHealing() {}

    /** Registered healing items, in priority order (first match wins). */
    private static final HealingItem[] HEALING_ITEMS = new HealingItem[]{
        new HealingItem(
            s -> s.m_41720_() == ModItems.BANDAGE.get(),
            4.0f, 40
        ),
        new HealingItem(
            s -> s.m_41720_() == ModItems.PAINKILLERS.get(),
            2.0f, 30
        ),
    };

    /** Cooldown between heals (ticks), even with more items. */
    public static final int USE_COOLDOWN_TICKS = 100;

    /**
     * Try to use a healing item. Returns true while a heal is in progress or
     * one was just started. Consumes one item from the survivor's scavenged items.
     */
    public static boolean tryHeal(SurvivorEntity mob) {
        if (mob.getHealingTicksRemaining() > 0) {
            // Already healing — just progress
            progressOngoingHeal(mob);
            return true;
        }

        if (mob.getHealCooldown() > 0) return false;
        if (mob.m_21223_() >= mob.m_21233_() * 0.6f) return false;
        // Only heal in safe states
        if (!isSafeState(mob.getSurvivorState())) return false;

        List<ItemStack> bag = mob.getScavengedItems();
        for (int i = 0; i < bag.size(); i++) {
            ItemStack stack = bag.get(i);
            if (stack.m_41619_()) continue;

            for (HealingItem heal : HEALING_ITEMS) {
                if (heal.matches.test(stack)) {
                    startHeal(mob, i, heal);
                    return true;
                }
            }
        }
        return false;
    }

    private static void progressOngoingHeal(SurvivorEntity mob) {
        mob.m_21573_().m_26573_();
        // Swing arm every 10 ticks
        if (mob.getHealingTicksRemaining() % 10 == 0) {
            mob.m_6674_(mob.m_7655_());
        }
        mob.setHealingTicksRemaining(mob.getHealingTicksRemaining() - 1);
        if (mob.getHealingTicksRemaining() == 0) {
            // Heal complete — apply
            float amount = mob.getPendingHealAmount();
            if (amount > 0) {
                mob.m_5634_(amount);
                mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                    SoundEvents.f_11678_, SoundSource.NEUTRAL, 0.7f, 1.0f);
            }
            mob.setPendingHealAmount(0);
            mob.setHealCooldown(USE_COOLDOWN_TICKS);
        }
    }

    private static void startHeal(SurvivorEntity mob, int invSlot, HealingItem heal) {
        ItemStack stack = mob.getScavengedItems().get(invSlot);
        stack.m_41774_(1);
        if (stack.m_41619_()) mob.getScavengedItems().remove(invSlot);

        mob.setHealingTicksRemaining(heal.useDurationTicks);
        mob.setPendingHealAmount(heal.healAmount);
    }

    private static boolean isSafeState(SurvivorState state) {
        return state == SurvivorState.IDLE
            || state == SurvivorState.PATROL
            || state == SurvivorState.REST
            || state == SurvivorState.SHELTER
            || state == SurvivorState.HOLD_COVER;
    }

    // Healing item registry

    private record HealingItem(Predicate<ItemStack> matches, float healAmount, int useDurationTicks) {}

    /** Check whether the mob is currently mid-heal. */
    public static boolean isHealing(SurvivorEntity mob) {
        return mob.getHealingTicksRemaining() > 0;
    }

    /** Stock a newly spawned survivor with medical supplies. */
    public static void giveStarterMedkit(SurvivorEntity mob) {
        if (mob.m_217043_().m_188501_() < 0.5f) {
            mob.addScavengedItem(new ItemStack(ModItems.BANDAGE.get(), 1 + mob.m_217043_().m_188503_(2)));
        }
        if (mob.m_217043_().m_188501_() < 0.25f) {
            mob.addScavengedItem(new ItemStack(ModItems.PAINKILLERS.get(), 1));
        }
    }

    /** Check whether the stack is a registered healing item. */
    public static boolean isHealingItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (HealingItem h : HEALING_ITEMS) {
            if (h.matches.test(stack)) return true;
        }
        return false;
    }

    /** Check whether the given stack is considered "high-value" loot (heals, guns or damageable gear). */
    public static boolean isHighValueLoot(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (isHealingItem(stack)) return true;
        // TACZ weapons are high-value
        if (com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons.isTaczGun(stack)) return true;
        // Any damageable item (tools, weapons, armor)
        if (stack.m_41763_()) return true;
        return false;
    }
}
