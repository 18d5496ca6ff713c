/*
 * Keeps one survivor's view of its surroundings and exposes the results as public fields for other
 * code to read. update is meant to be called once per tick: it counts down the alert timer,
 * refreshes the routine phase and crouch flag, and runs the entity, noise, group and block scans
 * on separate tick periods. Each scan starts by clearing the fields it owns, so they hold only the
 * latest scan's results until that scan runs again. The group update relies on the closest threat
 * left by the last entity scan, and it writes into other group members' brains (point-man flag,
 * fear, targets, rivals, alert timer). The watch-range pair adds and removes one fixed attribute
 * modifier, with a flag that keeps each call from running twice.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.pritanex.zombieapocalypse.event.NoiseRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * Central perception brain for a SurvivorEntity. Holds the results of its
 * world observation so that goal AIs can consume them.
 *
 * Each sub-scanner is phase-staggered via a per-instance random offset so that
 * survivors spread their scans over different server ticks.
 */
public class SurvivorBrain {

    // ─── Stagger offsets (set once at construction from the entity's RandomSource) ───
    private final int entityScanOffset;   // 0-9
    /**
     * Each offset is below the modulus that update tests it against (10, 120 and 40), so each scan
     * matches exactly once per period.
     */
    private final int blockScanOffset;    // 0-119
    private final int groupUpdateOffset;  // 0-39

    // ─── Perception results ───
    public final List<LivingEntity> nearbyThreats = new ArrayList<>();
    /**
     * Compared by enum ordinal in scanEntities, so a constant declared later counts as the higher
     * threat.
     */
    public ThreatLevel highestThreatLevel = ThreatLevel.NONE;
    @Nullable public LivingEntity closestThreat = null;
    /**
     * Float.MAX_VALUE acts as "no threat yet", so the first infected entity's distance always
     * replaces it.
     */
    public float closestThreatDistance = Float.MAX_VALUE;

    public final List<Player> nearbyPlayers = new ArrayList<>();
    @Nullable public Player closestPlayer = null;
    /**
     * Scored only for the closest player, not for every player in nearbyPlayers.
     */
    public float closestPlayerHostility = 0f;
    public boolean closestPlayerVisible = false;

    public final List<SurvivorEntity> groupMembers = new ArrayList<>();
    public final List<SurvivorEntity> rivals = new ArrayList<>();
    /**
     * Stays 1 until the first group update, then equals the size of groupMembers.
     */
    public int groupSize = 1;
    /**
     * Also written by other survivors' brains during their group updates, so it can change without
     * this brain's own update running.
     */
    public boolean isPointMan = true;
    @Nullable public SurvivorEntity cachedLeader = null;
    public int largestRivalGroupSize = 0;
    /**
     * Derived in updateGroup from the largest rival group minus groupSize, floored at zero; see
     * the worked numbers there.
     */
    public float rivalSizeFearSpike = 0f;
    public float rivalReadiness = 0f; // higher = larger rival group

    @Nullable public BlockPos nearestChest = null;
    @Nullable public BlockPos nearestShelter = null;
    @Nullable public BlockPos elevatedPosition = null;
    @Nullable public BlockPos adjacentGlass = null;
    /**
     * Entries are pruned in scanBlocks once the owner gets within 6 blocks, and only refilled once
     * the list is empty.
     */
    public final List<BlockPos> patrolWaypoints = new ArrayList<>();

    // ─── Corpse / seat / utility POI caches ───
    @Nullable public SurvivorCorpseEntity nearestCorpse = null;
    @Nullable public BlockPos nearestSeat = null;          // stair/slab = sittable surface
    @Nullable public BlockPos nearestLightSource = null;   // light emission >= 10 block
    @Nullable public BlockPos nearestDoor = null;          // lower half of a door block

