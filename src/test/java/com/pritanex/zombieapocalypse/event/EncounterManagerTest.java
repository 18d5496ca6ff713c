package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorRole;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EncounterManagerTest {
    private final StandInServer host = StandInServer.start("--without=tacz"); // survivors carry melee weapons only
    private final ServerLevel level = host.getLevel();

    /** A grass floor under y within r blocks of (x, z). */
    private void floor(int x, int y, int z, int r) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) level.m_46597_(new BlockPos(x + dx, y - 1, z + dz), Blocks.f_50440_.m_49966_());
        }
    }

    /**
     * A player on a floor at x (too low for natural spawns), left out of encounters (creative) until the server's roll
     * for it (once every 200 ticks, players in turn) falls in [from, to); then it is morning.
     */
    private ServerPlayer tickToEncounter(int x, float from, float to) {
        ServerPlayer p = host.newPlayer("P" + x, 0);
        floor(x, 1, 0, 32);
        p.m_7678_(x + 0.5, 1, 0.5, 0, 0);
        othersLeave(p);
        MinecraftServer server = host.getServer();
        for (boolean due = false; !due; ) {
            // The next roll tick, strictly after now. At tick 450, 450 / 200 * 200 + 200 = 600. At
            // tick 400 it is also 600, because a roll already made on the current tick is never
            // waited for.
            int t = server.m_129921_() / 200 * 200 + 200;
            List<ServerPlayer> players = server.m_6846_().m_11314_();
            // Predicts the server's roll from the same seed: the roll tick times 31, plus the low
            // bits of the player's UUID. If the server seeds differently, the loop waits for the
            // wrong roll.
            float roll = new Random(t * 31L + p.m_20148_().getLeastSignificantBits()).nextFloat();
            // The player's turn comes when (t / 200 + its index) is a multiple of the player
            // count. For example, at t = 600 with p at index 1 of 2 players, (3 + 1) % 2 = 0. It
            // must also be its turn when the roll lands in [from, to).
            due = (t / 200 + players.indexOf(p)) % players.size() == 0 && roll >= from && roll < to;
            // Creative on every roll except the wanted one, so earlier rolls skip this player. On
            // the due tick it is cleared so the encounter can land.
            p.m_150110_().f_35937_ = !due;
            // Ticks exactly to t, so each pass of the loop sees one roll and no more.
            host.tick(t - server.m_129921_());
        }
        level.setDayTime(1000); // morning: no survivor heads for shelter
        // Runs again after the loop, for survivors that rolls for other players brought while it
        // ran. The encounter's own survivors are within 40 blocks and stay.
        othersLeave(p);
        return p;
    }

    /** Survivors away from p leave: they would only slow the ticks, and the dialogue cooldown is shared by all. */
    private void othersLeave(ServerPlayer p) {
        level.m_6443_(SurvivorEntity.class, new AABB(-1e7, -64, -1e7, 1e7, 320, 1e7), s -> s.m_20270_(p) > 40).forEach(Entity::m_146870_);
    }

    /** What the player heard survivors say, without who said it. */
    private static List<String> heard(ServerPlayer p) {
        return p.messages.stream().map(Component::getString).map(m -> m.substring(m.indexOf("> ") + 2)).toList();
    }

    @AfterEach
    void playersLeave() {
        level.m_6907_().stream().filter(p -> p != host.getPlayer()).forEach(Entity::m_146870_);
    }

    @Test
    void serverTickRollsAnEncounterWhoseSurvivorsJoinTheOverworld() {
        floor(0, 0, 0, 48);
        host.getPlayer().m_7678_(0.5, 0, 0.5, 0, 0); // on the floor, and no longer falling if other tests ticked
        host.getPlayer().m_20256_(Vec3.f_82478_);
        // Up to 30 rolls, 6000 ticks. If a third of rolls bring survivors, all 30 miss with odds
        // of about (2/3)^30, roughly 5 in a million. The loop stops at the first survivor seen.
        AABB around = new AABB(-200, -64, -200, 200, 320, 200);
        // one roll per 200 ticks; about a third of the rolls bring survivors
        for (int i = 0; i < 30 && level.m_45976_(SurvivorEntity.class, around).isEmpty(); i++) host.tick(200);
        List<SurvivorEntity> survivors = level.m_45976_(SurvivorEntity.class, around);
        assertFalse(survivors.isEmpty());
        survivors.forEach(s -> assertNotNull(s.getEncounterOrigin()));
    }

    @Test
    void aHoldUpSaysItsThreeLinesInOrderAtTheirTicks() {
        // This roll band is the one expected to give a hold-up.
        ServerPlayer p = tickToEncounter(5000, 0.14f, 0.22f);
        List<List<String>> steps = List.of( // opening, demand and last chance
                List.of("Stop right there.", "Don't move.", "Hands where I can see them.", "Hold it.", "Nobody moves.", "Stay right there."),
                List.of("Drop what you're carrying. All of it.", "Everything on the ground. Now.", "Empty your pockets.",
                        "Your stuff. On the ground.", "Supplies. All of them. Don't make this harder than it has to be."),
                List.of("I'm not asking again.", "Last chance.", "Your call.", "Three seconds.", "This is it.", "Don't test me."));
        List<String> said = new ArrayList<>();
        // 80 ticks covers the last line, due at tick 75.
        for (int tick = 1; tick <= 80; tick++) {
            int before = p.messages.size();
            host.tick(1);
            // Only the messages that arrived during this tick, so each line is stamped with the
            // tick it was heard.
            for (String line : heard(p).subList(before, p.messages.size())) {
                for (int step = 0; step < 3; step++) if (steps.get(step).contains(line)) said.add(step + " at " + tick);
            }
        }
        // The lines come 40 and then 25 ticks apart, and each step is said exactly once.
        assertEquals(List.of("0 at 10", "1 at 50", "2 at 75"), said);
    }

    @Test
    void aDemanderSaysItsRequestOnceItHasComeWithin10Blocks() {
        ServerPlayer p = tickToEncounter(7000, 0.22f, 0.32f);
        // Any survivor within 40 blocks belongs to this encounter, since othersLeave removed those
        // further out.
        SurvivorEntity demander = level.m_45976_(SurvivorEntity.class, p.m_20191_().m_82400_(40)).get(0);
        host.tick(30);
        // 4 blocks puts the player inside the 10-block range the request needs.
        p.m_7678_(demander.m_20185_() + 4, demander.m_20186_(), demander.m_20189_(), 0, 0); // the player walks up to it
        host.tick(30);
        // Exactly one line after 30 ticks in range: the request is not repeated each tick.
        assertEquals(1, heard(p).size(), heard(p)::toString);
        assertTrue(List.of("Hey... you got any bandages? I'm hurt bad.", "Please. I just need food. Anything.",
                "Medicine? Do you have any medicine?", "I'm not gonna make it without help. Please.",
                "I don't want trouble. I just need supplies.").contains(heard(p).get(0)), heard(p)::toString);
    }

    @Test
    void theServerSpawnsAGroupOfSurvivorsNaturallyOnALitSurfaceFromTheBiomeModifier() {
        ServerPlayer p = host.newPlayer("Walker", 0);
        p.m_150110_().f_35937_ = true; // no encounters: only the natural spawner brings survivors
        // y 64 puts the floor on a lit surface. Radius 52 keeps spawns inside the 60-block search
        // box.
        floor(9000, 64, 0, 52);
        p.m_7678_(9000.5, 64, 0.5, 0, 0);
        AABB around = p.m_20191_().m_82400_(60);
        // Up to 300 passes of 400 ticks each, 120000 ticks in all.
        for (int i = 0; i < 300 && level.m_45976_(SurvivorEntity.class, around).isEmpty(); i++) {
            // Set back every pass so the level never reaches night.
            level.setDayTime(6000); // noon
            othersLeave(p);
            host.tick(400);
        }
        List<SurvivorEntity> group = level.m_45976_(SurvivorEntity.class, around);
        SurvivorEntity leader = group.stream().filter(s -> s.getRole() == SurvivorRole.LEADER).findFirst().orElseThrow();
        assertTrue(group.size() >= 2, group::toString);
        for (SurvivorEntity s : group) {
            // Natural spawns carry no encounter origin; encounter survivors always do.
            assertNull(s.getEncounterOrigin());
            if (s != leader) assertEquals(leader.m_20148_(), s.getLeaderUUID());
        }
    }
}
