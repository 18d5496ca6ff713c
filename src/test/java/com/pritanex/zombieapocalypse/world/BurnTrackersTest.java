/*
 * Throws mod items from players in a StandInServer level and checks, tick by tick, what their
 * effects do to blocks and to mobs. Tests run in a fixed order of steps: lay a floor, throw,
 * advance time with host.tick, then read block states or health. The fungal blocks and their tags
 * are set up once for the class, while each test gets its own host and level.
 */
package com.pritanex.zombieapocalypse.world;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.pritanex.zombieapocalypse.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class BurnTrackersTest {
    // Spore's blocks are not in the stand-in: plain ones in its tags, its infested gravel under Spore's id.
    private static final Block FOLIAGE = new Block(false, false, 0, sporeTag("removable_foliage"));
    /**
     * INFESTED_GRAVEL also needs the registry id given below, so the code under test can find it
     * by name.
     */
    private static final Block INFESTED_GRAVEL = new Block(true, true, 0, sporeTag("fungal_blocks"));

    static {
        // Runs once at class load, ahead of the first test's StandInServer.start() in the instance
        // fields.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("spore", "infested_gravel"), INFESTED_GRAVEL);
    }

    /**
     * An instance field, so JUnit's default of one instance per test method gives each test its
     * own host and level.
     */
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    private static TagKey<Block> sporeTag(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("spore", name));
    }

    private void floor(int x) {
        // A 17 by 17 square at y 0, x from x-8 to x+8 and z from -8 to 8, all set to
        // Blocks.f_50440_.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 8, 0, -8), new BlockPos(x + 8, 0, 8))) {
            level.m_46597_(p, Blocks.f_50440_.m_49966_());
        }
    }

    // A thrower at (x, 0) facing +z, looking down by pitch, throws one of the item.
    private void throwFrom(int x, float pitch, Item item) {
        // The name carries x, so the two throwers in the molten test get different names; the
        // stack is put in the main hand before m_7203_ is called with that hand.
        ServerPlayer player = host.newPlayer("Thrower" + x, 0);
        // Stands in the middle of block (x, 1, 0), on top of the floor at y 0.
        player.m_7678_(x + 0.5, 1, 0.5, 0, pitch);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    @Test
    void acidScoursFungalGroundOutwardFromTheBlast() {
        floor(100);
        // Layout along z 0: foliage above x 101, 104 and 105, infested gravel in the floor at x
        // 102, plain floor at x 103.
        level.m_46597_(new BlockPos(102, 0, 0), INFESTED_GRAVEL.m_49966_());
        for (int x : new int[] {101, 104, 105}) level.m_46597_(new BlockPos(x, 1, 0), FOLIAGE.m_49966_());
        // Pitch 90 looks straight down, so the charge comes down beside the thrower at x 100.
        throwFrom(100, 90, ModItems.CORROSIVE_CHARGE.get());
        host.tick(2 + 45); // lands on the 2nd tick; the nearest ring goes 43 ticks later, the edge (4 blocks) 52
        // At tick 47 the first ring, due by tick 45 (2 + 43), has acted, while the edge ring, 4
        // blocks out, has not.
        assertTrue(level.m_8055_(new BlockPos(101, 1, 0)).m_60795_(), "nearest foliage still there");
        assertEquals(FOLIAGE, level.m_8055_(new BlockPos(104, 1, 0)).m_60734_());
        // Now at tick 57, past the edge at 54 (2 + 52): foliage 4 blocks out is gone, foliage 5
        // blocks out stays, the gravel has become Blocks.f_49994_ and the plain floor at 103 is
        // unchanged.
        host.tick(10);
        assertTrue(level.m_8055_(new BlockPos(104, 1, 0)).m_60795_(), "foliage at the edge still there");
        assertEquals(FOLIAGE, level.m_8055_(new BlockPos(105, 1, 0)).m_60734_());
        assertEquals(Blocks.f_49994_, level.m_8055_(new BlockPos(102, 0, 0)).m_60734_());
        assertEquals(Blocks.f_50440_, level.m_8055_(new BlockPos(103, 0, 0)).m_60734_());
    }

    @Test
    void moltenBurnHurtsInfectedTwiceAsHardAndEnds() {
        // Built by hand with the id spore:infected and placed two blocks ahead of the thrower at x
        // 300, on its own floor.
        Infected infected = EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER)
                .m_20712_("spore:infected").m_20615_(level);
        infected.m_7678_(300.5, 1, 2.5, 0, 0);
        floor(300);
        level.m_7967_(infected);
        throwFrom(300, 0, ModItems.LIQUID_THERMITE.get());
        // The player target stands at the same offset from a second thrower 100 blocks away,
        // facing back toward it, so both targets face identical throws.
        ServerPlayer target = host.newPlayer("Burning", 0);
        target.m_7678_(200.5, 1, 2.5, 180, 0);
        floor(200);
        throwFrom(200, 0, ModItems.LIQUID_THERMITE.get());
        host.tick(5);
        // health lost in each of the next 20 stretches of 10 ticks, healed before each
        float[] infectedLost = new float[20], playerLost = new float[20];
        // Health is set back to 20 before each stretch, so each entry is that stretch's loss
        // alone, not a running total.
        for (int i = 0; i < 20; i++) {
            for (LivingEntity e : new LivingEntity[] {infected, target}) e.m_21153_(20);
            host.tick(10);
            infectedLost[i] = 20 - infected.m_21223_();
            playerLost[i] = 20 - target.m_21223_();
        }
        // Stretch 4 covers ticks 45 to 55 after the throws: the player loses 2.5 and the Infected
        // 5, twice as much; stretches 15 to 19, ticks 155 to 205, must cost the player nothing,
        // which shows the burn has ended.
        assertEquals(2.5f, playerLost[4]);
        assertEquals(5f, infectedLost[4]);
        assertArrayEquals(new float[5], Arrays.copyOfRange(playerLost, 15, 20));
    }
}
