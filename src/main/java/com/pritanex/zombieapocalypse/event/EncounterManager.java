/*
 * Spawns scripted survivor encounters around players and runs their delayed follow-up actions. A
 * server tick handler first runs any queued steps that are due. Every 200 ticks it purges stale
 * kill counts, trims cooldowns, and picks one player in rotation. For that player, one random roll
 * chooses a single encounter type, gated by per-player cooldowns, and one spawn helper creates the
 * group. Survivor deaths caused by players feed a kill counter that unlocks the tracker encounter.
 * All state is held in static maps shared by these handlers, so it lasts beyond any single
 * encounter.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.LostCitiesCompat;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.entity.survivor.CoverFinder;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorDialogue;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorRole;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class EncounterManager {

    /**
     * Per player UUID, the tick at which each encounter type last spawned. The keys are the same
     * strings that trySpawnEncounter passes to canSpawn.
     */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new HashMap<>();
    /**
     * Survivor kills per player since the last purge. It is cleared on a roughly 6000-tick window
     * and reset to zero once a tracker spawns.
     */
    private static final Map<UUID, Integer> KILL_TRACKER = new HashMap<>();
    private static long lastKillPurge = 0;
    /**
     * Queue of deferred actions. An entry is taken off and run on the first server tick whose
     * count has reached its key.
     */
    private static final List<Map.Entry<Integer, Runnable>> LATER_STEPS = new ArrayList<>(); // (due tick, step)

    /**
     * Cooldowns are in ticks. At the standard 20 ticks per second, 24000 is 20 minutes and 12000
     * is 10.
     */
    private static final long PATROL_COOLDOWN   = 24000L;
    private static final long STANDOFF_COOLDOWN = 72000L;
    private static final long AMBUSH_COOLDOWN   = 54000L;
    private static final long DEMAND_COOLDOWN   = 12000L;
    private static final long HOLDUP_COOLDOWN   = 36000L;
    private static final long TRACKER_COOLDOWN  = 18000L;
    /**
     * If more than this many survivors are within 64 blocks of the chosen player, no encounter is
     * rolled for them.
     */
    private static final int MAX_NEARBY_SURVIVORS = 12;

    // Every 200 ticks, check one online player in rotation for an encounter
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (!LostWeaponsConfig.enableSurvivorsModule) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        long gameTick = server.m_129921_();
        // Iterating over a copy lets a step queue new steps while the loop runs. Removing before
        // running, and going on only if the remove succeeded, makes each entry run once.
        for (Map.Entry<Integer, Runnable> step : List.copyOf(LATER_STEPS)) {
            if (step.getKey() <= gameTick && LATER_STEPS.remove(step)) step.getValue().run();
        }
        if (gameTick % 200 != 0) return;

        // Purges when more than 6000 ticks have passed since the last purge. It also purges when
        // the tick count has dropped below the stored value, so the window cannot stall.
        if (gameTick - lastKillPurge > 6000 || gameTick < lastKillPurge) {
            KILL_TRACKER.clear();
            lastKillPurge = gameTick;
        }

        // Every 12000 ticks, cooldown entries of players who are no longer online are dropped.
        if (gameTick % 12000 == 0) {
            Set<UUID> online = new HashSet<>();
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                online.add(p.m_20148_());
            }
            COOLDOWNS.keySet().retainAll(online);
        }

        ServerLevel level = server.m_129880_(Level.f_46428_);
        if (level == null) return;

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        for (int i = 0; i < players.size(); i++) {
            ServerPlayer player = players.get(i);
            if (player.m_5833_() || player.m_7500_()) continue;
            if (player.m_9236_() != level) continue;

            // Only the index i where (gameTick/200 + i) is divisible by the player count gets a
            // roll. With 3 players, tick 600 picks i=0 and tick 800 picks i=2. An index skipped by
            // the checks above loses its turn.
            if ((gameTick / 200 + i) % Math.max(1, players.size()) != 0) continue;

            trySpawnEncounter(level, player, gameTick);
        }
    }

    private static void trySpawnEncounter(ServerLevel level, ServerPlayer player, long gameTick) {
        List<SurvivorEntity> nearbySurvivors = level.m_45976_(SurvivorEntity.class,
                player.m_20191_().m_82400_(64));
        if (nearbySurvivors.size() > MAX_NEARBY_SURVIVORS) return;

        UUID pid = player.m_20148_();
        Map<String, Long> cd = COOLDOWNS.computeIfAbsent(pid, k -> new HashMap<>());
        // The seed comes from the tick and the player's UUID bits, so the same player on the same
        // tick always gets the same roll and spawn layout.
        Random random = new Random(gameTick * 31 + pid.getLeastSignificantBits());
        float roll = random.nextFloat();

        // Roll order: Tracker > Ambush > Holdup > Demand > Patrol > Standoff
        if (roll < 0.08f && canSpawn("tracker", cd, gameTick, TRACKER_COOLDOWN)
                && KILL_TRACKER.getOrDefault(pid, 0) >= 2) {
            if (spawnTracker(level, player, random)) {
                cd.put("tracker", gameTick);
                return;
            }
        } else if (roll < 0.14f && canSpawn("ambush", cd, gameTick, AMBUSH_COOLDOWN)
                && isInUrbanArea(level, player.m_20183_())) {
            if (spawnAmbush(level, player, random)) {
                cd.put("ambush", gameTick);
                return;
            }
        } else if (roll < 0.22f && canSpawn("holdup", cd, gameTick, HOLDUP_COOLDOWN)) {
            if (spawnHoldup(level, player, random)) {
                cd.put("holdup", gameTick);
                return;
            }
        } else if (roll < 0.32f && canSpawn("demand", cd, gameTick, DEMAND_COOLDOWN)) {
            if (spawnDemand(level, player, random)) {
                cd.put("demand", gameTick);
                return;
            }
        } else if (roll < 0.45f && canSpawn("patrol", cd, gameTick, PATROL_COOLDOWN)) {
            if (spawnPatrol(level, player, random)) {
                cd.put("patrol", gameTick);
                return;
            }
        } else if (roll < 0.50f && canSpawn("standoff", cd, gameTick, STANDOFF_COOLDOWN)) {
            // Standoffs need an existing survivor to anchor on, and the list comes from the
            // 64-block scan.
            if (!nearbySurvivors.isEmpty() && spawnStandoff(level, player, random, nearbySurvivors)) {
                cd.put("standoff", gameTick);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onSurvivorKilled(LivingDeathEvent event) {
        // Only kills made by a ServerPlayer count, taken from the entity that m_7639_ gives for
        // the damage source. Other deaths and non-survivor entities are ignored.
        if (!(event.getEntity() instanceof SurvivorEntity)) return;
        DamageSource source = event.getSource();
        if (source == null) return;
        if (source.m_7639_() instanceof ServerPlayer player) {
            KILL_TRACKER.merge(player.m_20148_(), 1, Integer::sum);
        }
    }

    // Patrol — 3-5 survivors walking a route past the player
    private static boolean spawnPatrol(ServerLevel level, ServerPlayer player, Random random) {
        // Spawns on a ring 60 to 80 blocks out at a random angle, so the group starts away from
        // the player.
        double angle = random.nextDouble() * Math.PI * 2;
        int dist = 60 + random.nextInt(21);
        BlockPos spawnCenter = findGroundPos(level, player.m_20183_()
                .m_7918_((int)(Math.cos(angle) * dist), 0, (int)(Math.sin(angle) * dist)));
        if (spawnCenter == null) return false;

        int groupSize = 3 + random.nextInt(3);
        float aggression = 0.3f + random.nextFloat() * 0.4f;
        List<SurvivorEntity> group = spawnGroup(level, spawnCenter, groupSize, aggression, random);
        if (group.isEmpty()) return false;

        SurvivorEntity leader = group.get(0);
        leader.getSurvivorBrain().patrolWaypoints.clear();
        // The leader's route runs through the player's position and ends 40 blocks past it on the
        // opposite side. With angle 0 and dist 70, the group spawns at +70 x and ends at -40 x.
        // Followers get no waypoints, only the PATROL state.
        leader.getSurvivorBrain().patrolWaypoints.add(player.m_20183_());
        BlockPos beyond = player.m_20183_().m_7918_(
                (int)(Math.cos(angle + Math.PI) * 40), 0, (int)(Math.sin(angle + Math.PI) * 40));
        leader.getSurvivorBrain().patrolWaypoints.add(beyond);
        for (SurvivorEntity s : group) s.setSurvivorState(SurvivorState.PATROL);
        return true;
    }

    // Rival group spawns near an existing survivor and moves towards it
    private static boolean spawnStandoff(ServerLevel level, ServerPlayer player, Random random,
                                          List<SurvivorEntity> existing) {
        // Picks one existing survivor at random and spawns 20 to 30 blocks from it. The rival
        // leader's waypoint is the anchor's position at spawn time and is not updated if the
        // anchor moves.
        SurvivorEntity anchor = existing.get(random.nextInt(existing.size()));
        double angle = random.nextDouble() * Math.PI * 2;
        int dist = 20 + random.nextInt(11);
        BlockPos spawnPos = findGroundPos(level, anchor.m_20183_()
                .m_7918_((int)(Math.cos(angle) * dist), 0, (int)(Math.sin(angle) * dist)));
        if (spawnPos == null) return false;

        int groupSize = 2 + random.nextInt(3);
        float aggression = 0.4f + random.nextFloat() * 0.4f;
        List<SurvivorEntity> rivals = spawnGroup(level, spawnPos, groupSize, aggression, random);
        if (rivals.isEmpty()) return false;

        // Rival leader moves towards the anchor group
        SurvivorEntity rivalLeader = rivals.get(0);
        rivalLeader.getSurvivorBrain().patrolWaypoints.clear();
        rivalLeader.getSurvivorBrain().patrolWaypoints.add(anchor.m_20183_());
        for (SurvivorEntity s : rivals) s.setSurvivorState(SurvivorState.PATROL);
        return true;
    }

    // 3-5 survivors ahead of the player, off to one side
    private static boolean spawnAmbush(ServerLevel level, ServerPlayer player, Random random) {
        Vec3 look = player.m_20154_();
        // Rotating the look vector's horizontal part by 90 degrees gives a sideways axis. The
        // group is set 25 look-lengths ahead and 5 to 12 blocks to a random side. Looking up or
        // down shortens the horizontal distance, since the look vector has a vertical part.
        Vec3 perp = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        double sideOffset = (random.nextBoolean() ? 1 : -1) * (5 + random.nextInt(8));
        double aheadX = player.m_20185_() + look.f_82479_ * 25 + perp.f_82479_ * sideOffset;
        double aheadZ = player.m_20189_() + look.f_82481_ * 25 + perp.f_82481_ * sideOffset;

        // Only x and z matter here, because findGroundPos replaces y with the heightmap top.
        BlockPos center = findGroundPos(level, new BlockPos((int)aheadX, player.m_146904_(), (int)aheadZ));
        if (center == null) return false;

        int groupSize = 3 + random.nextInt(3);
        float aggression = 0.7f + random.nextFloat() * 0.2f;
        List<SurvivorEntity> group = spawnGroup(level, center, groupSize, aggression, random);
        if (group.isEmpty()) return false;

        // Leader engages from cover if any, second survivor rushes in, rest stay as reserves
        for (int i = 0; i < group.size(); i++) {
            SurvivorEntity s = group.get(i);
            if (i == 0) {
                // Leader targets the player, taking cover when available
                s.m_6710_(player);
                // The cover search uses the leader's own position and the player's current
                // position.
                BlockPos cover = CoverFinder.findCover(level, s.m_20183_(), player.m_20182_());
                if (cover != null) {
                    s.setCoverBlock(cover);
                    s.setSurvivorState(SurvivorState.HOLD_COVER);
                } else {
                    s.setSurvivorState(SurvivorState.ENGAGE);
                }
                SurvivorEntity leader = s;
                LATER_STEPS.add(Map.entry(
                        level.m_7654_().m_129921_() + 10, () -> {
                            if (leader.m_6084_()) SurvivorDialogue.sayCombatCallout(leader);
                        }));
            } else if (i == 1) {
                // One survivor also rushes at the player
                SurvivorEntity rusher = s;
                LATER_STEPS.add(Map.entry(
                        level.m_7654_().m_129921_() + 15 + random.nextInt(10), () -> {
                            if (rusher.m_6084_()) {
                                rusher.m_6710_(player);
                                rusher.setSurvivorState(SurvivorState.ENGAGE);
                            }
                        }));
            } else {
                // Remaining survivors hold position as reserves
                s.setSurvivorState(SurvivorState.IDLE);
            }
        }
        return true;
    }

    // Single survivor walks up to the player demanding
    private static boolean spawnDemand(ServerLevel level, ServerPlayer player, Random random) {
        Vec3 look = player.m_20154_();
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        // The direction lies within about ±59 degrees (±0.33π) of the player's facing, at 18 to 25
        // blocks, so the demander approaches from roughly in front.
        double offsetAngle = baseAngle + (random.nextDouble() - 0.5) * Math.PI * 0.66;
        int dist = 18 + random.nextInt(8);
        BlockPos spawnPos = findGroundPos(level, player.m_20183_()
                .m_7918_((int)(Math.cos(offsetAngle) * dist), 0, (int)(Math.sin(offsetAngle) * dist)));
        if (spawnPos == null) return false;

        SurvivorEntity survivor = spawnSingle(level, spawnPos, random);
        if (survivor == null) return false;

        survivor.setAggression(0.15f + random.nextFloat() * 0.2f);
        // Starts the demander at 25 to 45 percent of the value from m_21233_, weak and low in
        // aggression.
        survivor.m_21153_(survivor.m_21233_() * (0.25f + random.nextFloat() * 0.2f));
        survivor.setFear(0.3f + random.nextFloat() * 0.2f);

        survivor.getSurvivorBrain().patrolWaypoints.clear();
        survivor.getSurvivorBrain().patrolWaypoints.add(player.m_20183_());
        survivor.setSurvivorState(SurvivorState.PATROL);

        // Demand speech directed at player via dialogue
        SurvivorEntity demander = survivor;
        LATER_STEPS.add(Map.entry(
                level.m_7654_().m_129921_() + 60, () -> {
                    // The demand line plays 60 ticks later, and only if the demander is still
                    // within 10 blocks of the player.
                    if (demander.m_6084_() && demander.m_20270_(player) < 10f) {
                        SurvivorDialogue.sayDemandRequest(demander);
                    }
                }));
        return true;
    }

    // Road holdup — 2-4 survivors step out and block the road
    private static boolean spawnHoldup(ServerLevel level, ServerPlayer player, Random random) {
        Vec3 look = player.m_20154_();
        Vec3 perp = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
        // Sits 18 look-lengths ahead with a side shift of ±2 to 5 blocks. This is closer and
        // tighter than the ambush, so the group stands in the player's path.
        double sideShift = (random.nextBoolean() ? 1 : -1) * (2 + random.nextInt(4));
        double aheadX = player.m_20185_() + look.f_82479_ * 18 + perp.f_82479_ * sideShift;
        double aheadZ = player.m_20189_() + look.f_82481_ * 18 + perp.f_82481_ * sideShift;

        BlockPos center = findGroundPos(level, new BlockPos((int)aheadX, player.m_146904_(), (int)aheadZ));
        if (center == null) return false;

        int groupSize = 2 + random.nextInt(3);
        float aggression = 0.65f + random.nextFloat() * 0.2f;
        List<SurvivorEntity> group = spawnGroup(level, center, groupSize, aggression, random);
        if (group.isEmpty()) return false;

        SurvivorEntity leader = group.get(0);

        // Face the group toward the player immediately
        for (SurvivorEntity s : group) {
            double dx = player.m_20185_() - s.m_20185_();
            double dz = player.m_20189_() - s.m_20189_();
            // Turns the direction to the player into a yaw, with atan2 measured from +x minus 90
            // degrees. A player straight along +z gives atan2 of 90, so the yaw is 0. The same
            // value goes to all three rotation setters so body and head agree.
            float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90);
            s.m_146922_(yaw);
            s.m_5616_(yaw);
            s.m_5618_(yaw);
            s.setSurvivorState(SurvivorState.CONFRONT);
        }

        // Leader dialogue sequence via ticks
        int baseTick = level.m_7654_().m_129921_();
        // Three timed lines at +10, +50 and +75 ticks. The second and third need the leader still
        // in CONFRONT, so the sequence stops once its state changes.
        LATER_STEPS.add(Map.entry(baseTick + 10, () -> {
            if (leader.m_6084_()) SurvivorDialogue.sayHoldupOpen(leader);
        }));
        LATER_STEPS.add(Map.entry(baseTick + 50, () -> {
            if (leader.m_6084_() && leader.getSurvivorState() == SurvivorState.CONFRONT) {
                SurvivorDialogue.sayHoldupDemand(leader);
            }
        }));
        LATER_STEPS.add(Map.entry(baseTick + 75, () -> {
            if (leader.m_6084_() && leader.getSurvivorState() == SurvivorState.CONFRONT) {
                SurvivorDialogue.sayHoldupFinal(leader);
            }
        }));
        return true;
    }

    // Lone tracker spawns behind a player who has killed survivors, with a war dog
    private static boolean spawnTracker(ServerLevel level, ServerPlayer player, Random random) {
        Vec3 look = player.m_20154_();
        // 90 look-lengths behind the player, then up to ±20 blocks of jitter on each axis.
        double behindX = player.m_20185_() - look.f_82479_ * 90;
        double behindZ = player.m_20189_() - look.f_82481_ * 90;
        behindX += (random.nextDouble() - 0.5) * 40;
        behindZ += (random.nextDouble() - 0.5) * 40;

        BlockPos spawnPos = findGroundPos(level, new BlockPos((int)behindX, player.m_146904_(), (int)behindZ));
        if (spawnPos == null) return false;

        SurvivorEntity tracker = spawnSingle(level, spawnPos, random);
        if (tracker == null) return false;

        tracker.setAggression(0.7f + random.nextFloat() * 0.2f);

        Wolf wolf = EntityType.f_20499_.m_20615_(level);
        if (wolf != null) {
            wolf.m_7678_(spawnPos.m_123341_() + 1.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 1.5, 0, 0);
            // The wolf is linked to the tracker's UUID and told to target the player at once.
            wolf.m_21816_(tracker.m_20148_());
            wolf.m_7105_(true);
            level.m_7967_(wolf);
            wolf.m_6710_(player);
        }

        tracker.getSurvivorBrain().patrolWaypoints.clear();
        tracker.getSurvivorBrain().patrolWaypoints.add(player.m_20183_());
        tracker.setSurvivorState(SurvivorState.PATROL);
        // Resetting the count means two more kills are needed before another tracker, on top of
        // its cooldown.
        KILL_TRACKER.put(player.m_20148_(), 0);
        return true;
    }

    // Spawn a group of survivors around a center; the first one leads
    private static List<SurvivorEntity> spawnGroup(ServerLevel level, BlockPos center, int size,
                                                    float aggression, Random random) {
        List<SurvivorEntity> group = new ArrayList<>();
        UUID groupID = UUID.randomUUID();
        UUID leaderUUID = null;
        boolean gunAssigned = false;

        for (int i = 0; i < size; i++) {
            // The leader, i=0, stands on the center. Followers get offsets from -2 to 2 on each
            // axis, and if that ground lookup fails they fall back to the center.
            int ox = i == 0 ? 0 : random.nextInt(5) - 2;
            int oz = i == 0 ? 0 : random.nextInt(5) - 2;
            BlockPos pos = findGroundPos(level, center.m_7918_(ox, 0, oz));
            if (pos == null) pos = center;

            SurvivorEntity survivor = ModEntityTypes.SURVIVOR.get().m_20615_(level);
            if (survivor == null) continue;

            // Stands the survivor in the middle of the block with a random yaw, then runs spawn
            // setup with EVENT as the spawn type.
            survivor.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.nextFloat() * 360, 0);
            survivor.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);

            // At most one survivor keeps a TaCZ gun, further gun holders switch to melee
            if (SurvivorWeapons.isTaczGun(survivor.m_21205_())) {
                if (gunAssigned) {
                    survivor.m_8061_(EquipmentSlot.MAINHAND,
                            SurvivorWeapons.createRandomMeleeWeapon(survivor.m_217043_()));
                } else {
                    gunAssigned = true;
                }
            }
            // Each member's aggression is the group value with jitter of ±0.05.
            survivor.setAggression(aggression + (random.nextFloat() - 0.5f) * 0.1f);
            survivor.setGroupID(groupID);
            survivor.setEncounterOrigin(center);

            if (i == 0) {
                survivor.setRole(SurvivorRole.LEADER);
                leaderUUID = survivor.m_20148_();
            } else {
                survivor.setRole(SurvivorRole.FOLLOWER);
                // Followers point at the first survivor's UUID, which is recorded when i is 0.
                survivor.setLeaderUUID(leaderUUID);
            }

            level.m_7967_(survivor);
            group.add(survivor);
        }
        return group;
    }

    // Spawn a single survivor
    private static SurvivorEntity spawnSingle(ServerLevel level, BlockPos pos, Random random) {
        SurvivorEntity survivor = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        if (survivor == null) return null;

        survivor.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.nextFloat() * 360, 0);
        survivor.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        // A single survivor is its own LEADER and gets no group ID.
        survivor.setRole(SurvivorRole.LEADER);
        survivor.setEncounterOrigin(pos);

        level.m_7967_(survivor);
        return survivor;
    }

    private static BlockPos findGroundPos(ServerLevel level, BlockPos target) {
        // Returns null if the level rejects the target in the m_46749_ check.
        if (!level.m_46749_(target)) return null;
        // This heightmap ignores leaves, so the result sits on the ground under tree canopy, not
        // on top of it.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target.m_123341_(), target.m_123343_());
        // A column whose top is at or below m_141937_ returns null, so the caller treats it as no
        // ground.
        if (y <= level.m_141937_()) return null;
        return new BlockPos(target.m_123341_(), y, target.m_123343_());
    }

    private static boolean canSpawn(String type, Map<String, Long> cooldowns, long gameTick, long cooldown) {
        Long last = cooldowns.get(type);
        // True if the type never spawned, if the tick count is below the stored tick, or if enough
        // ticks have passed. With last=1000 and cooldown 12000, tick 13000 passes, because 12000 ≥
        // 12000.
        return last == null || gameTick < last || (gameTick - last) >= cooldown;
    }

    private static boolean isInUrbanArea(ServerLevel level, BlockPos pos) {
        if (ModList.get().isLoaded("lostcities")) {
            // Shifting block x and z right by 4 gives chunk coordinates, so x=100 becomes chunk 6.
            return LostCitiesCompat.isCityChunk(level, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        }
        return false;
    }
}