    // ─── Routine state ───
    public RoutinePhase currentPhase = RoutinePhase.DAY_ACTIVE;
    public boolean shouldCrouch = false;
    /**
     * Counts down by one each tick and is raised only with Math.max, by noise here and by a
     * group-mate's rival alert.
     */
    public int alertTicks = 0;

    // ─── Waypoint patrol alternation ───
    // Alternates on each waypoint rebuild: short-range utility POI buffer vs long-range world patrol
    public boolean patrolLongRange = false;

    /**
     * A fixed identifier lets the modifier be found on the attribute and removed later.
     */
    private static final UUID WATCH_RANGE_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * Stops applyWatchRangeBonus and removeWatchRangeBonus from running twice in a row.
     */
    private boolean watchRangeApplied = false;

    /**
     * Draws the three stagger offsets once, so a survivor keeps the same scan ticks for its whole
     * life.
     */
    public SurvivorBrain(RandomSource random) {
        this.entityScanOffset  = random.m_188503_(10);
        this.blockScanOffset   = random.m_188503_(120);
        this.groupUpdateOffset = random.m_188503_(40);
    }

    // ═══════════════════════════════════════════════════════════
    //  Core update
    // ═══════════════════════════════════════════════════════════

    public void update(SurvivorEntity owner) {
        // The owner's tick counter drives every staggered schedule below.
        int tick = owner.f_19797_;

        // Countdown alert
        if (alertTicks > 0) alertTicks--;

        // Refresh routine phase every tick
        currentPhase = RoutinePhase.fromDayTime(owner.m_9236_().m_46468_());
        // Runs after the phase refresh because the crouch check reads currentPhase.
        updateCrouchState(owner);

        // With an offset of 3 the entity scan and noise check run on ticks 3, 13, 23 and so on.
        if (tick % 10 == entityScanOffset) {
            scanEntities(owner);
            checkNoise(owner);
        }
        // Uses closestThreat as left by the most recent entity scan, which may be up to 9 ticks
        // old.
        if (tick % 40 == groupUpdateOffset) updateGroup(owner);
        if (tick % 120 == blockScanOffset) scanBlocks(owner);
    }

    // ═══════════════════════════════════════════════════════════
    //  Entity scan — every 10 ticks
    // ═══════════════════════════════════════════════════════════

