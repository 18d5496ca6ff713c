/*
 * Throws each throwable from a player on a grass floor and checks what it does once the server has
 * ticked: fire from a molotov, a blast and burning from thermite, a wolf drawn to where a nut
 * lands, and the stack kept in creative mode. throwFrom calls the item's use on a fresh main-hand
 * stack and returns that same stack, so the tests can read how many were spent.
 */
package com.pritanex.zombieapocalypse.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.pritanex.zombieapocalypse.entity.DistractionProjectile;
import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class ThrowablesTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    /** A grass floor (top at y=1) over x-8..x+8, z -4..16, and a thrower on it at (x+0.5, 1, 0.5) facing +z, pitched down. */
    private ServerPlayer thrower(String name, int x, float pitch) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 8, 0, -4), new BlockPos(x + 8, 0, 16))) {
            level.m_46597_(p, Blocks.f_50440_.m_49966_());
        }
        ServerPlayer player = host.newPlayer(name, 4);
        player.m_7678_(x + 0.5, 1, 0.5, 0, pitch);
        return player;
    }

    private static ItemStack throwFrom(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return stack;
    }

    @Test
    void molotovSetsFireWhereItLandsAndUsesOneBottle() {
        ServerPlayer player = thrower("Molotov", 0, 45);
        ItemStack stack = throwFrom(player, ModItems.MOLOTOV_COCKTAIL.get(), 3);
        assertEquals(2, stack.m_41613_());
        host.tick(40);
        int fires = 0;
        // Fire is counted on the y 1 layer over x -4..4 and z -2..6, around where the pitched-down
        // throw from (0.5, 1, 0.5) comes down, after 40 ticks of flight and burning.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-4, 1, -2), new BlockPos(4, 1, 6))) {
            if (level.m_8055_(p).m_60734_() == Blocks.f_50083_) fires++;
        }
        assertTrue(fires > 0, "no fire around the impact");
    }

    @Test
    void thermiteBurnsWhoeverIsCaughtInTheBlast() {
        ServerPlayer player = thrower("Thermite", 100, 0);
        ServerPlayer target = host.newPlayer("Target", 0);
        target.m_7678_(100.5, 1, 2.5, 180, 0);
        throwFrom(player, ModItems.LIQUID_THERMITE.get(), 1);
        // The target stands two blocks ahead of a level throw, so 3 ticks let the thermite reach
        // it. The hit must take at least 4 from max health, and health must keep falling over the
        // next 40 ticks.
        host.tick(3);
        float afterImpact = target.m_21223_();
        assertTrue(afterImpact <= target.m_21233_() - 4, "blast damage: " + afterImpact);
        host.tick(40);
        assertTrue(target.m_21223_() < afterImpact, "still burning after the blast");
    }

    @Test
    void distractorDrawsAnIdleMobToTheImpact() {
        ServerPlayer player = thrower("Distractor", 200, 45);
        Wolf wolf = EntityType.f_20499_.m_20615_(level);
        wolf.m_7678_(200.5, 1, 12.5, 0, 0);
        level.m_7967_(wolf);
        throwFrom(player, ModItems.NUT.get(), 1);
        host.tick(3);
        // After 3 ticks no DistractionProjectile may be left in the box. The wolf starts about
        // 10.5 blocks from the impact point at z 2 and must end within 3 blocks of it, distance
        // squared below 9, after 100 ticks.
        assertTrue(level.m_6443_(DistractionProjectile.class, new AABB(190, -5, -10, 210, 10, 20), e -> true).isEmpty());
        Vec3 impact = new Vec3(200.5, 1, 2);
        double before = wolf.m_20238_(impact);
        host.tick(100);
        assertTrue(wolf.m_20238_(impact) < 9, "wolf went from " + Math.sqrt(before) + " to " + Math.sqrt(wolf.m_20238_(impact)));
    }

    @Test
    void creativeThrowKeepsTheStackAndShowsTheThrownItem() {
        ServerPlayer player = thrower("Creative", 300, 45);
        // With the f_35937_ flag set, the throw leaves the stack at 2, yet exactly one
        // DistractionProjectile appears, showing the bolt as its item.
        player.m_150110_().f_35937_ = true;
        ItemStack stack = throwFrom(player, ModItems.BOLT.get(), 2);
        assertEquals(2, stack.m_41613_());
        List<DistractionProjectile> thrown = level.m_6443_(DistractionProjectile.class, new AABB(290, -5, -10, 310, 10, 20), e -> true);
        assertEquals(1, thrown.size());
        assertEquals(ModItems.BOLT.get(), thrown.get(0).m_7846_().m_41720_());
    }
}
