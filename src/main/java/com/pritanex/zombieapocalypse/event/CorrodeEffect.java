/*
 * Marks a living entity as corroded until a deadline stored in its persistent data, and while that
 * deadline lies ahead, multiplies incoming hurt damage by 1.35.
 */
package com.pritanex.zombieapocalypse.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public final class CorrodeEffect {

    private static final String KEY = "lw_CorrodedUntil";
    private static final float DAMAGE_MULTIPLIER = 1.35f;

    private CorrodeEffect() {}

    public static void apply(LivingEntity mob, int ticks) {
        // Stores an absolute deadline: the m_46467_ value plus ticks, e.g. 1000 + 200 = 1200; a
        // later call overwrites it and does not extend it.
        mob.getPersistentData().m_128356_(KEY, mob.m_9236_().m_46467_() + ticks);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Strict comparison, so the bonus stops once the stored deadline equals the current
        // m_46467_ value.
        if (victim.getPersistentData().m_128454_(KEY) > victim.m_9236_().m_46467_()) {
            event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
        }
    }
}
