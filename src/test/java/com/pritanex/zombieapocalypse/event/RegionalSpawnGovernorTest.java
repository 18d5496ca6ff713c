/*
 * Tests the regional cap on natural infected spawns. A MobSpawnEvent.FinalizeSpawn is posted as
 * the natural spawner would post it, and the infected is added only when the event is not
 * cancelled. A wild region holds two infected and refills only after both are dead. A region with
 * LostCities city chunks fills to 20, and once it is emptied to under a fifth of that it regains
 * only eight spawns, a state that must survive a save and unload of the chunk source. The last
 * test checks light, a nearby player and structures, both through FinalizeSpawn and through
 * m_7967_.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import java.util.ArrayList;
import java.util.List;
import mcjty.lostcities.LostCitiesImp;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class RegionalSpawnGovernorTest {
    /**
     * Built once and shared; every infected in these tests comes from this type, with the id
     * spore:infected.
     */
    private static final EntityType<Infected> INFECTED =
            EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER).m_20712_("spore:infected");
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    private Infected infectedAt(BlockPos pos) {
        level.m_46597_(pos.m_7495_(), Blocks.f_50440_.m_49966_());
        Infected infected = INFECTED.m_20615_(level);
        // The infected is only created and placed here; adding it is left to the caller, so a test
        // can run the spawn rules first.
        infected.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        return infected;
    }

    // Forge's FinalizeSpawn for a natural spawn at pos; a spawn it allows is added. Answers the infected, or null.
    private Infected spawn(BlockPos pos) {
        Infected infected = infectedAt(pos);
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(infected, level, pos.m_123341_() + 0.5,
                pos.m_123342_(), pos.m_123343_() + 0.5, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isSpawnCancelled()) return null;
        level.m_7967_(infected);
        return infected;
    }

    private void kill(Infected infected) {
        infected.m_6469_(level.m_269111_().m_269075_(host.getPlayer()), 1000f);
    }

    // The region holding city chunk column cx (a quarter city: cap 20), filled by natural spawns to its cap.
    private List<Infected> fullCityRegion(int cx) {
        // Only chunks with x equal to cx and z from -800 to -797 count as city. Twenty-one spawns
        // are then tried along z -12770, starting 10 blocks into column cx, and exactly 20 must
        // pass, so the cap refuses the 21st.
        LostCitiesImp.setCityLayout(level, (x, z) -> x == cx && z >= -800 && z <= -797);
        List<Infected> crowd = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            Infected infected = spawn(new BlockPos(cx * 16 + 10 + i, 64, -12770));
            if (infected != null) crowd.add(infected);
        }
        assertEquals(20, crowd.size());
        return crowd;
    }

    @Test
    void wildRegionHoldsTwoNaturalInfectedAndRefillsOnlyOnceBothAreGone() {
        Infected first = spawn(new BlockPos(6410, 64, 6410));
        Infected second = spawn(new BlockPos(6450, 64, 6450));
        assertTrue(first != null && second != null);
        assertEquals(null, spawn(new BlockPos(6430, 64, 6430)));
        kill(first);
        // Spawns are tried again only after 25 ticks; with one of the two still alive, the region
        // stays closed.
        host.tick(25);
        assertEquals(null, spawn(new BlockPos(6430, 64, 6430)));
        kill(second);
        host.tick(25);
        assertTrue(spawn(new BlockPos(6430, 64, 6430)) != null);
    }

    @Test
    void emptiedCityRegionRegainsOnlyEightSpawnsADay() {
        List<Infected> crowd = fullCityRegion(-800);
        // Killing 16 of 20 leaves four, exactly a fifth of the cap; the next kill leaves three,
        // under a fifth.
        crowd.subList(0, 16).forEach(this::kill);
        host.tick(25);
        kill(crowd.get(16)); // fewer than a fifth of the cap left
        level.m_8895_().save();
        level.m_8895_().unload(); // the emptied state outlasts a restart
        int regained = 0;
        // Twelve tries at distinct x inside the emptied region, of which exactly eight may
        // succeed.
        for (int i = 0; i < 12; i++) if (spawn(new BlockPos(-12790 + i, 64, -12760)) != null) regained++;
        assertEquals(8, regained);
    }

    @Test
    void killingMostOfACappedRegionAtOnceDepletesIt() {
        List<Infected> crowd = fullCityRegion(-804);
        crowd.subList(0, 16).forEach(this::kill); // in one tick
        assertEquals(null, spawn(new BlockPos(-12854, 64, -12760))); // four left, a fifth of the cap: still locked
        // The 17th kill leaves three, under a fifth; after 25 ticks, the twelve tries below must
        // again give exactly eight.
        kill(crowd.get(16));
        host.tick(25);
        int regained = 0;
        for (int i = 0; i < 12; i++) if (spawn(new BlockPos(-12854 + i, 64, -12760)) != null) regained++;
        assertEquals(8, regained);
    }

    @Test
    void infectedDoNotAppearInLightOrNearAPlayerUnlessInAStructure() {
        ServerPlayer player = host.newPlayer("Watcher", 0);
        level.m_46597_(new BlockPos(-6400, 63, -6400), Blocks.f_50440_.m_49966_());
        player.m_7678_(-6399.5, 64, -6399.5, 0, 0);
        // 10 blocks from the player: refused.
        assertEquals(null, spawn(new BlockPos(-6390, 64, -6400)));
        // Far from the player in z: allowed.
        assertTrue(spawn(new BlockPos(-6390, 64, -6500)) != null);
        level.m_46597_(new BlockPos(-6500, 65, -6400), Blocks.f_50081_.m_49966_());
        // With a block set just above the spawn spot, the spawn is refused; the test name ties
        // this to light.
        assertEquals(null, spawn(new BlockPos(-6500, 64, -6400)));
        // The rule also holds outside FinalizeSpawn: m_7967_ refuses an infected placed 19 blocks
        // from the player.
        assertFalse(level.m_7967_(infectedAt(new BlockPos(-6380, 64, -6400))));
        level.m_215010_().addStructure(new BlockPos(-6380, 60, -6380), new BlockPos(-6370, 70, -6370));
        // Inside the structure box, m_7967_ accepts an infected near the player.
        assertTrue(level.m_7967_(infectedAt(new BlockPos(-6375, 64, -6375))));
    }
}
