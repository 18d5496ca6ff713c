/*
 * Slows injured players on the server while the farming module is enabled. On each player's START
 * tick phase, every tenth tick, the player's health fraction is mapped to a tier from 0 to 2. A
 * movement-speed modifier with a fixed UUID is swapped only when that tier changes. LAST_TIER
 * remembers the last tier per player so unchanged ticks do no attribute work.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class InjuryEvents {

    /**
     * Fixed id so the same modifier can be removed before a new one is added, which keeps repeated
     * tier changes from stacking slowdowns.
     */
    private static final UUID INJURY_SLOW_UUID = UUID.fromString("e4f5a6b7-c8d9-0e1f-2a3b-4c5d6e7f8a9b");

    // Last applied slowdown tier per player
    private static final Map<Player, Integer> LAST_TIER = new WeakHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (!LostWeaponsConfig.enableFarmingModule) return;

        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;
        // Players for whom m_7500_ or m_5833_ returns true are skipped, so no slowdown is applied
        // or removed for them here.
        if (player.m_7500_() || player.m_5833_()) return;

        if (player.f_19797_ % 10 != 0) return;

        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) return;

        float hpPct = player.m_21223_() / player.m_21233_();
        // Example: 6 of 20 health gives 0.30, which is tier 1. Below 0.2, such as 3 of 20, gives
        // tier 2. At exactly 0.4 or above, the tier is 0.
        int tier = hpPct < 0.2f ? 2 : hpPct < 0.4f ? 1 : 0;

        if (tier == LAST_TIER.getOrDefault(player, 0)) return;
        LAST_TIER.put(player, tier);

        // Removing first means a drop to tier 0 clears the slowdown, and a switch between tiers 1
        // and 2 replaces it instead of adding a second one.
        speed.m_22120_(INJURY_SLOW_UUID);

        if (tier == 2) {
            // MULTIPLY_TOTAL with -0.30 scales the final speed by 0.70; tier 1's -0.15 scales it
            // by 0.85.
            speed.m_22118_(new AttributeModifier(
                    INJURY_SLOW_UUID,
                    "Injury Slowdown",
                    -0.30,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        } else if (tier == 1) {
            speed.m_22118_(new AttributeModifier(
                    INJURY_SLOW_UUID,
                    "Injury Slowdown",
                    -0.15,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }
}
