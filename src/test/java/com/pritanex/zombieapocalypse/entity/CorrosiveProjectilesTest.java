/*
 * Throws an acid flask, a bile grenade and a corrosive charge from a player in a live level, then
 * checks the health and effects of nearby players over time. Each test builds its own floor at a
 * separate x (100, 200 or 300), so pools and splashes stay within that test. Players start at 20
 * health.
 */
package com.pritanex.zombieapocalypse.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class CorrosiveProjectilesTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    // A floor around (x, 0) and a player on it dx blocks east.
    private ServerPlayer standing(String name, int x, double dx) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 8, 0, -8), new BlockPos(x + 8, 0, 8))) {
            level.m_46597_(p, Blocks.f_50440_.m_49966_());
        }
        ServerPlayer player = host.newPlayer(name, 0);
        // A pitch of 90 makes the player look straight down, so a thrown item lands at its feet.
        player.m_7678_(x + 0.5 + dx, 1, 0.5, 0, 90);
        return player;
    }

    // The player throws one of the item straight down at its feet.
    private void throwDown(ServerPlayer player, Item item) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Only two ticks run after the throw, and the bile and charge tests read health as soon as
        // this returns, so the hit must land within those two ticks.
        host.tick(2);
    }

    @Test
    void acidFlaskLeavesAPoolThatBurnsWhoeverStandsInItUntilItDries() {
        // The pool must reach the player 1.5 blocks away but not the one 3 blocks away, who must
        // stay at 20.
        ServerPlayer in = standing("InPool", 100, 1.5);
        ServerPlayer out = standing("OutOfPool", 100, 3);
        throwDown(standing("AcidThrower", 100, 0), ModItems.ACID_FLASK.get());
        host.tick(10);
        float afterSplash = in.m_21223_();
        // Ten ticks later, the splash must have brought health below 20 and applied the effect.
        assertTrue(afterSplash < 20 && in.m_21023_(MobEffects.f_19614_), "no acid on splash: " + afterSplash);
        host.tick(50);
        // After 50 more ticks, the pool must have taken at least 4 more health.
        assertTrue(in.m_21223_() <= afterSplash - 4, "pool stopped burning: " + in.m_21223_());
        assertEquals(20, out.m_21223_());
        host.tick(200);
        // Health is set back to 20 after 200 more ticks, so any loss over the next 60 ticks means
        // the pool outlived its life.
        in.m_21153_(20);
        host.tick(60);
        assertEquals(20, in.m_21223_(), "the pool outlasted its life");
    }

    @Test
    void bileGrenadeSplashesItsTargetWhichThenTakesMoreDamageForAWhile() {
        ServerPlayer target = standing("BileTarget", 200, 0);
        // The target stands at z 2.5, and the thrower looks level with yaw 0, which faces positive
        // z, so the grenade flies at the target.
        target.m_7678_(200.5, 1, 2.5, 180, 0);
        ServerPlayer thrower = standing("BileThrower", 200, 0);
        thrower.m_146926_(0);
        throwDown(thrower, ModItems.BILE_GRENADE.get());
        // The splash costs 3 health, taking the target from 20 to 17.
        assertEquals(17, target.m_21223_());
        assertTrue(target.m_21023_(MobEffects.f_19610_));
        host.tick(20);
        target.m_6469_(target.m_269291_().m_269425_(), 4);
        // Twenty ticks later, a 4-damage hit costs 4 * 1.35 = 5.4, leaving 11.6.
        assertEquals(17 - 4 * 1.35f, target.m_21223_(), 1e-4);
        host.tick(100);
        target.m_6469_(target.m_269291_().m_269425_(), 4);
        // After 100 more ticks the same hit costs a plain 4, leaving 7.6.
        assertEquals(17 - 4 * 1.35f - 4, target.m_21223_(), 1e-4);
    }

    @Test
    void corrosiveChargeHurtsByDistanceAndSparesItsThrower() {
        ServerPlayer close = standing("Close", 300, 1);
        ServerPlayer mid = standing("Mid", 300, 3);
        ServerPlayer far = standing("Far", 300, 5);
        ServerPlayer thrower = standing("ChargeThrower", 300, 0);
        throwDown(thrower, ModItems.CORROSIVE_CHARGE.get());
        // Damage falls with distance: 5 at 1 block, 3 at 3 blocks, none at 5 blocks, and none to
        // the thrower at 0.
        assertEquals(15, close.m_21223_());
        assertEquals(17, mid.m_21223_());
        assertEquals(20, far.m_21223_());
        assertEquals(20, thrower.m_21223_());
        assertTrue(close.m_21023_(MobEffects.f_19614_) && mid.m_21023_(MobEffects.f_19614_));
    }
}
