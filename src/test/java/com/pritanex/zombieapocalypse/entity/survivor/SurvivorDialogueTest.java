/*
 * Checks that a survivor greets a player it trusts exactly once over 610 ticks of one day, with
 * the trust loaded from a saved tag. The survivor is spawned calm inside a walled pen so it stays
 * near the listener. Its lines are read back from the player's chat messages by their
 * angle-bracket name prefix.
 */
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
        // Lays a 13 by 13 floor at y 63, from -6 to 6 around x. The outer ring, where the larger
        // offset is 6, is built up to y 66 as a three-high wall.
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -6; dz <= 6; dz++)
                for (int y = 63; y <= (Math.max(Math.abs(dx), Math.abs(dz)) == 6 ? 66 : 63); y++)
                    level.m_46597_(new BlockPos(x + dx, y, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        // group[0] carries the spawn group data into the call and back out, so spawns sharing one
        // array share one group.
        group[0] = s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, group[0], null);
        s.setAggression(0);
        level.m_7967_(s);
        return s;
    }

    private static List<String> linesFrom(SurvivorEntity s, ServerPlayer p) {
        String prefix = "<" + s.m_7770_().getString() + "> ";
        // Keeps only the lines starting with the survivor's name in angle brackets and strips that
        // prefix; all other chat is dropped.
        return p.messages.stream().map(Component::getString).filter(m -> m.startsWith(prefix))
                .map(m -> m.substring(prefix.length())).toList();
    }

    @Test
    void aPlayerTrustedInTheSavedWorldIsGreetedOnceADay() {
        // A day time of 1000 is the start of DAY_ACTIVE, and 1000 + 210 + 400 = 1610 keeps both
        // checks within one day.
        level.setDayTime(1000);
        ServerPlayer friend = host.newPlayer("Friend", 0);
        // The player stands 4 blocks east of the survivor, inside a pen whose walls are 6 blocks
        // out.
        friend.m_7678_(3004.5, 64, 0.5, 0, 0);
        SurvivorEntity s = spawn(3000, new SpawnGroupData[1]);
        CompoundTag saved = new CompoundTag();
        ListTag trust = new ListTag();
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("Player", friend.m_20148_());
        entry.m_128350_("Trust", 0.8f);
        trust.add(entry);
        saved.m_128365_("TrustMap", trust);
        // A single TrustMap entry gives this player 0.8 trust by UUID, and it is read in as if
        // from a saved world.
        s.m_7378_(saved);
        host.tick(210);
        List<String> friendly = List.of("Hey, good to see you.", "Stay safe out there.", "Need anything?",
                "Glad you're still kicking.", "You're alright.", "Welcome back.", "Watch your back out there.",
                "Safe travels, friend.");
        // Exactly one of the eight friendly lines must arrive within the first 210 ticks.
        assertEquals(1, linesFrom(s, friend).stream().filter(friendly::contains).count(), linesFrom(s, friend)::toString);
        host.tick(400);
        // After 400 more ticks, this survivor must still have said only one line in total.
        assertEquals(1, linesFrom(s, friend).size(), "once a day");
    }
}
