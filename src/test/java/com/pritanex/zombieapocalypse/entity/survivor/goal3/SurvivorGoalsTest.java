/*
 * These tests drive survivor goals on a single server host shared by the whole class: fighting,
 * cover, scavenging chests and corpses, patrols, group following, sleep and ladder climbing.
 * Before each test, area moves the origin o 300 blocks further east, lays a floor and sets the
 * time to morning. After each test, discard removes everything the test put in spawned. survivor
 * and infected spawn entities at offsets from o. survivor also stores the returned group data in
 * group, so the next call can pass it to join the same group. tickUntil steps the server until a
 * condition holds or a tick budget runs out.
 */
package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorRole;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.resource.pojo.data.gun.FireSound;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SurvivorGoalsTest {
    /**
     * The host is static, so every test shares one server and level, and the day time and all
     * placed blocks carry over from test to test.
     */
    private static final StandInServer host = StandInServer.start();
    /**
     * The Infected entity type is built once for the whole class, under the id
     * spore:test_infected.
     */
    private static final EntityType<Infected> INFECTED = EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("spore:test_infected");
    /**
     * This static counter is incremented for each test, so the nth test's origin sits at x 1000 +
     * 300n.
     */
    private static int areas;
    private final ServerLevel level = host.getLevel();
    private BlockPos o;
    /**
     * This holds the SpawnGroupData returned by the most recent survivor call. Each call
     * overwrites it, so a test must pass it on before spawning a survivor that should not join the
     * group.
     */
    private SpawnGroupData group;
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeEach
    void area() {
        o = new BlockPos(1000 + 300 * areas++, 0, 0); // each test far from the others and from the player at 0,0,0
        // The floor is a 49×49 layer at y -1, so entities placed at y 0 stand on it.
        fill(-24, -1, -24, 24, -1, 24, Blocks.f_50440_);
        // Integer division rounds the current time down to the start of its day; one day plus 1000
        // is then added. For example, 30500 becomes 24000 + 24000 + 1000 = 49000. The time
        // therefore always moves forward and lands 1000 into a day.
        level.setDayTime(1000 + level.m_46468_() / 24000 * 24000 + 24000); // DAY_ACTIVE
    }

    @AfterEach
    void discard() {
        // Everything the test spawned is discarded, including a player a test added to spawned.
        spawned.forEach(Entity::m_146870_);
    }

    private void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Both corners are inclusive and given relative to o.
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) level.m_46597_(o.m_7918_(x, y, z), block.m_49966_());
    }

    private SurvivorEntity survivor(int x, int z, ItemStack weapon, SpawnGroupData group) {
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_6034_(o.m_123341_() + x + 0.5, 0, o.m_123343_() + z + 0.5);
        // The returned group data replaces the group field even when a different group was passed
        // in.
        this.group = s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.EVENT, group, null);
        // The weapon is put in the main hand before the survivor joins the level.
        s.m_8061_(EquipmentSlot.MAINHAND, weapon);
        level.m_7967_(s);
        spawned.add(s);
        return s;
    }

    private SurvivorEntity survivor(int x, int z, ItemStack weapon) {
        return survivor(x, z, weapon, null);
    }

    private Infected infected(int x, int z) {
        Infected e = INFECTED.m_20615_(level);
        e.m_6034_(o.m_123341_() + x + 0.5, 0, o.m_123343_() + z + 0.5);
        level.m_7967_(e);
        spawned.add(e);
        return e;
    }

    private static boolean tickUntil(int max, BooleanSupplier done) {
        // The condition is checked before each tick and once more after the last. With max 200,
        // for example, it is checked 201 times over 200 ticks, and the method returns whether the
        // final check held.
        for (int i = 0; i < max; i++) {
            if (done.getAsBoolean()) return true;
            host.tick(1);
        }
        return done.getAsBoolean();
    }

    @Test
    void meleeSurvivorTargetsAndHitsACloseInfected() {
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        Infected zombie = infected(4, 0);
        // A hit shows up as the infected's health falling below its maximum within 200 ticks.
        assertTrue(tickUntil(200, () -> zombie.m_21223_() < zombie.m_21233_()));
        assertSame(zombie, s.m_5448_());
        assertEquals(SurvivorState.ENGAGE, s.getSurvivorState());
    }

    @Test
    void gunmanTakesCoverBehindAWallFromACloseInfected() {
        fill(-3, 0, -1, -3, 1, 1, Blocks.f_50440_); // a wall two high west of the survivor, the threat to the east
        SurvivorEntity s;
        Infected zombie;
        int tries = 0;
        do { // while it sees the threat it may step out to fight on the way (1.5% a tick): a few tries
            // Each try first discards the previous try's gunman and infected, so only one of each
            // exists.
            spawned.forEach(Entity::m_146870_);
            SurvivorEntity gunman = s = survivor(0, 0, TaczCompat.buildGun("tacz:m1911", 30));
            zombie = infected(6, 0);
            // Each try waits up to 100 ticks for either HOLD_COVER or ENGAGE. The outer loop
            // retries, up to 8 tries, whenever a try ends in anything other than HOLD_COVER.
            tickUntil(100, () -> gunman.getSurvivorState() == SurvivorState.HOLD_COVER
                    || gunman.getSurvivorState() == SurvivorState.ENGAGE);
        } while (s.getSurvivorState() != SurvivorState.HOLD_COVER && ++tries < 8);
        assertEquals(SurvivorState.HOLD_COVER, s.getSurvivorState());
        BlockPos cover = s.getCoverBlock();
        assertNotNull(cover);
        // The wall stands at o.x - 3, so cover at or west of that x puts the wall between the
        // survivor and the infected to the east.
        assertTrue(cover.m_123341_() <= o.m_123341_() - 3, "in the wall's shadow: " + cover);
        // A squared distance of at most 4 keeps the survivor within 2 blocks of the cover block's
        // centre.
        assertTrue(s.m_20275_(cover.m_123341_() + 0.5, cover.m_123342_(), cover.m_123343_() + 0.5) <= 4.0);
        assertTrue(s.m_6047_());
        assertSame(zombie, s.m_5448_());
    }

    @Test
    void gunmanWithASevenRoundMagazineFiresFromCover() {
        // The registered gun's first GunData argument is 7, which matches the 7 rounds built into
        // the survivor's gun below.
        TimelessAPI.registerGun(new ResourceLocation("lostweapons", "test_seven_shot"), new GunData(7, 600, false, new FireSound(1, 1), Map.of()));
        SurvivorEntity s = survivor(0, 0, TaczCompat.buildGun("lostweapons:test_seven_shot", 7));
        s.m_6710_(infected(10, 0));
        assertTrue(tickUntil(100, () -> {
            // The state is forced back to HOLD_COVER on every check, so the controller cannot move
            // the survivor out of it during the wait.
            s.setSurvivorState(SurvivorState.HOLD_COVER); // it holds cover with the infected in sight
            // Any shot leaves fewer than 7 rounds.
            return TaczCompat.getCurrentAmmo(s) < 7;
        }));
    }

    @Test
    void scavengerWalksToAChestAndTakesOneOrTwoStacks() {
        // the brain looks at every fourth block: 16 chests 5 apart, three stacks in each, so one is always seen
        List<ChestBlockEntity> chests = new ArrayList<>();
        // x and z each run -8, -3, 2, 7, giving 4 × 4 = 16 chests with three machete stacks each,
        // 48 stacks in all.
        for (int x = -8; x < 12; x += 5) {
            for (int z = -8; z < 12; z += 5) {
                level.m_46597_(o.m_7918_(x, 0, z), Blocks.f_50087_.m_49966_());
                chests.add((ChestBlockEntity) level.m_7702_(o.m_7918_(x, 0, z)));
                for (int slot = 0; slot < 3; slot++) chests.get(chests.size() - 1).m_6836_(slot, new ItemStack(ModItems.MACHETE.get()));
            }
        }
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        s.getScavengedItems().clear(); // the starter medkit
        assertTrue(tickUntil(400, () -> !s.getScavengedItems().isEmpty()));
        int taken = s.getScavengedItems().size();
        assertTrue(taken == 1 || taken == 2);
        int left = 0;
        for (ChestBlockEntity c : chests) for (int slot = 0; slot < 3; slot++) if (!c.m_8020_(slot).m_41619_()) left++;
        // Every stack the survivor took is missing from exactly one chest slot.
        assertEquals(48 - taken, left);
        assertEquals(SurvivorState.PATROL, s.getSurvivorState());
    }

    @Test
    void aLongRangePatrolRouteReachesPastTheChestsNearby() {
        fill(-50, -8, -50, 50, -2, 50, Blocks.f_50440_); // ground for a route up to 50 blocks away
        fill(4, 0, 4, 7, 0, 7, Blocks.f_50087_); // the brain looks at every fourth block: one of these is always seen
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        // Clearing the waypoints makes the brain plan a new route, and the false flag makes that
        // route a long-range one.
        s.getSurvivorBrain().patrolWaypoints.clear();
        s.getSurvivorBrain().patrolLongRange = false; // the next route is a long-range one
        // The wait allows up to 121 ticks for a route to be planned.
        assertTrue(tickUntil(121, () -> !s.getSurvivorBrain().patrolWaypoints.isEmpty()));
        assertTrue(s.getSurvivorBrain().patrolWaypoints.stream().anyMatch(p -> level.m_7702_(p) instanceof ChestBlockEntity));
        // The route must include at least one waypoint that is not a chest, so it reaches beyond
        // the chests next to the survivor.
        assertTrue(s.getSurvivorBrain().patrolWaypoints.stream().anyMatch(p -> !(level.m_7702_(p) instanceof ChestBlockEntity)),
                s.getSurvivorBrain().patrolWaypoints::toString);
    }

    @Test
    void scavengerLeavesAnEmptiedChestOnceItHasBeenThrough() {
        // The chest is placed empty, so scavenging it finds nothing.
        BlockPos chest = o.m_7918_(4, 0, 0);
        level.m_46597_(chest, Blocks.f_50087_.m_49966_());
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        BooleanSupplier seen = () -> { // the brain looks at every fourth block: keep the chest in its view
            s.getSurvivorBrain().nearestChest = chest;
            return false;
        };
        // seen always returns false, so only the SCAVENGE state can end this wait; meanwhile the
        // chest is pinned as the nearest one on every check.
        assertTrue(tickUntil(100, () -> seen.getAsBoolean() || s.getSurvivorState() == SurvivorState.SCAVENGE));
        // Because seen never returns true, this runs the full 300 ticks while keeping the empty
        // chest in view.
        tickUntil(300, seen);
        assertNotEquals(SurvivorState.SCAVENGE, s.getSurvivorState());
    }

    @Test
    void scavengerLeavesAnEmptyCorpseOnceItHasBeenThrough() {
        // The corpse is made directly from its entity type with no items, four blocks east of the
        // survivor.
        SurvivorCorpseEntity corpse = ModEntityTypes.SURVIVOR_CORPSE.get().m_20615_(level);
        corpse.m_6034_(o.m_123341_() + 4.5, 0, o.m_123343_() + 0.5);
        level.m_7967_(corpse);
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        assertTrue(tickUntil(100, () -> s.getSurvivorState() == SurvivorState.SCAVENGE));
        host.tick(300);
        assertNotEquals(SurvivorState.SCAVENGE, s.getSurvivorState());
        assertTrue(corpse.m_213877_(), "a searched empty corpse is gone");
    }

    @Test
    void scavengerMovesOnFromACorpseItHasTakenThreeStacksFrom() {
        SurvivorCorpseEntity corpse = ModEntityTypes.SURVIVOR_CORPSE.get().m_20615_(level);
        corpse.m_6034_(o.m_123341_() + 4.5, 0, o.m_123343_() + 0.5);
        // The corpse holds four machetes, one more than the three stacks the survivor takes.
        for (int i = 0; i < 4; i++) corpse.addItem(new ItemStack(ModItems.MACHETE.get()));
        level.m_7967_(corpse);
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        s.getScavengedItems().clear(); // the starter medkit
        assertTrue(tickUntil(300, () -> s.getScavengedItems().size() == 3));
        var looted = s.m_20182_();
        int scavenging = 0;
        double farthest = 0; // a patrol route may bring it back past the spot
        // Each iteration samples the state and position, then ticks.
        for (int i = 0; i < 300; i++, host.tick(1)) {
            if (s.getSurvivorState() == SurvivorState.SCAVENGE) scavenging++;
            farthest = Math.max(farthest, s.m_20182_().m_82557_(looted));
        }
        // Fewer than 30 of the 300 ticks, under 10%, may be spent in SCAVENGE after the looting.
        assertTrue(scavenging < 30, scavenging + " of 300 ticks in SCAVENGE");
        assertTrue(farthest > 4, "moved on");
        // The fourth machete is still in the corpse.
        assertTrue(!corpse.isFullySearched());
    }

    @Test
    void aggressiveSurvivorHoldsAStandoffWithAnArmedPlayerThenAttacks() {
        ServerPlayer bandit = host.newPlayer("Bandit", 0);
        // The player goes into spawned so it is discarded after the test like the other entities.
        spawned.add(bandit);
        bandit.m_6034_(o.m_123341_() + 6.5, 0, o.m_123343_() + 0.5);
        bandit.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MACHETE.get()));
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        s.setAggression(0.9F); // hostility 0.71: confront, not attack on sight
        assertTrue(tickUntil(40, () -> s.getSurvivorState() == SurvivorState.CONFRONT));
        host.tick(60); // the standoff lasts 80 ticks
        assertEquals(SurvivorState.CONFRONT, s.getSurvivorState());
        assertNull(s.m_5448_());
        // Once the standoff ends, the survivor must pick the bandit as its target within 40 more
        // ticks.
        assertTrue(tickUntil(40, () -> s.m_5448_() == bandit));
        assertTrue(bandit.messages.size() >= 1);
        // The attack must land within 200 ticks, shown by the bandit's health dropping below its
        // maximum.
        assertTrue(tickUntil(200, () -> bandit.m_21223_() < bandit.m_21233_()));
    }

    @Test
    void followerCatchesUpWithItsLeaderAndTakesOverWhenItDies() {
        SurvivorEntity leader = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        // Passing the group field left by the leader's spawn puts this survivor, 14 blocks east,
        // in the leader's group.
        SurvivorEntity follower = survivor(14, 0, new ItemStack(ModItems.MACHETE.get()), group);
        assertEquals(SurvivorRole.FOLLOWER, follower.getRole());
        BooleanSupplier idle = () -> { // no patrol: the movement goal would hold the MOVE flag
            leader.getSurvivorBrain().patrolWaypoints.clear();
            follower.getSurvivorBrain().patrolWaypoints.clear();
            return false;
        };
        // idle clears both routes on every check and always returns false, so only the follower
        // closing in on the leader can end the wait.
        assertTrue(tickUntil(300, () -> idle.getAsBoolean() || follower.m_20280_(leader) < 16.0));
        // The leader is moved 12 blocks west, then removed a few ticks later.
        leader.m_6034_(leader.m_20185_() - 12, 0, leader.m_20189_());
        tickUntil(5, idle);
        leader.m_146870_();
        // Within 5 ticks of the leader's removal, the follower becomes the leader.
        assertTrue(tickUntil(5, () -> follower.getRole() == SurvivorRole.LEADER));
    }

    @Test
    void followerKeepsToItsPatrollingLeader() {
        SurvivorEntity leader = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        SurvivorEntity follower = survivor(2, 0, new ItemStack(ModItems.MACHETE.get()), group);
        assertTrue(tickUntil(200, () -> { // no waypoints of its own before its brain has found its leader
            // Until the follower's brain has cached its leader, its own waypoints are cleared on
            // every check.
            if (follower.getSurvivorBrain().cachedLeader == null) follower.getSurvivorBrain().patrolWaypoints.clear();
            return leader.getSurvivorState() == SurvivorState.PATROL && follower.getSurvivorBrain().cachedLeader != null;
        }));
        double farthest = 0;
        // The farthest gap between the two is recorded over 600 ticks of patrol.
        for (int i = 0; i < 600; i++, host.tick(1)) farthest = Math.max(farthest, follower.m_20270_(leader));
        assertTrue(farthest < 10, "up to " + farthest + " blocks apart");
    }

    @Test
    void followersOfAPatrolKeepToTheirPatrollingLeader() {
        SurvivorEntity leader = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        List<SurvivorEntity> patrol = List.of(leader, survivor(2, 0, new ItemStack(ModItems.MACHETE.get()), group),
                survivor(-2, 0, new ItemStack(ModItems.MACHETE.get()), group));
        leader.getSurvivorBrain().patrolWaypoints.clear(); // the route is the leader's alone, as EncounterManager.spawnPatrol sets it
        // The leader's route runs back and forth between 20 blocks east and 20 blocks west of the
        // origin.
        leader.getSurvivorBrain().patrolWaypoints.add(o.m_7918_(20, 0, 0));
        leader.getSurvivorBrain().patrolWaypoints.add(o.m_7918_(-20, 0, 0));
        patrol.forEach(s -> s.setSurvivorState(SurvivorState.PATROL));
        // 100 ticks pass before measuring, so the group has started moving along the route.
        host.tick(100);
        double farthest = 0;
        for (int i = 0; i < 600; i++, host.tick(1))
            for (SurvivorEntity s : patrol) farthest = Math.max(farthest, s.m_20270_(leader));
        assertTrue(farthest < 10, "up to " + farthest + " blocks apart");
        assertEquals(SurvivorState.PATROL, leader.getSurvivorState());
    }

    @Test
    void exhaustedSurvivorSleepsAtNightAndWakesAtDawn() {
        SurvivorEntity s = survivor(0, 0, new ItemStack(ModItems.MACHETE.get()));
        // 22000 is added to the current morning time of 1000 into the day, giving 23000 into the
        // same day.
        level.setDayTime(level.m_46468_() + 22000); // late night
        s.setExhaustion(1.0F);
        assertTrue(tickUntil(20, () -> s.m_20089_() == Pose.SLEEPING));
        assertEquals(SurvivorState.REST, s.getSurvivorState());
        // This rounds down to the start of the current day and adds 24000, landing on the start of
        // the next day.
        level.setDayTime(level.m_46468_() / 24000 * 24000 + 24000); // dawn
        assertTrue(tickUntil(300, () -> s.m_20089_() == Pose.STANDING));
        assertEquals(SurvivorState.IDLE, s.getSurvivorState());
        // Sleeping through to morning must bring exhaustion from 1.0 down below 0.4.
        assertTrue(s.getExhaustion() < 0.4F);
    }

    @Test
    void pathNavigationTakesTheSurvivorUpALadder() {
        // The tower is 3×3 and four blocks high, covering x 3 to 5, z -1 to 1 and y 0 to 3.
        fill(3, 0, -1, 5, 3, 1, Blocks.f_50440_); // a tower four high, its top at y 4
        // The ladder is a single column at x 4, z -2, from y 0 to 3, against the tower's north
        // face.
        fill(4, 0, -2, 4, 3, -2, new LadderBlock()); // a ladder up its north side
        // The survivor starts at z -2, in line with the ladder column and seven blocks west of it.
        SurvivorEntity s = survivor(-3, -2, new ItemStack(ModItems.MACHETE.get()));
        host.tick(1);
        var nav = s.m_21573_();
        assertTrue(tickUntil(150, () -> {
            s.getSurvivorBrain().patrolWaypoints.clear(); // nowhere else to go: keep the survivor from patrolling away
            // Whenever the navigation check passes, the move to the top centre of the tower is
            // issued again.
            if (nav.m_26571_()) nav.m_26519_(o.m_123341_() + 4.5, 4, o.m_123343_() + 0.5, 1.0);
            return s.m_20186_() >= 3.0; // feet in the top rung, head above the tower
        }));
        // The survivor must end standing in the top ladder block, at (4, 3, -2) from the origin.
        assertEquals(o.m_7918_(4, 3, -2), s.m_20183_());
    }
}