    private void scanEntities(SurvivorEntity owner) {
        Level level = owner.m_9236_();
        // Entity search box: the owner's bounding box grown by 20 blocks on every side.
        AABB scanBox = owner.m_20191_().m_82400_(20.0);

        // Reset
        nearbyThreats.clear();
        highestThreatLevel = ThreatLevel.NONE;
        closestThreat = null;
        closestThreatDistance = Float.MAX_VALUE;

        nearbyPlayers.clear();
        closestPlayer = null;
        closestPlayerHostility = 0f;
        closestPlayerVisible = false;
        // Local tracker so that closestPlayer, its hostility and its visibility all describe the
        // same player.
        float closestPlayerDist = Float.MAX_VALUE;

        // Query infected entities (spore, conditional)
        boolean hasSpore = ModList.get().isLoaded("spore");
        for (LivingEntity e : level.m_45976_(LivingEntity.class, scanBox)) {
            // Skips the owner itself and any entity that is no longer alive.
            if (e == owner || !e.m_6084_()) continue;

            // Infected check
            if (hasSpore && SporeCompat.isInfectedEntity(e)) {
                nearbyThreats.add(e);
                ThreatLevel threatLevel = SporeCompat.classifyThreat(e);
                // Strict ordinal comparison keeps the higher of the two threat levels.
                if (threatLevel.ordinal() > highestThreatLevel.ordinal()) {
                    highestThreatLevel = threatLevel;
                }
                float dist = owner.m_20270_(e);
                if (dist < closestThreatDistance) {
                    closestThreatDistance = dist;
                    closestThreat = e;
                }
            }

            // Player check
            if (e instanceof Player p && !p.m_5833_() && !p.m_7500_()) {
                // The 16-block player radius is tighter than the 20-block box, so players at the
                // box's corners are dropped.
                float dist = owner.m_20270_(p);
                if (dist <= 16f) {
                    nearbyPlayers.add(p);
                    if (dist < closestPlayerDist) {
                        closestPlayerDist = dist;
                        closestPlayer = p;
                        // Hostility and line of sight are computed only when a closer player is
                        // found, so the final values belong to the final closest player.
                        closestPlayerHostility = owner.computeHostilityScore(p);
                        closestPlayerVisible = owner.m_142582_(p);
                    }
                }
            }
        }

        // Corpse scan (16-block range, only unsearched corpses)
        nearestCorpse = null;
        float closestCorpseDist = Float.MAX_VALUE;
        // Uses its own 16-block box and its own filter, so corpses that are fully searched never
        // count as nearest.
        for (SurvivorCorpseEntity c : level.m_6443_(SurvivorCorpseEntity.class,
                owner.m_20191_().m_82400_(16.0),
                corpse -> !corpse.isFullySearched())) {
            float d = owner.m_20270_(c);
            if (d < closestCorpseDist) {
                closestCorpseDist = d;
                nearestCorpse = c;
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    //  Noise check — every 10 ticks
    // ═══════════════════════════════════════════════════════════

    private void checkNoise(SurvivorEntity owner) {
        // The current game time is handed to the registry so it can pick a noise that is still
        // audible.
        long now = owner.m_9236_().m_46467_();
        NoiseRegistry.Noise noise = NoiseRegistry.nearestAudible(owner.m_9236_(),
                owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), now);
        if (noise == null) return;

        double dx = noise.x - owner.m_20185_();
        double dy = noise.y - owner.m_20186_();
        double dz = noise.z - owner.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Falls off linearly from the noise source to the edge of its radius
        float gradient = (float) (1.0 - dist / noise.radius);
        // Example: radius 20, distance 5 gives gradient 0.75; intensity 1 then adds 0.1125 fear
        // and sets alertTicks to at least 75. At or beyond the radius the gradient is not positive
        // and nothing happens.
        if (gradient <= 0f) return;

        // Fear is capped at 1.0 so that repeated noises can't push it higher.
        owner.setFear(Math.min(1.0f, owner.getFear() + noise.intensity * gradient * 0.15f));
        // Math.max means a weaker noise never shortens an alert that is already running.
        alertTicks = Math.max(alertTicks, (int) (100.0f * noise.intensity * gradient));
        // A threat position that is already known is kept; only an empty one is filled from the
        // noise.
        if (owner.getLastKnownThreatPos() == null) {
            owner.setLastKnownThreatPos(BlockPos.m_274561_(noise.x, noise.y, noise.z));
        }
    }

    // ═══════════════════════════════════════════════════════════
    //  Group update — every 40 ticks
    // ═══════════════════════════════════════════════════════════

    private void updateGroup(SurvivorEntity owner) {
        Level level = owner.m_9236_();
        // The group box is 32 blocks, wider than the 20-block threat box.
        AABB groupBox = owner.m_20191_().m_82400_(32.0);

        List<SurvivorEntity> allSurvivors = level.m_6443_(
                SurvivorEntity.class, groupBox, LivingEntity::m_6084_);

        groupMembers.clear();
        rivals.clear();
        largestRivalGroupSize = 0;
        rivalReadiness = 0f;

        // Stays null when every survivor found is in the owner's group, and the largest-rival loop
        // is then skipped.
        Map<UUID, Integer> rivalCounts = null; // lazy-init only if rivals exist
        for (SurvivorEntity s : allSurvivors) {
            if (owner.isSameGroup(s)) {
                groupMembers.add(s);
            } else {
                rivals.add(s);
                if (rivalCounts == null) rivalCounts = new HashMap<>(4);
                // Counts rivals per group ID, so the largest rival group is the highest count in
                // this box, not the group's full size.
                rivalCounts.merge(s.getGroupID(), 1, Integer::sum);
            }
        }
        // Uses whatever isSameGroup accepted among the survivors in the box.
        groupSize = groupMembers.size();

        // Largest rival group
        if (rivalCounts != null) {
            for (int count : rivalCounts.values()) {
                if (count > largestRivalGroupSize) largestRivalGroupSize = count;
            }
        }

        // Rival organization intelligence
        rivalSizeFearSpike = Math.max(0, largestRivalGroupSize - groupSize) * 0.15f;
        // Example: largest rival group 5 and own group 2 give a fear spike of 3 × 0.15 = 0.45 and
        // a readiness of 5 × 0.15 + 0.3 = 1.05. With no rivals, readiness stays at the 0 set
        // above.
        if (!rivals.isEmpty()) {
            rivalReadiness = largestRivalGroupSize * 0.15f + 0.3f;
        }

        // Determine point man (highest aggression)
        SurvivorEntity highestAgg = owner;
        // The owner starts as the candidate and the comparison is strict, so on a tie the owner or
        // the earliest member keeps the role.
        for (SurvivorEntity member : groupMembers) {
            if (member.getAggression() > highestAgg.getAggression()) highestAgg = member;
        }
        // Writes the flag into every member's brain, so exactly the members equal to highestAgg
        // become point man.
        for (SurvivorEntity member : groupMembers) {
            member.getSurvivorBrain().isPointMan = (member == highestAgg);
        }

        // Cache follower leader reference
        cachedLeader = null;
        if (owner.getRole() == SurvivorRole.FOLLOWER) {
            UUID leaderID = owner.getLeaderUUID();
            if (leaderID != null) {
                for (SurvivorEntity member : groupMembers) {
                    // The leader must be in this scan's group list, match the stored UUID, not be
                    // removed and still be alive, or cachedLeader stays null.
                    if (member.m_20148_().equals(leaderID) && !member.m_213877_() && member.m_6084_()) {
                        cachedLeader = member;
                        break;
                    }
                }
            }
        }

        // Group threat awareness
        if (closestThreat != null && ModList.get().isLoaded("spore")) {
            // Needs the spore mod, because the fear spike comes from its compat layer.
            float spike = SporeCompat.getThreatFearSpike(closestThreat);
            for (SurvivorEntity member : groupMembers) {
                if (member == owner) continue;
                SurvivorBrain memberBrain = member.getSurvivorBrain();
                // Only members without a threat of their own inherit the threat position and half
                // the fear spike.
                if (memberBrain.closestThreat == null) {
                    member.setLastKnownThreatPos(closestThreat.m_20183_());
                    member.setFear(member.getFear() + spike * 0.5f);
                }
                // A point man hands its threat as a target to non-point-man members that have no
                // target yet.
                if (this.isPointMan && !memberBrain.isPointMan && member.m_5448_() == null) {
                    member.m_6710_(closestThreat);
                }
            }
        }

        // Rival territory escalation: share the first listed rival with group members within 16 blocks of it
        if (!rivals.isEmpty()) {
            SurvivorEntity firstRival = rivals.get(0);
            for (SurvivorEntity member : groupMembers) {
                // 256.0 is 16 squared, compared against the squared distance, so only members
                // within 16 blocks of the first rival are alerted.
                if (member == owner || !(member.m_20280_(firstRival) < 256.0)) continue;
                SurvivorBrain memberBrain = member.getSurvivorBrain();
                // The contains check stops the same rival from being added twice before that
                // member's own group update clears its list.
                if (!memberBrain.rivals.contains(firstRival)) memberBrain.rivals.add(firstRival);
                memberBrain.alertTicks = Math.max(memberBrain.alertTicks, 100);
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    //  Block scan — every 120 ticks
    // ═══════════════════════════════════════════════════════════

    private void scanBlocks(SurvivorEntity owner) {
        BlockPos center = owner.m_20183_();
        Level level = owner.m_9236_();

        // Guard: skip unless the corners of the scan area are loaded.
        int cx = center.m_123341_(), cz = center.m_123343_();
        // Checks the four corners of the ±16 square around the owner before reading any block
        // states.
        if (!level.m_151577_(cx - 16, cz - 16)
                || !level.m_151577_(cx + 16, cz + 16)
                || !level.m_151577_(cx - 16, cz + 16)
                || !level.m_151577_(cx + 16, cz - 16)) {
            return;
        }

        // Clear old POI caches
        nearestChest = null;
        // The caches are cleared only after the guard, so a skipped scan keeps the previous
        // results.
        nearestShelter = null;
        elevatedPosition = null;
        adjacentGlass = null;
        nearestSeat = null;
        nearestLightSource = null;
        nearestDoor = null;

        // Rebuild flag: only collect fresh world-patrol waypoints when the list is drained.
        boolean rebuildWaypoints = patrolWaypoints.isEmpty();

        // Prune visited waypoints before scanning (arrival = within 6 blocks)
        if (!rebuildWaypoints) {
            // 36.0 is 6 squared: waypoints within 6 blocks of the owner count as visited.
            patrolWaypoints.removeIf(wp -> owner.m_20183_().m_123331_(wp) < 36.0);
            if (patrolWaypoints.isEmpty()) rebuildWaypoints = true; // fully exhausted → rebuild now
        }

        double closestChestDist  = Double.MAX_VALUE;
        double closestShelterDist = Double.MAX_VALUE;
        // Starting at the owner's own Y means elevatedPosition is set only for blocks strictly
        // higher than the owner's position.
        int highestY = center.m_123342_();
        // Counts waypoints that already exist, so the chest cap and the long-range "none added
        // yet" checks are measured from this size.
        int waypointCount = patrolWaypoints.size();

        // Scan ±16 horizontal, ±4 vertical — step of 4 horizontally, 2 vertically
        for (int x = -16; x <= 16; x += 4) {
            // Samples a sparse grid of 9 × 9 × 5 = 405 positions, so small features between grid
            // points can be missed.
            for (int z = -16; z <= 16; z += 4) {
                for (int y = -4; y <= 4; y += 2) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);

                    // ── Chest (randomizable container block entity) ──
                    if (state.m_155947_()) {
                        // The block-entity check only runs for states that report having one.
                        BlockEntity be = level.m_7702_(pos);
                        if (be instanceof RandomizableContainerBlockEntity) {
                            double d = center.m_123331_(pos);
                            if (d < closestChestDist) {
                                closestChestDist = d;
                                nearestChest = pos;
                            }
                            // Add as patrol waypoint only when rebuilding
                            if (rebuildWaypoints && waypointCount < 4) {
                                // At most 4 chest waypoints are added, counting any waypoints
                                // already in the list.
                                patrolWaypoints.add(pos);
                                waypointCount++;
                            }
                        }
                    }

                    // ── Sittable surface (stairs / slabs with air above) ──
                    if ((nearestSeat == null || center.m_123331_(pos) < center.m_123331_(nearestSeat))
                            && (state.m_60734_() instanceof StairBlock
                            || state.m_60734_() instanceof SlabBlock)
                            && level.m_8055_(pos.m_7494_()).m_60795_()) {
                        // The strict < keeps the first seat found when two are the same distance
                        // away; the same holds for the light and door checks below.
                        nearestSeat = pos;
                    }

                    // ── Nearest light source (emission >= 10) ──
                    if ((nearestLightSource == null || center.m_123331_(pos) < center.m_123331_(nearestLightSource))
                            && state.getLightEmission(level, pos) >= 10) {
                        // The emission threshold of 10 matches the field's note.
                        nearestLightSource = pos;
                    }

                    // ── Nearest door (lower half only) ──
                    if ((nearestDoor == null || center.m_123331_(pos) < center.m_123331_(nearestDoor))
                            && state.m_60734_() instanceof DoorBlock
                            && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER) {
                        // Only the lower half is kept, so each door gives one position.
                        nearestDoor = pos;
                    }

                    // Shelter scoring (air blocks)
                    if (state.m_60795_()) {
                        // Air positions need an enclosure score of at least 3 to count as shelter.
                        int score = scoreEnclosure(level, pos);
                        if (score >= 3) {
                            double d = center.m_123331_(pos);
                            if (d < closestShelterDist) {
                                closestShelterDist = d;
                                nearestShelter = pos;
                            }
                        }
                    }

                    // Elevated position: solid block with 2 air blocks above
                    if (!state.m_60795_()
                            && level.m_8055_(pos.m_7494_()).m_60795_()
                            && level.m_8055_(pos.m_6630_(2)).m_60795_()) {
                        // Strictly greater, so the first qualifying block at the highest sampled Y
                        // wins.
                        if (pos.m_123342_() > highestY) {
                            highestY = pos.m_123342_();
                            // Stores the air block above the solid one, which is where a survivor
                            // would stand.
                            elevatedPosition = pos.m_7494_();
                        }
                    }
                }
            }
        }

        // Separate adjacent glass scan (radius 1)
        BlockPos p = owner.m_20183_();
        // Eight checks: the four horizontal neighbours at the owner's block and the four at the
        // block above. The first match in this order wins.
        for (BlockPos pos : new BlockPos[]{
                p.m_122012_(), p.m_122019_(), p.m_122029_(), p.m_122024_(),
                p.m_7494_().m_122012_(), p.m_7494_().m_122019_(), p.m_7494_().m_122029_(), p.m_7494_().m_122024_()}) {
            // Stops at the first position whose state has this tag; adjacentGlass stays null when
            // none does.
            if (level.m_8055_(pos).m_204336_(BlockTags.f_13049_)) {
                adjacentGlass = pos;
                break;
            }
        }

        // Populate patrol waypoints only when list is drained
        if (rebuildWaypoints) {
            // Alternate between short-range (doors/seats/elevated) and long-range (world patrol)
            patrolLongRange = !patrolLongRange;

            // The flag flips before use, and it starts false, so the first rebuild is long-range
            // and later rebuilds alternate.
            if (patrolLongRange) {
                // Long-range world patrol: random position within 50 blocks, falling back to 20
                for (int i = 0; i < 8 && patrolWaypoints.size() == waypointCount; i++) {
                    // Up to 8 tries within 50 blocks; the loop stops as soon as one position has
                    // been added.
                    Vec3 rpos = DefaultRandomPos.m_148403_(owner, 50, 7);
                    if (rpos != null) patrolWaypoints.add(BlockPos.m_274446_(rpos));
                }
                // Tries once more within 20 blocks only if all 8 long-range tries failed.
                if (patrolWaypoints.size() == waypointCount) {
                    Vec3 rpos = DefaultRandomPos.m_148403_(owner, 20, 7);
                    if (rpos != null) patrolWaypoints.add(BlockPos.m_274446_(rpos));
                }
            } else {
                // Short-range utility POI buffer
                if (nearestDoor     != null && patrolWaypoints.size() < 6) patrolWaypoints.add(nearestDoor);
                // Each point of interest is added only while the list holds fewer than 6 entries,
                // and chest waypoints already count toward that limit.
                if (nearestSeat     != null && patrolWaypoints.size() < 6) patrolWaypoints.add(nearestSeat);
                if (nearestShelter  != null && patrolWaypoints.size() < 6) patrolWaypoints.add(nearestShelter);
                if (nearestLightSource != null && patrolWaypoints.size() < 6) patrolWaypoints.add(nearestLightSource);
                if (elevatedPosition != null && patrolWaypoints.size() < 6) patrolWaypoints.add(elevatedPosition);

                // Random fill towards a minimum of 4 waypoints
                for (int i = 0; i < 4 && patrolWaypoints.size() < 4; i++) {
                    // Adds random positions within 15 blocks until the list reaches 4 entries or 4
                    // tries are used.
                    Vec3 rpos = DefaultRandomPos.m_148403_(owner, 15, 7);
                    if (rpos != null) patrolWaypoints.add(BlockPos.m_274446_(rpos));
                }
            }
        }
        // If !rebuildWaypoints the list still has unvisited waypoints — leave them alone.
    }

    // ═══════════════════════════════════════════════════════════
    //  Helpers
    // ═══════════════════════════════════════════════════════════

    private int scoreEnclosure(Level level, BlockPos pos) {
        // Scores an air position from 0 to 6: one point for a roof, then one for each solid face
        // among four horizontal neighbours and the block below. Example: roof and both of the
        // first two sides solid, the rest open, gives 3.
        int score = 0;
        // Roof: solid block within 4 blocks above
        boolean hasRoof = false;
        for (int y = 1; y <= 4; y++) {
            if (!level.m_8055_(pos.m_6630_(y)).m_60795_()) {
                hasRoof = true;
                break;
            }
        }
        // With no solid block in the 4 above, the position scores 0 whatever its walls are.
        if (!hasRoof) return 0;
        score++;

        if (!level.m_8055_(pos.m_122012_()).m_60795_()) score++;
        if (!level.m_8055_(pos.m_122019_()).m_60795_()) score++;
        // Returns early when neither of the first two sides is solid; the score of 1 is already
        // below the shelter threshold of 3.
        if (score < 2) return score;
        if (!level.m_8055_(pos.m_122029_()).m_60795_()) score++;
        if (!level.m_8055_(pos.m_122024_()).m_60795_()) score++;
        if (!level.m_8055_(pos.m_7495_()).m_60795_()) score++;
        return score;
    }

    private void updateCrouchState(SurvivorEntity owner) {
        // Reset each tick, so crouching lasts only while one of the conditions below holds.
        shouldCrouch = false;
        // A survivor that has a target never crouches.
        if (owner.m_5448_() != null) return;
        // Fear must be strictly between 0.3 and 0.7; very low or very high fear does not cause
        // crouching.
        if (owner.getFear() > 0.3f && owner.getFear() < 0.7f) shouldCrouch = true;
        if (owner.isNightOwl() && (currentPhase == RoutinePhase.NIGHT || currentPhase == RoutinePhase.LATE_NIGHT)) {
            shouldCrouch = true;
        }
    }

    public void applyWatchRangeBonus(SurvivorEntity owner) {
        if (watchRangeApplied) return;
        AttributeInstance followRange = owner.m_21051_(Attributes.f_22277_);
        // With MULTIPLY_TOTAL and an amount of 1.0 the final follow range is doubled. The lookup
        // first makes sure a modifier with this UUID is not already there.
        if (followRange != null && followRange.m_22111_(WATCH_RANGE_UUID) == null) {
            followRange.m_22118_(new AttributeModifier(
                    WATCH_RANGE_UUID,
                    "survivor_watch_bonus",
                    1.0,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        // The flag is set even when the attribute is missing, so the method will not try again
        // until the bonus is removed.
        watchRangeApplied = true;
    }

    public void removeWatchRangeBonus(SurvivorEntity owner) {
        if (!watchRangeApplied) return;
        AttributeInstance followRange = owner.m_21051_(Attributes.f_22277_);
        // Removes the modifier by its fixed UUID, then clears the flag so the bonus can be applied
        // again.
        if (followRange != null) followRange.m_22120_(WATCH_RANGE_UUID);
        watchRangeApplied = false;
    }
}
