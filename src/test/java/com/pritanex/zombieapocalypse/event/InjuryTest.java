/*
 * Checks two injury rules on players of a StandInServer. A hit from a baseball bat whose tag has
 * Barbed set to true keeps taking health for a while and then stops. The value of
 * Attributes.f_22279_ falls to 0.85 and then 0.70 of its starting value as health drops, and comes
 * back once health is 20.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class InjuryTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    @Test
    void barbedHitBleedsOneHeartPointASecondForFiveSeconds() {
        ServerPlayer attacker = host.newPlayer("Barber", 0);
        ServerPlayer target = host.newPlayer("Bleeder", 0);
        ItemStack bat = new ItemStack(ModItems.BASEBALL_BAT.get());
        bat.m_41784_().m_128379_("Barbed", true);
        attacker.m_21008_(InteractionHand.MAIN_HAND, bat);
        while (level.m_46467_() % 20 != 0) host.tick(1);
        target.m_6469_(target.m_269291_().m_269075_(attacker), 2);
        // A hit of 2 leaves 18; five one-point bleeds in 100 ticks bring that to 13, and the next
        // 100 ticks change nothing because the bleed lasts five seconds.
        assertEquals(18, target.m_21223_());
        host.tick(100);
        assertEquals(13, target.m_21223_());
        host.tick(100);
        assertEquals(13, target.m_21223_(), "the bleed has run out");
    }

    @Test
    void lowHealthSlowsThePlayerInTwoSteps() {
        ServerPlayer player = host.newPlayer("Injured", 0);
        double base = player.m_21133_(Attributes.f_22279_);
        // Health 7 gives the first step (0.85) and health 3 the second (0.70); each value is read
        // only after 10 ticks have run.
        player.m_21153_(7);
        host.tick(10);
        assertEquals(base * 0.85, player.m_21133_(Attributes.f_22279_), 1e-9);
        player.m_21153_(3);
        host.tick(10);
        assertEquals(base * 0.70, player.m_21133_(Attributes.f_22279_), 1e-9);
        player.m_21153_(20);
        host.tick(10);
        assertEquals(base, player.m_21133_(Attributes.f_22279_), 1e-9);
    }
}
