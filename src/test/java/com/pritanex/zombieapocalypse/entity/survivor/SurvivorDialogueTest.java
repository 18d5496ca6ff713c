package com.pritanex.zombieapocalypse.entity.survivor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class SurvivorDialogueTest {
    private final StandInServer host = StandInServer.start("--without=tacz");
    private final ServerLevel level = host.getLevel();

    /** Calm survivors (no standoff with the listener) in a walled pen around x. */
    private SurvivorEntity spawn(int x, SpawnGroupData[] group) {
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -6; dz <= 6; dz++)
                for (int y = 63; y <= (Math.max(Math.abs(dx), Math.abs(dz)) == 6 ? 66 : 63); y++)
                    level.m_46597_(new BlockPos(x + dx, y, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        group[0] = s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, group[0], null);
        s.setAggression(0);
        level.m_7967_(s);
        return s;
    }

    private static List<String> linesFrom(SurvivorEntity s, ServerPlayer p) {
        String prefix = "<" + s.m_7770_().getString() + "> ";
        return p.messages.stream().map(Component::getString).filter(m -> m.startsWith(prefix))
                .map(m -> m.substring(prefix.length())).toList();
    }

    @Test
    void aFollowerWhoseLeaderDiesCallsOutThenTakesTheLead() {
        level.setDayTime(1000);
        ServerPlayer listener = host.newPlayer("Listener", 0);
        listener.m_7678_(1004.5, 64, 4.5, 0, 0);
        SpawnGroupData[] group = {null};
        SurvivorEntity leader = spawn(1000, group);
        SurvivorEntity follower = spawn(1000, group);
        host.tick(500);
        assertEquals(SurvivorRole.FOLLOWER, follower.getRole());
        assertTrue(linesFrom(follower, listener).isEmpty());
        follower.m_6034_(leader.m_20185_(), 64, leader.m_20189_() + 1); // not following: dies beside it
        host.tick(1);
        leader.m_6469_(level.m_269111_().m_269425_(), 100.0f);
        host.tick(450);
        List<String> separation = List.of("Where'd they go?", "I lost the group.", "Hello?", "Anyone there?",
                "Stay together...", "Don't leave me.");
        assertTrue(linesFrom(follower, listener).stream().anyMatch(separation::contains), "separation line");
        assertEquals(SurvivorRole.FOLLOWER, follower.getRole());
        host.tick(1700);
        assertEquals(SurvivorRole.LEADER, follower.getRole());
        assertNull(follower.getLeaderUUID());
        List<String> promotion = List.of("I'm in charge now.", "Stay close to me.", "On me, let's go.", "I'll lead.",
                "Follow me.", "We stick together.");
        assertTrue(linesFrom(follower, listener).stream().anyMatch(promotion::contains), "promotion line");
    }

    @Test
    void aPlayerTrustedInTheSavedWorldIsGreetedOnceADay() {
        level.setDayTime(1000);
        ServerPlayer friend = host.newPlayer("Friend", 0);
        friend.m_7678_(3004.5, 64, 0.5, 0, 0);
        SurvivorEntity s = spawn(3000, new SpawnGroupData[1]);
        CompoundTag saved = new CompoundTag();
        ListTag trust = new ListTag();
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("Player", friend.m_20148_());
        entry.m_128350_("Trust", 0.8f);
        trust.add(entry);
        saved.m_128365_("TrustMap", trust);
        s.m_7378_(saved);
        host.tick(210);
        List<String> friendly = List.of("Hey, good to see you.", "Stay safe out there.", "Need anything?",
                "Glad you're still kicking.", "You're alright.", "Welcome back.", "Watch your back out there.",
                "Safe travels, friend.");
        assertEquals(1, linesFrom(s, friend).stream().filter(friendly::contains).count(), linesFrom(s, friend)::toString);
        host.tick(400);
        assertEquals(1, linesFrom(s, friend).size(), "once a day");
    }
}
