/*
 * Tests the melee weapons by calling their methods and posting block events directly: sweep damage
 * into nearby mobs, mining speeds and the smash on breaking, duct tape repair, and durability from
 * a reinforced frame. The sweep helper sets up a player and three wolves: the target two blocks
 * ahead, one ahead and to the side, and one behind. It then calls only hurtEnemy on the target, so
 * any damage to the other two comes from the weapon's spread.
 */
package com.pritanex.zombieapocalypse.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class MeleeWeaponsTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    /** A grass floor around (x, 0) and a player on it facing +z, holding the item. */
    private ServerPlayer holder(String name, int x, Item item) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 5, 0, -5), new BlockPos(x + 5, 0, 5))) {
            level.m_46597_(p, Blocks.f_50440_.m_49966_());
        }
        ServerPlayer player = host.newPlayer(name, 0);
        player.m_7678_(x + 0.5, 1, 0.5, 0, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    private Wolf wolf(double x, double z) {
        Wolf wolf = EntityType.f_20499_.m_20615_(level);
        wolf.m_7105_(true); // 20 health
        wolf.m_7678_(x, 1, z, 0, 0);
        level.m_7967_(wolf);
        return wolf;
    }

    /** Swings at a wolf 2 blocks ahead; returns {health of a wolf ahead to the side, of one behind, the weapon's wear}. */
    private float[] sweep(String name, int x, Item weapon) {
        ServerPlayer player = holder(name, x, weapon);
        // The side wolf stands 1.5 blocks across from the target, and the behind wolf 2 blocks
        // behind the player; the target itself is never hurt here, so its health is not returned.
        Wolf target = wolf(x + 0.5, 2.5), side = wolf(x + 2, 2.5), behind = wolf(x + 0.5, -2.5);
        ItemStack stack = player.m_21205_();
        weapon.m_7579_(stack, target, player);
        return new float[] {side.m_21223_(), behind.m_21223_(), stack.m_41773_()};
    }

    @Test
    void fireAxeSweepsSixtyPercentIntoMobsAhead() {
        float[] after = sweep("Axe", 0, ModItems.FIRE_AXE.get());
        assertEquals(20 - 15 * 0.6f, after[0], 1e-4); // 60% of the hit: 1 + the axe's 1 + its tier's 13
        assertEquals(20, after[1]);
        assertEquals(3, after[2]); // 2 for the hit, 1 per extra mob
    }

    @Test
    void sledgehammerSweepsThreeQuartersIntoMobsAhead() {
        float[] after = sweep("Hammer", 20, ModItems.SLEDGEHAMMER.get());
        // 75% of the same 15 leaves the side wolf at 8.75 of 20, while the wolf behind keeps all
        // 20.
        assertEquals(20 - 15 * 0.75f, after[0], 1e-4);
        assertEquals(20, after[1]);
        assertEquals(3, after[2]); // 1 for the hit, 2 per extra mob
    }

    @Test
    void sledgehammerSmashesSoftStoneAwayButNotHarderOre() {
        ServerPlayer player = holder("Smasher", 40, ModItems.SLEDGEHAMMER.get());
        ItemStack hammer = player.m_21205_();
        // Both test blocks carry the f_144282_ tag, and the hard one also carries f_144286_; the
        // hammer mines the first at speed 8 and the second only at 1.
        BlockState soft = new Block(true, true, 0, BlockTags.f_144282_).m_49966_();
        BlockState hard = new Block(true, true, 0, BlockTags.f_144282_, BlockTags.f_144286_).m_49966_();
        assertEquals(8.0f, hammer.m_41720_().m_8102_(hammer, soft));
        assertEquals(1.0f, hammer.m_41720_().m_8102_(hammer, hard));

        BlockPos pos = new BlockPos(40, 1, 3);
        level.m_46597_(pos, soft);
        // post returns true when the event is cancelled, yet the soft block is gone and the hammer
        // took 1 wear, so the handler removes the block itself.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, soft, player)));
        assertTrue(level.m_8055_(pos).m_60795_());
        assertEquals(1, hammer.m_41773_());

        level.m_46597_(pos, hard);
        // For the hard block the event goes through uncancelled and the block stays as it was.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, hard, player)));
        assertEquals(hard, level.m_8055_(pos));
    }

    @Test
    void ductTapeMendsTheOffHandTenAtATime() {
        ServerPlayer player = holder("Taper", 60, ModItems.DUCT_TAPE.get());
        ItemStack tape = player.m_21205_();
        // The off-hand bat starts at 14 damage; the first tape takes it to 4 and the second to 0,
        // ten at a time and never below 0, each use spending one tape.
        tape.m_41764_(2);
        ItemStack bat = new ItemStack(ModItems.BASEBALL_BAT.get());
        bat.m_41721_(14);
        player.m_21008_(InteractionHand.OFF_HAND, bat);
        Item item = tape.m_41720_();
        assertEquals(InteractionResult.CONSUME, item.m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(4, bat.m_41773_());
        assertEquals(1, tape.m_41613_());
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(0, bat.m_41773_());
        assertEquals(0, tape.m_41613_());

        player.m_21008_(InteractionHand.MAIN_HAND, tape = new ItemStack(item));
        // With an off-hand bat at 0 damage there is nothing to mend, so use passes and the fresh
        // tape is kept.
        assertEquals(InteractionResult.PASS, item.m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        assertEquals(1, tape.m_41613_());
    }

    @Test
    void reinforcedFrameGivesHalfAgainTheDurability() {
        ServerPlayer player = holder("Framer", 80, ModItems.BASEBALL_BAT.get());
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        Item[] parts = {ModItems.BASEBALL_BAT.get(), ModItems.REINFORCEMENT_PLATE.get(), ModItems.SCRAP_METAL.get(),
                ModItems.SCRAP_METAL.get(), ModItems.NUT.get(), ModItems.NUT.get(), ModItems.BOLT.get(), ModItems.BOLT.get()};
        // Bat, plate, two scrap metal, two nuts and two bolts fill indices 0 to 7.
        for (int i = 0; i < parts.length; i++) grid.m_6836_(i, new ItemStack(parts[i]));
        ItemStack framed = host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, level).orElseThrow().m_5874_(grid, null);
        ItemStack plain = player.m_21205_();
        // 45 is half again on 30. The same 40 damage breaks the plain bat but leaves the framed
        // one whole.
        assertEquals(45, framed.m_41776_());
        framed.m_41622_(40, player, p -> {});
        plain.m_41622_(40, player, p -> {});
        assertEquals(1, framed.m_41613_());
        assertTrue(plain.m_41619_());
    }
}
