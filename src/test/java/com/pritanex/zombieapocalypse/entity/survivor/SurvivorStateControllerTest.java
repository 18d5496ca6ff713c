/*
 * These tests check how a survivor's state controller reacts to a nearby player, with aggression
 * and fear set by the test and the time of day switched between day and night. spawnFacing builds
 * the pen, spawns the survivor with the chosen aggression and zero fear, and puts the player four
 * blocks east. Each test then ticks the host and asserts on getSurvivorState, the survivor's
 * target and the player's received chat. Each test uses its own x so the pens stay apart.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import static org.junit.jupiter.api.Assertions.*;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class SurvivorStateControllerTest {
    private final StandInServer host = StandInServer.start("--without=tacz");
    private final ServerLevel level = host.getLevel();

    /** A survivor in a walled pen, with a plain (non-operator) player four blocks away. */
    private SurvivorEntity spawnFacing(ServerPlayer player, int x, float aggression) {
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -6; dz <= 6; dz++)
                for (int y = 63; y <= (Math.max(Math.abs(dx), Math.abs(dz)) == 6 ? 66 : 63); y++)
                    level.m_46597_(new BlockPos(x + dx, y, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        // Aggression and fear are set before the survivor joins the level, so its first tick
        // already works with these values.
        s.setAggression(aggression);
        s.setFear(0);
        level.m_7967_(s);
        // The player's x + 4.5 against the survivor's x + 0.5 puts them four blocks apart on the
        // same row.
        player.m_7678_(x + 4.5, 64, 0.5, 0, 0);
        return s;
    }

    @Test
    void anUnarmedPlayerByDayIsOnlyWarnedAnArmedOneAtNightIsAttacked() {
        level.setDayTime(1000);
        host.tick(40); // the 1.5 s chat cooldown shared by all survivors runs out
        ServerPlayer player = host.newPlayer("Stranger", 0);
        SurvivorEntity s = spawnFacing(player, 1000, 0.9f); // hostility ~0.46: confront and warn, not attack
        host.tick(20);
        assertEquals(SurvivorState.CONFRONT, s.getSurvivorState());
        String name = s.m_7770_().getString();
        // The warning is found by the chat line starting with "<" + the survivor's name + "> ".
        assertTrue(player.messages.stream().map(Component::getString).anyMatch(m -> m.startsWith("<" + name + "> ")), "warned");
        host.tick(40);
        assertEquals(SurvivorState.CONFRONT, s.getSurvivorState(), "the standoff lasts its warn time");
        // With 20 + 40 + 40 ticks since spawning, the survivor is still in CONFRONT at 60 ticks
        // but has left it by 100 ticks, without taking a target.
        host.tick(40);
        assertNotEquals(SurvivorState.CONFRONT, s.getSurvivorState());
        assertNull(s.m_5448_());

        level.setDayTime(14000);
        s.setFear(0); // hostility 0.81, above the 0.75 that makes a survivor attack
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MACHETE.get()));
        // The loop polls every 10 ticks, for at most 300 ticks, until the survivor has a target.
        for (int i = 0; i < 30 && s.m_5448_() == null; i++) host.tick(10);
        assertSame(player, s.m_5448_());
        host.tick(2);
        assertEquals(SurvivorState.ENGAGE, s.getSurvivorState()); // melee fighters do not look for cover
        // Health is set to 30% of its maximum.
        s.m_21153_(s.m_21233_() * 0.3f); // badly wounded, with no gun for cover: it retreats
        host.tick(2);
        assertEquals(SurvivorState.FLEE, s.getSurvivorState());
    }

    @Test
    void aSurvivorTooAfraidAfterAStandoffKeepsFleeing() {
        level.setDayTime(1000);
        ServerPlayer player = host.newPlayer("Stalker", 0);
        SurvivorEntity s = spawnFacing(player, 2000, 0.5f);
        s.setFear(0.6f); // hostility ~0.36: a silent standoff, after which fear is past 0.55
        // The loop steps one tick at a time, for at most 120 ticks, stopping as soon as the
        // survivor flees.
        for (int i = 0; i < 120 && s.getSurvivorState() != SurvivorState.FLEE; i++) host.tick(1);
        assertEquals(SurvivorState.FLEE, s.getSurvivorState());
        host.tick(40);
        assertEquals(SurvivorState.FLEE, s.getSurvivorState());
        // Starting four blocks away, the survivor must have put more than 7 blocks between itself
        // and the player.
        assertTrue(s.m_20270_(player) > 7.0f, "fled from 4 blocks to " + s.m_20270_(player));
    }

    @Test
    void aSurvivorShelteringByNightComesOutByDay() {
        level.setDayTime(14000);
        SurvivorEntity s = spawnFacing(host.newPlayer("Neighbour", 0), 3000, 0.0f);
        s.setFear(0.5f); // night owls too shelter when afraid
        host.tick(20);
        assertEquals(SurvivorState.SHELTER, s.getSurvivorState());
        level.setDayTime(1000);
        // Twenty daytime ticks must be enough for the survivor to leave SHELTER.
        host.tick(20);
        assertNotEquals(SurvivorState.SHELTER, s.getSurvivorState());
    }
}
