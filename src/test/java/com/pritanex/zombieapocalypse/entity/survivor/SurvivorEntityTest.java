/*
 * These tests drive a survivor entity on a running test server and check its spawn setup,
 * grouping, save and load, death loot, and night and encounter behaviour after ticking the server.
 * Every test builds its survivors through spawn. spawn lays a walled pen and passes a one-element
 * SpawnGroupData array into the spawn call. Survivors spawned with the same array share that group
 * data, which is how the grouping test builds a group; a fresh array per call gives independent
 * survivors. Each test works at its own x (1000, 2000, 3000, 4000, 5000 and up), so the pens do
 * not overlap.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity.SurvivorGroupData;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class SurvivorEntityTest {
    /**
     * JUnit's default lifecycle makes a new instance for each test method, so each test starts its
     * own host and level through these field initialisers.
     */
    private final StandInServer host = StandInServer.start("--without=tacz");
    private final ServerLevel level = host.getLevel();

    private SurvivorEntity spawn(int x, SpawnGroupData[] group) {
        // For every column within 6 of (x, 0), the inner loop fills only y 63. On the outer ring,
        // where max(|dx|, |dz|) is 6, it fills y 63 to 66, giving a four-high wall around an 11×11
        // floor. The survivor is placed at y 64, on that floor.
        for (int dx = -6; dx <= 6; dx++)  // a walled pen keeps the survivor near
            for (int dz = -6; dz <= 6; dz++)
                for (int y = 63; y <= (Math.max(Math.abs(dx), Math.abs(dz)) == 6 ? 66 : 63); y++)
                    level.m_46597_(new BlockPos(x + dx, y, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(x + 0.5, 64, 0.5, 0, 0);
        // group[0] goes into the spawn call and is replaced by what the call returns, so the next
        // spawn with the same array sees this survivor's group data. A null in the slot starts a
        // new group.
        group[0] = s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, group[0], null);
        level.m_7967_(s);
        return s;
    }

    @Test
    void spawnArmsNamesAndGroupsSurvivorsSpawnedTogether() {
        // A single-element array serves as a mutable holder that spawn reads and writes on each
        // call.
        SpawnGroupData[] group = {null};
        SurvivorEntity leader = spawn(1000, group);
        assertEquals(3.0, leader.m_21133_(Attributes.f_22281_)); // attributes from SurvivorEvents
        assertTrue(leader.m_21205_().m_41763_(), "a damageable melee weapon");
        assertTrue(leader.m_8077_());
        assertEquals(SurvivorRole.LEADER, leader.getRole());
        List<SurvivorEntity> followers = new ArrayList<>();
        // Three more spawns with the same array join the leader, which makes four survivors in the
        // group: one leader and three followers.
        for (int i = 0; i < 3; i++) followers.add(spawn(1000, group));
        for (SurvivorEntity f : followers) {
            assertEquals(SurvivorRole.FOLLOWER, f.getRole());
            assertTrue(f.isSameGroup(leader));
            assertEquals(leader.m_20148_(), f.getLeaderUUID());
            assertEquals(leader.getAggression(), f.getAggression());
            // The check relies on the name component's string form, which must contain "color="
            // followed by the group colour's enum name.
            assertTrue(f.m_7770_().toString().contains("color=" + leader.getGroupColor().name()), "named in the group's colour");
        }
        SurvivorEntity fifth = spawn(1000, group); // a group holds four
        assertEquals(SurvivorRole.LEADER, fifth.getRole());
        assertFalse(fifth.isSameGroup(leader));
        host.tick(60);
        SurvivorEntity late = spawn(1000, group); // the group data is three seconds old
        assertEquals(SurvivorRole.LEADER, late.getRole());
        // late is also outside fifth's group, even though group[0] still held the data returned
        // when fifth was spawned.
        assertFalse(late.isSameGroup(fifth));
    }

    @Test
    void savedValuesComeBackUnderTheSameKeys() {
        SurvivorEntity s = spawn(2000, new SpawnGroupData[1]);
        CompoundTag saved = new CompoundTag();
        saved.m_128350_("Health", 15.0f);
        saved.m_128350_("Aggression", 0.7f);
        saved.m_128350_("Fear", 0.3f);
        saved.m_128350_("Exhaustion", 0.2f);
        saved.m_128359_("Role", "FOLLOWER");
        saved.m_128379_("IsNightOwl", true);
        saved.m_128359_("Archetype", "NOMAD");
        saved.m_128362_("GroupID", UUID.randomUUID());
        saved.m_128362_("LeaderUUID", UUID.randomUUID());
        // BasePos, NomadCamp and EncounterOrigin are each stored as three int keys with X, Y and Z
        // suffixes, all at (1, 64, -7).
        for (String k : new String[] {"BasePos", "NomadCamp", "EncounterOrigin"}) {
            saved.m_128405_(k + "X", 1);
            saved.m_128405_(k + "Y", 64);
            saved.m_128405_(k + "Z", -7);
        }
        saved.m_128405_("NomadDaysAtCamp", 2);
        saved.m_128405_("EncounterDespawnTimer", 150);
        ListTag bag = new ListTag();
        // The bandage stack is written into a fresh tag, and that tag becomes the single element
        // of the ScavengedItems list.
        bag.add(new ItemStack(ModItems.BANDAGE.get(), 2).m_41739_(new CompoundTag()));
        saved.m_128365_("ScavengedItems", bag);
        ListTag trust = new ListTag();
        CompoundTag entry = new CompoundTag();
        // Each trust entry pairs a player UUID with a float, here 0.6 for the host's player, which
        // getTrust reads back.
        entry.m_128362_("Player", host.getPlayer().m_20148_());
        entry.m_128350_("Trust", 0.6f);
        trust.add(entry);
        saved.m_128365_("TrustMap", trust);
        s.m_7378_(saved);
        CompoundTag again = new CompoundTag();
        s.m_7380_(again);
        assertEquals(saved, again);
        assertEquals(0.6f, s.getTrust(host.getPlayer()));
        assertEquals(new BlockPos(1, 64, -7), s.getHomePos()); // a nomad is at home at its camp
        assertEquals(new BlockPos(1, 64, -7), s.getEncounterOrigin());
        assertEquals(2, s.getScavengedItems().get(0).m_41613_());
    }

    @Test
    void deathLeavesANamedCorpseHoldingWhatTheSurvivorCarried() {
        SurvivorEntity s = spawn(3000, new SpawnGroupData[1]);
        // The survivor's starting items are cleared so that it carries only the two bandages added
        // next.
        s.getScavengedItems().clear();
        s.addScavengedItem(new ItemStack(ModItems.BANDAGE.get(), 2));
        // The name is captured before death, because the corpse must carry this same string.
        String name = s.m_7770_().getString();
        // The 100 damage comes from a source built from the host's player.
        s.m_6469_(level.m_269111_().m_269075_(host.getPlayer()), 100.0f);
        // One tick passes before the corpse is looked for.
        host.tick(1);
        // The search box is the dead survivor's bounding box grown by 4 blocks in every direction.
        AABB around = s.m_20191_().m_82400_(4.0);
        List<SurvivorCorpseEntity> corpses = level.m_45976_(SurvivorCorpseEntity.class, around);
        assertEquals(1, corpses.size());
        SurvivorCorpseEntity corpse = corpses.get(0);
        assertEquals(name, corpse.getSurvivorName());
        assertEquals(name + " (dead)", corpse.m_7770_().getString());
        List<ItemStack> loot = new ArrayList<>();
        // The accept-all predicate makes takeBestItem hand back stacks until it returns an empty
        // one, so the loop drains everything the corpse holds.
        for (ItemStack st; !(st = corpse.takeBestItem(x -> true)).m_41619_(); ) loot.add(st);
        assertTrue(loot.stream().anyMatch(st -> st.m_41720_() == ModItems.BANDAGE.get() && st.m_41613_() == 2), loot::toString);
        assertTrue(level.m_45976_(ItemEntity.class, around).isEmpty(), "loot goes into the corpse, not the ground");
    }

    @Test
    void aSettlerLeaderLightsATorchAtHomeAtNight() {
        // Day time 14000 is used here as the night the test name refers to.
        level.setDayTime(14000);
        BlockPos home;
        int tries = 0;
        do { // the torch comes on 60% of the nights it could: a few tries
            // Each retry spawns 100 blocks further east, so a new pen never overlaps an earlier
            // one.
            SurvivorEntity s = spawn(5000 + 100 * tries, new SpawnGroupData[1]);
            home = s.m_20183_();
            CompoundTag settler = new CompoundTag();
            settler.m_128359_("Archetype", "SETTLER");
            settler.m_128379_("IsNightOwl", false); // a night owl may stay out
            // The base position is set to the survivor's own block, so it is already at home when
            // night behaviour runs.
            settler.m_128405_("BasePosX", home.m_123341_());
            settler.m_128405_("BasePosY", home.m_123342_());
            settler.m_128405_("BasePosZ", home.m_123343_());
            s.m_7378_(settler);
            host.tick(100);
        } while (level.m_8055_(home).m_60795_() && ++tries < 12);
        assertEquals(Blocks.f_50081_, level.m_8055_(home).m_60734_());
    }

    @Test
    void encounterSurvivorsLeaveOnlyWhenNoPlayerIsNear() {
        SurvivorEntity alone = spawn(4000, new SpawnGroupData[1]);
        SurvivorEntity watched = spawn(4200, new SpawnGroupData[1]);
        alone.setEncounterOrigin(alone.m_20183_());
        watched.setEncounterOrigin(watched.m_20183_());
        // The watcher stands at x 4203.5, three blocks from watched at 4200.5 and about 203 blocks
        // from alone.
        host.newPlayer("Watcher", 0).m_7678_(4203.5, 64, 0.5, 0, 0);
        // 320 ticks is 16 seconds at 20 ticks a second, long enough for the unwatched survivor to
        // be removed.
        host.tick(320);
        assertTrue(alone.m_213877_());
        assertFalse(watched.m_213877_());
    }
}
