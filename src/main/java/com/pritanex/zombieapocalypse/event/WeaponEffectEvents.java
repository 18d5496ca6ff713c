package com.pritanex.zombieapocalypse.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side handler that applies per-weapon effects on a player's direct hit:
 *   Disinfectant: bonus damage versus Spore-infected mobs
 *   Barbed:       apply a bleed stack on the target
 *   Burning Brand: set the target on fire
 *   Glass Studs:  consume a charge per hit
 *   Serrated:     bonus damage versus low-health targets
 *   Counterweighted: extra knockback on hit
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public class WeaponEffectEvents {

    private static final float DISINFECTANT_BONUS = 4.0f;  // +2 hearts vs infected

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource src = event.getSource();
        if (src == null) return;
        if (!(src.m_7639_() instanceof Player player)) return;
        // The direct entity must also be the player, so projectiles the player fired trigger none
        // of these effects.
        if (src.m_7640_() != player) return;  // only player's own melee hits
        if (player.m_9236_().m_5776_()) return;

        ItemStack weapon = player.m_21205_();
        // A weapon without a tag carries no effect data, so nothing below applies to it.
        if (!weapon.m_41782_()) return;
        CompoundTag tag = weapon.m_41783_();

        // Disinfectant Syringe — bonus vs Spore-infected mobs
        int disinfectantUses = tag.m_128451_("DisinfectantUses");
        if (disinfectantUses > 0) {
            if (ModList.get().isLoaded("spore")
                && com.pritanex.zombieapocalypse.compat.SporeCompat.isInfectedEntity(event.getEntity())) {
                event.setAmount(event.getAmount() + DISINFECTANT_BONUS);
            }
            // A charge is spent on every hit, even when Spore is absent or the target is not
            // infected.
            disinfectantUses--;
            // At zero the key is removed rather than stored as 0.
            if (disinfectantUses <= 0) tag.m_128473_("DisinfectantUses");
            else tag.m_128405_("DisinfectantUses", disinfectantUses);
        }

        // Barbed — apply a bleed stack on the victim.
        if (tag.m_128471_("Barbed")) {
            BleedTracker.apply(event.getEntity(), 1);
        }

        // Burning Brand — ignite the victim for 4 seconds and consume a charge.
        int burningUses = tag.m_128451_("BurningBrandUses");
        if (burningUses > 0) {
            event.getEntity().m_20254_(4);
            burningUses--;
            if (burningUses <= 0) {
                tag.m_128473_("BurningBrandUses");
            } else {
                tag.m_128405_("BurningBrandUses", burningUses);
            }
        }

        // Glass Studs — every hit consumes a charge.
        int glassStuds = tag.m_128451_("GlassStuds");
        if (glassStuds > 0) {
            glassStuds--;
            if (glassStuds <= 0) tag.m_128473_("GlassStuds");
            else tag.m_128405_("GlassStuds", glassStuds);
        }

        // Serrated Blade — +2 hearts vs low-HP targets (under 30%)
        if (tag.m_128471_("Serrated")) {
            LivingEntity victim = event.getEntity();
            // The max-health check prevents division by zero. Health is read before this hit
            // lands, so a target at 25 of 100 qualifies.
            if (victim.m_21233_() > 0 && victim.m_21223_() / victim.m_21233_() < 0.30f) {
                event.setAmount(event.getAmount() + DISINFECTANT_BONUS);
            }
        }

        // Counterweight — apply an extra knockback on top of vanilla knockback
        // so heavy weapons feel heavier.
        if (tag.m_128471_("Counterweighted")) {
            // Direction is the horizontal offset from the victim to the attacker, with strength
            // 0.5.
            event.getEntity().m_147240_(0.5, player.m_20185_() - event.getEntity().m_20185_(),
                                           player.m_20189_() - event.getEntity().m_20189_());
        }
    }

    /** Drive BleedTracker's periodic damage on every server level. */
    @SubscribeEvent
    public static void onLevelTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (!(event.level instanceof net.minecraft.server.level.ServerLevel level)) return;
        // Every 20 ticks (once per second) is plenty granular for bleed damage.
        if (level.m_46467_() % 20 != 0) return;
        BleedTracker.tick(level);
    }

    /** Clear bleed tracking for a level when it unloads. */
    @SubscribeEvent
    public static void onLevelUnload(net.minecraftforge.event.level.LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof net.minecraft.server.level.ServerLevel level)) return;
        BleedTracker.clear(level);
    }
}
