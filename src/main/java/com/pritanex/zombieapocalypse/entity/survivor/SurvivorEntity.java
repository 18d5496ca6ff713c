/*
 * Models a human survivor NPC as a pathfinding mob whose per-tick code first runs a SurvivorBrain
 * perception pass and then acts on its cached results. Those results adjust the emotions,
 * crouching, settler bases, nomad camps, follower promotion, greetings, glass breaking, torch
 * placement and encounter despawning. Aggression, fear, exhaustion, role, crouching and a state
 * ordinal live in synced entity data, and the public accessors expose them and the other fields to
 * the goals registered at priorities 0 to 6. m_6518_ rolls equipment, name and archetype, and
 * merges survivors that spawn together into one group through shared SurvivorGroupData. m_7380_
 * and m_7378_ save and restore the state to NBT, and m_6668_ replaces the dead survivor with a
 * corpse that holds its drops.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import com.pritanex.zombieapocalypse.compat.SeasonalDifficulty;
import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorCombatGoal;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorConfrontGoal;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorGroupGoal;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorIdleGoal;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorMovementGoal;
import com.pritanex.zombieapocalypse.entity.survivor.goal3.SurvivorScavengeAction;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.fml.ModList;

/**
 * A human survivor NPC.
 *
 * ── Architecture ─────────────────────────────────────────────────────────────
 *
 *  PERCEPTION / DECISIONS  →  SurvivorBrain
 *    Updated every tick; goals read its cached results.
 *
 *  SYNCED STATE            →  SynchedEntityData
 *    Crouching, SurvivorState, fear/aggression/exhaustion, role.
 *
 *  CONTROLLER GOAL         →  SurvivorStateController  (priority 0)
 *
 *  BEHAVIOUR GOALS         →  priority 1–6
 */
public class SurvivorEntity extends PathfinderMob {

    // ── Synced entity data ────────────────────────────────────────────────────
    private static final EntityDataAccessor<Float>   DATA_AGGRESSION = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Fear, aggression and exhaustion are only written through setters that pass through clamp, so
     * these synced floats always stay within 0 to 1.
     */
    private static final EntityDataAccessor<Float>   DATA_FEAR       = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float>   DATA_EXHAUSTION = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The role is synced as the enum's name string; getRole turns a name it cannot parse back into
     * LEADER.
     */
    private static final EntityDataAccessor<String>  DATA_ROLE       = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> DATA_CROUCHING  = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135035_);
    /** Synced SurvivorState ordinal. */
    private static final EntityDataAccessor<Integer> DATA_STATE      = SynchedEntityData.m_135353_(SurvivorEntity.class, EntityDataSerializers.f_135028_);

    // ── Tuning ────────────────────────────────────────────────────────────────

    private static final float FEAR_DECAY                = 0.0005F;
    /**
     * These rates are added every tick. Filling exhaustion from 0 to 1 takes about 66,667 ticks at
     * the passive rate, 33,333 while moving, and about 6,667 in combat. FEAR_DECAY empties full
     * fear in 2,000 ticks.
     */
    private static final float EXHAUSTION_PASSIVE         = 0.000015F;
    private static final float EXHAUSTION_MOVING          = 0.000030F;
    private static final float EXHAUSTION_COMBAT          = 0.000150F;
    // Maximum number of players remembered in the trust map
    private static final int              TRUST_MAP_CAP = 20;

    // ── Core systems ──────────────────────────────────────────────────────────

    private SurvivorBrain survivorBrain;

    /**
     * Rolled true with a 30% chance in m_6518_ and persisted. This class only exposes it through
     * isNightOwl().
     */
    private boolean              isNightOwl;
    /**
     * Stays SETTLER until m_6518_ rolls it (60% settler, 40% nomad) or m_7378_ restores a saved
     * name.
     */
    private SurvivorArchetype    archetype = SurvivorArchetype.SETTLER;

    /**
     * Set for followers when they join a spawn group. Cleared when a follower is promoted to
     * leader.
     */
    @Nullable private UUID leaderUUID;
    /**
     * Two survivors count as the same group only once one of them has received the other's id
     * through setGroupID. The id also picks the name colour in getGroupColor.
     */
    private UUID groupID = UUID.randomUUID(); // random until a group assigns its shared id

    /**
     * LRU trust map — accessOrder=true so least-recently-accessed entries are evicted.
     */
    private final Map<UUID, Float>  trustMap     = new LinkedHashMap<UUID, Float>(16, 0.75f, true) {
        // The map calls this after each put. When a 21st player is added, the least recently
        // accessed entry is dropped, and reads through getTrust also count as access.
        @Override protected boolean removeEldestEntry(Map.Entry<UUID, Float> eldest) {
            return size() > TRUST_MAP_CAP;
        }
    };
    /**
     * Refreshed in the throttled check from the brain's closest threat, and reset to null when
     * there is none.
     */
    @Nullable private BlockPos        lastKnownThreatPos;
    @Nullable private BlockPos        coverBlock;
    /**
     * While this is set, each tick stops navigation and advances breakProgress until the block is
     * destroyed at 30.
     */
    @Nullable private BlockPos        glassToBreak;
    private int       breakProgress  = 0;
    /**
     * An absolute game time from m_46467_, up to which movement counts as locked. A value of 0
     * leaves it unlocked for any non-negative time.
     */
    private long movementLockExpiry = 0L;

    // ── Confrontation state ───────────────────────────────────────────────────

    @Nullable private SurvivorEntity confrontTarget;
    /**
     * Counts down by one each tick and stops at 0.
     */
    private int               confrontCooldown   = 0;

    // ── Healing state ─────────────────────────────────────────────────────────

    private int   healingTicksRemaining = 0;
    private float pendingHealAmount     = 0f;
    /**
     * Counts down by one each tick. The two healing fields above change only through their
     * setters.
     */
    private int   healCooldown          = 0;
    /**
     * Set to 3 when damage is accepted server-side, then counted down each tick.
     */
    private int   hurtStaggerTicks      = 0;

    // ── State transition hysteresis ───────────────────────────────────────────

    private int           hesitationTicks = 0;
    /**
     * Holds the state seen on the previous tick, so a change shows up exactly once and starts
     * hesitationTicks.
     */
    private SurvivorState lastTickState   = SurvivorState.IDLE;

    // ── Scavenge tracking (items held for corpse spawn) ──────────────────────

    // Items picked up during scavenging — added to the corpse on death
    private final List<ItemStack> scavengedItems = new ArrayList<>();

    // ── Group coalescing detection ────────────────────────────────────────────
    // Group size from the previous check, to notice an ally dying
    private int lastGroupSize = 0;

    // ── Follower promotion (counted once per throttled check) ────────────────

    private int leaderLostTicks  = 0;

    // ── Settler/Nomad base position ───────────────────────────────────────────

    @Nullable private BlockPos basePos;

    // ── Nomad camp ───────────────────────────────────────────────────────────

    @Nullable private BlockPos nomadCampPos;
    /**
     * Raised on each qualifying dawn check, not once per day, and reset to 0 when the camp moves.
     */
    private   int      nomadDaysAtCamp = 0;

    // ── Trust-driven proactive greeting (fires once per day-cycle) ────────────

    private long lastGreetingDay = -1L;

    // ── Encounter event tracking ─────────────────────────────────────────────

    @Nullable private BlockPos encounterOrigin   = null;
    /**
     * A positive value counts down each tick and removes the entity when it reaches 0.
     */
    private   int      encounterDespawnTimer = -1; // -1 = not tracking

    // ── Survivor names ────────────────────────────────────────────────────────
    private static final String[] SURVIVOR_NAMES = {
            "William", "Sarah",  "Joel",   "Chase",  "Marcus",
            "Elena",   "Danny",  "Rachel", "Thomas", "Maria",
            "Carlos",  "Nora",   "James",  "Vera",   "Anton",
            "Leah",    "Mick",   "Harper", "Quinn",  "Nash",
            "Sadie",   "Cruz",   "Blake",  "Jordan", "Riley",
            "Dex",     "Owen",   "Mel",    "Seth",   "Eugene",
            "Nicky",   "Pike",   "Rook",   "Sam",    "Jesse",
            "Abby",    "Lev",    "Yara",   "Manny",  "Isaac",
            "Frank",   "Kathleen","Henry", "David",  "Tess",
            "Bill",    "Ellie",  "Tommy",  "Dina",   "Ray",
            "Hana",    "Cooper", "Briggs", "Alma",   "Vince",
            "Petra",   "Leon",   "Ada",    "Oscar",  "Faye"
    };

    // ═════════════════════════════════════════════════════════════════════════
    // Construction
    // ═════════════════════════════════════════════════════════════════════════

    public SurvivorEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20340_(false);
        // The brain receives the same f_19796_ instance that the entity uses for its own random
        // rolls.
        this.survivorBrain = new SurvivorBrain(this.f_19796_);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Swaps the default navigation for SurvivorPathNavigation.
        return new SurvivorPathNavigation(this, level);
    }

    public SurvivorBrain getSurvivorBrain() { return survivorBrain; }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_,               20.0)
                .m_22268_(Attributes.f_22279_,               0.32)
                .m_22268_(Attributes.f_22281_,               3.0)
                .m_22268_(Attributes.f_22277_,               32.0)
                .m_22268_(Attributes.f_22284_, 4.0);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Entity data
    // ═════════════════════════════════════════════════════════════════════════

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults hold until m_6518_ rolls a real aggression and role, or m_7378_ restores
        // saved values.
        this.f_19804_.m_135372_(DATA_AGGRESSION, 0.5F);
        this.f_19804_.m_135372_(DATA_FEAR,       0.0F);
        this.f_19804_.m_135372_(DATA_EXHAUSTION, 0.0F);
        this.f_19804_.m_135372_(DATA_ROLE,       SurvivorRole.LEADER.name());
        this.f_19804_.m_135372_(DATA_CROUCHING,  false);
        this.f_19804_.m_135372_(DATA_STATE,      SurvivorState.IDLE.ordinal());
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Goals registration
    // ═════════════════════════════════════════════════════════════════════════

    @Override
    protected void m_8099_() {
        // ── Priority 0: swimming, doors and the state controller ──────────────
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new OpenDoorGoal(this, true));
        // The state controller shares priority 0 with swimming and door opening, ahead of every
        // behaviour goal.
        this.f_21345_.m_25352_(0, new SurvivorStateController(this));

        // ── Priority 1–6: behaviour goals ────────────────────────────────────
        this.f_21345_.m_25352_(1, new SurvivorMovementGoal(this));
        this.f_21345_.m_25352_(2, new SurvivorCombatGoal(this));
        this.f_21345_.m_25352_(3, new SurvivorConfrontGoal(this));
        this.f_21345_.m_25352_(4, new SurvivorGroupGoal(this));
        this.f_21345_.m_25352_(5, new SurvivorScavengeAction(this));
        this.f_21345_.m_25352_(6, new SurvivorIdleGoal(this));

        // ── Targeting ─────────────────────────────────────────────────────────
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        // Players are only targeted when both odd-named checks fail and their hostility score is
        // above 0.75. The score is recomputed each time the targeting goal tests a candidate.
        this.f_21346_.m_25352_(1,
                new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                        e -> e instanceof Player p
                                && !p.m_5833_() && !p.m_7500_()
                                && this.shouldAttackPlayer(p)));
        // Spore compat: engage infected entities
        if (ModList.get().isLoaded("spore")) {
            // Registered only when the spore mod is loaded, so infected entities become targets at
            // priority 2, below players.
            this.f_21346_.m_25352_(2,
                    new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                            e -> SporeCompat.isInfectedEntity(e)));
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Tick
    // ═════════════════════════════════════════════════════════════════════════

    @Override
    public void m_8024_() {
        super.m_8024_();

        // Both cooldowns drop by one per call and stop at 0.
        if (confrontCooldown > 0) confrontCooldown--;
        if (healCooldown     > 0) healCooldown--;

        // Extra perception pass on the first tick
        if (f_19797_ == 1) survivorBrain.update(this);

        // Settlers adopt the nearest shelter as their base, moving only to a much closer one
        if (archetype == SurvivorArchetype.SETTLER && f_19797_ > 60 && f_19797_ % 60 == 0) {
            // Runs on every 60th tick after tick 60. A settler with no base takes the brain's
            // nearest shelter, which can itself be null, in which case it retries 60 ticks later.
            if (basePos == null) {
                basePos = survivorBrain.nearestShelter;
            } else if (f_19797_ % 6000 == 0 && survivorBrain.nearestShelter != null) {
                // Migration is checked only on multiples of 6000. With the current base at squared
                // distance 400, a new shelter at 144 is below 200 and replaces it, while one at
                // 225 does not.
                double currentDist = m_20183_().m_123331_(basePos);
                double newDist     = m_20183_().m_123331_(survivorBrain.nearestShelter);
                // Only migrate if the new shelter is meaningfully closer (squared distance below half).
                if (newDist < currentDist * 0.5) {
                    basePos = survivorBrain.nearestShelter;
                }
            }
        }

        // One full brain perception cycle per tick
        survivorBrain.update(this);

        // Healing tick
        SurvivorHealing.tryHeal(this);

        // Immediate crouch when in any defensive/hiding state
        SurvivorState currentState = getSurvivorState();
        // CONFRONT matches none of the branches, so the crouch flag keeps whatever value it had
        // when that state began.
        if (currentState == SurvivorState.SEEK_COVER || currentState == SurvivorState.HOLD_COVER) {
            setCrouching(true);
        } else if (currentState == SurvivorState.ENGAGE || currentState == SurvivorState.FLEE) {
            setCrouching(false);
        } else if (currentState != SurvivorState.CONFRONT) {
            // Outside dedicated states: defer to the brain's perception flag
            setCrouching(survivorBrain.shouldCrouch);
        }

        // Fear natural decay
        if (getFear() > 0) setFear(getFear() - FEAR_DECAY);

        // Exhaustion accumulation
        float exhaustionGain = EXHAUSTION_PASSIVE;
        // The combat rate is assigned last, so it overrides the moving rate whenever the target is
        // set and passes m_6084_.
        if (m_21573_().m_26572_()) exhaustionGain = EXHAUSTION_MOVING;
        if (m_5448_() != null && m_5448_().m_6084_()) exhaustionGain = EXHAUSTION_COMBAT;
        setExhaustion(getExhaustion() + exhaustionGain);

        // Night rest recovery
        RoutinePhase phase = survivorBrain.currentPhase;
        // Resting subtracts 0.003 after the passive gain was already added, a net drop of 0.002985
        // per tick, and clamp stops it at 0.
        if ((phase == RoutinePhase.NIGHT || phase == RoutinePhase.LATE_NIGHT)
                && !m_21573_().m_26572_() && m_5448_() == null) {
            setExhaustion(getExhaustion() - 0.003F);
        }

        // Throttled emotion check (every 10 ticks)
        if (this.f_19797_ % 10 == this.survivorBrain.hashCode() % 10) {
            // Comparing against the brain's hash spreads different survivors' throttled checks
            // across different ticks. Each threat adds a tenth of its spore fear spike, but only
            // when that mod is loaded.
            for (LivingEntity threat : survivorBrain.nearbyThreats) {
                if (ModList.get().isLoaded("spore")) setFear(getFear() + SporeCompat.getThreatFearSpike(threat) * 0.1f);
            }
            if (survivorBrain.closestThreat != null) {
                lastKnownThreatPos = survivorBrain.closestThreat.m_20183_();
            } else {
                lastKnownThreatPos = null;
            }
            // Being outnumbered adds 2% of the brain's rival spike. A spike of 0.5, for example,
            // adds 0.01 per check.
            if (survivorBrain.rivalSizeFearSpike > 0) setFear(getFear() + survivorBrain.rivalSizeFearSpike * 0.02f);

            // ── Group coalescing: ally death detection ────────────────────────
            // If the group shrank since the previous check during combat, an ally just died
            if (survivorBrain.groupSize < lastGroupSize && lastGroupSize > 1 && m_5448_() != null) {
                setFear(getFear() + 0.15f);
                if (this.f_19796_.m_188501_() < 0.5f) SurvivorDialogue.sayAllyDeathLine(this);
            }
            // Stored on every check, so a later shrink is measured against the most recent size
            // only.
            lastGroupSize = survivorBrain.groupSize;

            // Outnumbered by a rival group: occasionally say so
            if (survivorBrain.rivalSizeFearSpike > 0.3f && this.f_19796_.m_188501_() < 0.02f) {
                SurvivorDialogue.sayOutnumberedLine(this);
            }

            // ── Eclipticseasons compat: seasonal behaviour ────────────────────
            if (ModList.get().isLoaded("eclipticseasons")) {
                // Each throttled check applies a small seasonal nudge. Autumn raises aggression by
                // 0.001 only while it is below 0.9.
                SeasonalDifficulty.SeasonState seasonState = SeasonalDifficulty.getCurrent();
                switch (seasonState.season()) {
                    case WINTER  -> setFear(getFear() + 0.0015f);
                    case AUTUMN  -> { if (getAggression() < 0.9f) setAggression(getAggression() + 0.001f); }
                    case SPRING  -> setFear(Math.max(0f, getFear() - 0.001f));
                    default      -> { /* no seasonal modifier */ }
                }
            }

            // ── Follower promotion: orphaned follower becomes leader ──────────
            if (getRole() == SurvivorRole.FOLLOWER) {
                // leaderLostTicks counts throttled checks, not ticks. A live cached leader resets
                // it, the 40th check without one gives a warning line, and the 200th promotes the
                // follower.
                if (survivorBrain.cachedLeader != null && survivorBrain.cachedLeader.m_6084_()) {
                    leaderLostTicks = 0;
                } else {
                    leaderLostTicks++;
                    if (leaderLostTicks >= 200) { // promote
                        // Promotion clears the leader id and the counter, so the new leader starts
                        // fresh.
                        setRole(SurvivorRole.LEADER);
                        setLeaderUUID(null);
                        leaderLostTicks = 0;
                        SurvivorDialogue.sayPromotionLine(this);
                    } else if (leaderLostTicks == 40) { // early warning
                        SurvivorDialogue.saySeparationLine(this);
                    }
                }
            }
        }

        // ── Proactive day-greeting: trusted player gets a warm line once ────
        long currentDay = m_9236_().m_46468_() / 24000L;
        // The day number is the level time divided by 24000. It is checked every 100 ticks with no
        // target, and the day is marked done only when a nearby player's trust is above 0.2, so an
        // untrusted player does not use up the day's greeting.
        if (currentDay != lastGreetingDay && m_5448_() == null
                && this.f_19797_ % 100 == 0) {
            Player nearbyPlayer = survivorBrain.closestPlayer;
            if (nearbyPlayer != null) {
                float trust = getTrust(nearbyPlayer);
                if (trust > 0.2f) {
                    SurvivorDialogue.sayTrustLine(this, trust);
                    lastGreetingDay = currentDay;
                }
            }
        }

        // ── Nomad: periodically move camp at dawn ─────────────────────────────
        if (archetype == SurvivorArchetype.NOMAD
                && survivorBrain.currentPhase == RoutinePhase.DAWN
                && this.f_19797_ % 200 == 0) {
            // The counter rises on every 200th tick during DAWN. The threshold 1 + nextInt(2) is
            // re-rolled each time, so the first check moves camp half the time and a counter of 2
            // always moves it.
            nomadDaysAtCamp++;
            if (nomadDaysAtCamp >= 1 + f_19796_.m_188503_(2)) {
                // The new camp lies 40 to 79 blocks away at a random angle. With angle 0 and
                // distance 50, for example, nx is x+50 and nz is z+0.
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                int dist = 40 + f_19796_.m_188503_(40);
                int nx = m_20183_().m_123341_() + (int)(Math.cos(angle) * dist);
                int nz = m_20183_().m_123343_() + (int)(Math.sin(angle) * dist);
                int ny;
                // The height comes from the MOTION_BLOCKING_NO_LEAVES heightmap only when the
                // level check on (nx, nz) passes; otherwise the survivor's own y is kept.
                if (m_9236_().m_151577_(nx, nz)) {
                    ny = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, nx, nz);
                } else {
                    ny = m_20183_().m_123342_();
                }
                nomadCampPos = new BlockPos(nx, ny, nz);
                nomadDaysAtCamp = 0;
            }
        }

        // ── Glass breaking ────────────────────────────────────────────────────
        if (glassToBreak != null) {
            // Navigation is stopped every tick of the break, so the survivor stays put while
            // facing the block centre.
            m_21573_().m_26573_();
            m_21563_().m_24946_(glassToBreak.m_123341_() + 0.5,
                                 glassToBreak.m_123342_() + 0.5,
                                 glassToBreak.m_123343_() + 0.5);
            breakProgress++;
            if (breakProgress % 5 == 0) m_6674_(m_7655_());
            // The stage value scales progress 0 to 30 onto 0 to 9; at 15 it is (int) 4.5, which is
            // 4.
            m_9236_().m_6801_(m_19879_(), glassToBreak, (int)(breakProgress * 9.0f / 30.0f));
            // At 30 ticks the block is destroyed through the level, a sound plays, and both fields
            // reset so the next target starts from zero.
            if (breakProgress >= 30) {
                m_9236_().m_46961_(glassToBreak, false);
                m_5496_(SoundEvents.f_11983_, 1.0F, 1.0F);
                glassToBreak = null;
                breakProgress = 0;
            }
        }

        // ── State transitions ────────────────────────────────────────────────
        // Brief hesitation on any state change; always pause during hesitation
        SurvivorState nowState = getSurvivorState();
        // A change of the synced state since the last tick starts a random 3 to 8 tick pause.
        if (nowState != lastTickState) {
            hesitationTicks = 3 + f_19796_.m_188503_(6); // 3-8 tick pause
            // Mark aggressive when starting a fight
            if (nowState == SurvivorState.ENGAGE || nowState == SurvivorState.SEEK_COVER) {
                this.m_21561_(true);
            }
            // After combat: sometimes reflect on survival
            if (lastTickState == SurvivorState.ENGAGE && nowState == SurvivorState.IDLE) {
                // The reflection line needs a direct step from ENGAGE to IDLE; going through FLEE
                // or cover first does not trigger it.
                if (this.f_19796_.m_188501_() < 0.5f) SurvivorDialogue.sayPostCombatLine(this);
            }
        }
        // Updated after the comparison, so each state change is handled once.
        lastTickState = nowState;
        if (hesitationTicks > 0) {
            hesitationTicks--;
            // Navigation is stopped on every remaining hesitation tick, including the tick the
            // change was seen.
            m_21573_().m_26573_(); // hold position during hesitation
        }

        // Hurt stagger decay
        if (hurtStaggerTicks > 0) hurtStaggerTicks--;

        // ── Visible player sneaking close by → become alert ──────────────────
        if (this.f_19797_ % 20 == 0
                && m_5448_() == null
                && survivorBrain.closestPlayer != null
                && survivorBrain.closestPlayerVisible
                && survivorBrain.closestPlayer.m_6047_()
                && m_20270_(survivorBrain.closestPlayer) < 15f) {
            // Alertness is only raised to at least 60, never lowered. Fear rises by 0.05, capped
            // at 1, only if the player's hostility is above 0.25.
            survivorBrain.alertTicks = Math.max(survivorBrain.alertTicks, 60);
            if (survivorBrain.closestPlayerHostility > 0.25f) {
                setFear(Math.min(1f, getFear() + 0.05f));
            }
        }

        // ── Night torch placement: sheltering leaders occasionally light their home ──
        if (this.f_19797_ % 2400 == 100
                && !m_9236_().m_5776_()
                && getRole() == SurvivorRole.LEADER
                && (nowState == SurvivorState.SHELTER || nowState == SurvivorState.REST)
                && (survivorBrain.currentPhase == RoutinePhase.NIGHT
                    || survivorBrain.currentPhase == RoutinePhase.LATE_NIGHT)
                && this.f_19796_.m_188501_() < 0.6f) {
            // Checked on ticks 100, 2500, 4900 and so on, when m_5776_ is false, for a sheltering
            // or resting leader at night, with a 60% chance.
            BlockPos home = getOwnHomePos();
            if (home != null && m_9236_().m_46749_(home)) {
                BlockPos torchPos = home;
                // The block is placed only at the home position itself, and only when that block
                // and the one below pass their two state checks.
                if (m_9236_().m_8055_(torchPos).m_60795_()
                        && m_9236_().m_8055_(torchPos.m_7495_())
                               .m_60804_(m_9236_(), torchPos.m_7495_())) {
                    m_9236_().m_46597_(torchPos, Blocks.f_50081_.m_49966_());
                }
            }
        }

        // ── Encounter-event despawn logic ─────────────────────────────────────
        if (encounterDespawnTimer > 0) {
            // When the countdown reaches 0 the entity is removed and the rest of the update is
            // skipped.
            encounterDespawnTimer--;
            if (encounterDespawnTimer <= 0) {
                this.m_146870_();
                return;
            }
        }
        // Every 100 ticks, an encounter survivor with no player within 80 blocks of its box starts
        // a 200-tick countdown if none is running. A player in range cancels it back to -1.
        if (encounterOrigin != null && this.f_19797_ % 100 == 0) {
            boolean anyPlayerNearby = !m_9236_()
                    .m_45976_(Player.class,
                            this.m_20191_().m_82400_(80.0)).isEmpty();
            if (!anyPlayerNearby && encounterDespawnTimer < 0) {
                // A later empty check finds the timer at 100, not below 0, so it does not restart
                // it; the survivor goes 200 ticks after the first empty check unless a player
                // shows up in between.
                encounterDespawnTimer = 200;
            } else if (anyPlayerNearby) {
                encounterDespawnTimer = -1;
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The stagger is set only when the parent accepted the damage and m_5776_ is false.
        boolean result = super.m_6469_(source, amount);
        if (result && !m_9236_().m_5776_()) {
            // 3-tick hurt stagger
            hurtStaggerTicks = 3;
        }
        return result;
    }

    /** Ticks of hurt-stagger remaining. */
    public int getHurtStaggerTicks() { return hurtStaggerTicks; }

    // ── Scavenged items tracking ──────────────────────────────────────────────

    public void addScavengedItem(ItemStack stack) {
        // At most 10 stacks are kept; any more are dropped without notice. The stack itself is
        // stored, not a copy.
        if (scavengedItems.size() < 10) scavengedItems.add(stack);
    }
    /**
     * Returns the live list, so callers can change what the corpse will later receive.
     */
    public List<ItemStack> getScavengedItems() { return scavengedItems; }

    // ═════════════════════════════════════════════════════════════════════════
    // Emotion accessors
    // ═════════════════════════════════════════════════════════════════════════

    public float getAggression()  { return this.f_19804_.m_135370_(DATA_AGGRESSION); }
    /**
     * Each setter clamps into 0 to 1, so callers can add or subtract freely.
     */
    public void  setAggression(float v) { this.f_19804_.m_135381_(DATA_AGGRESSION, clamp(v)); }
    public float getFear()        { return this.f_19804_.m_135370_(DATA_FEAR); }
    public void  setFear(float v)       { this.f_19804_.m_135381_(DATA_FEAR, clamp(v)); }
    public float getExhaustion()       { return this.f_19804_.m_135370_(DATA_EXHAUSTION); }
    public void  setExhaustion(float v){ this.f_19804_.m_135381_(DATA_EXHAUSTION, clamp(v)); }

    public SurvivorRole getRole() {
        // A role string that does not match any SurvivorRole falls back to LEADER instead of
        // throwing.
        try { return SurvivorRole.valueOf(this.f_19804_.m_135370_(DATA_ROLE)); }
        catch (IllegalArgumentException e) { return SurvivorRole.LEADER; }
    }
    public void setRole(SurvivorRole role) { this.f_19804_.m_135381_(DATA_ROLE, role.name()); }

    public boolean          isNightOwl()   { return isNightOwl; }
    public SurvivorArchetype getArchetype() { return archetype; }

    public UUID getGroupID()               { return groupID; }
    public void setGroupID(UUID id) {
        // Re-sets an existing custom name with the same text in the new group's colour, so
        // followers change colour when they join.
        this.groupID = id;
        // The name shows the group's colour
        if (this.m_8077_()) this.m_6593_(Component.m_237113_(this.m_7770_().getString()).m_130940_(this.getGroupColor()));
    }

    public boolean isSameGroup(SurvivorEntity other) {
        // Compares ids by value; other must not be null.
        return this.groupID.equals(other.groupID);
    }

    @Nullable public BlockPos getBasePos()     { return basePos; }
    @Nullable public BlockPos getNomadCampPos(){ return nomadCampPos; }
    public int       getNomadDaysAtCamp()      { return nomadDaysAtCamp; }

    @Nullable public BlockPos getLastKnownThreatPos() { return lastKnownThreatPos; }
    public void setLastKnownThreatPos(@Nullable BlockPos pos) { this.lastKnownThreatPos = pos; }

    // ── Home position resolution ──────────────────────────────────────────────

    public BlockPos getHomePos() {
        // If follower, use leader's home (so followers always align with the group)
        if (getRole() == SurvivorRole.FOLLOWER
                && survivorBrain.cachedLeader != null
                && survivorBrain.cachedLeader.m_6084_()
                && !survivorBrain.cachedLeader.m_213877_()) {
            // Uses the leader's own home rather than its getHomePos, so a follower never takes a
            // second hop through another leader.
            BlockPos leaderHome = survivorBrain.cachedLeader.getOwnHomePos();
            if (leaderHome != null) return leaderHome;
        }
        // When no home can be found, the survivor's current position is used, so the result is
        // never null.
        return getOwnHomePos() != null ? getOwnHomePos() : m_20183_();
    }

    @Nullable BlockPos getOwnHomePos() {
        // Order of preference: a settler's base, a nomad's camp, the brain's nearest shelter, then
        // a solid-backed spot found on demand.
        if (archetype == SurvivorArchetype.SETTLER && basePos != null) return basePos;
        if (archetype == SurvivorArchetype.NOMAD && nomadCampPos != null) return nomadCampPos;
        if (survivorBrain.nearestShelter != null) return survivorBrain.nearestShelter;
        // Fallback: find a solid-backed position
        return findSolidBackedPosition();
    }

    @Nullable private BlockPos findSolidBackedPosition() {
        BlockPos pos = m_20183_();
        // Checks four neighbours of the current block. It returns the current position as soon as
        // one neighbour fails m_60795_ while the position and the block above both pass it, and
        // null otherwise.
        BlockPos[] neighbors = {pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()};
        for (BlockPos n : neighbors) {
            if (!m_9236_().m_8055_(n).m_60795_()) {
                if (m_9236_().m_8055_(pos).m_60795_() && m_9236_().m_8055_(pos.m_7494_()).m_60795_())
                    return pos;
            }
        }
        return null;
    }

    // ── Trust / hostility ─────────────────────────────────────────────────────

    public float getTrust(Player player) {
        // A player not in the map has trust 0, and the lookup refreshes their place in the LRU
        // order.
        return trustMap.getOrDefault(player.m_20148_(), 0.0f);
    }

    public void addTrust(Player player, float amount) {
        UUID id = player.m_20148_();
        float current = trustMap.getOrDefault(id, 0.0f);
        // Negative amounts lower trust. The result is clamped, so trust never leaves 0 to 1.
        trustMap.put(id, clamp(current + amount));
    }

    public float computeHostilityScore(Player player) {
        float trust = getTrust(player);
        boolean holdingWeapon = !player.m_21205_().m_41619_()
                && (player.m_21205_().m_41720_() instanceof SwordItem
                || player.m_21205_().m_41720_() instanceof AxeItem
                || SurvivorWeapons.isTaczGun(player.m_21205_()));
        boolean isNight = getRoutinePhase() == RoutinePhase.NIGHT
                || getRoutinePhase() == RoutinePhase.LATE_NIGHT;
        // With aggression 0.8, trust 0, fear 0.5, a weapon and night:
        // 0.32+0.25+0.05+0.15+0.10-0.05 = 0.82, which is above 0.75. Without the weapon it is
        // 0.57. The highest possible score is 0.95.
        float score = (getAggression() * 0.40f)
                + ((1f - trust)       * 0.25f)
                + (getFear()          * 0.10f)
                + (holdingWeapon ? 0.15f : -0.10f)
                + (isNight ? 0.10f : 0.0f)
                - 0.05f;
        return clamp(score);
    }

    public boolean shouldAttackPlayer(Player player) {
        // The comparison is strict, so a score of exactly 0.75 does not count.
        return computeHostilityScore(player) > 0.75f;
    }

    // ── Routine phase ─────────────────────────────────────────────────────────

    public RoutinePhase getRoutinePhase() {
        // Reads the live level day time; the tick code uses the brain's cached currentPhase
        // instead.
        return RoutinePhase.fromDayTime(this.m_9236_().m_46468_());
    }

    // ── Leader ────────────────────────────────────────────────────────────────

    public void setLeaderUUID(@Nullable UUID uuid) { this.leaderUUID = uuid; }
    @Nullable public UUID getLeaderUUID()          { return leaderUUID; }

    // ── Group colour ──────────────────────────────────────────────────────────

    private static final ChatFormatting[] GROUP_COLORS = {
            ChatFormatting.AQUA, ChatFormatting.GOLD, ChatFormatting.LIGHT_PURPLE,
            ChatFormatting.GREEN, ChatFormatting.BLUE, ChatFormatting.RED,
            ChatFormatting.YELLOW, ChatFormatting.WHITE
    };

    public ChatFormatting getGroupColor() {
        // A given group id always maps to the same colour. A hash of 13 gives 13 % 8 = 5, which is
        // RED.
        return GROUP_COLORS[Math.abs(groupID.hashCode()) % GROUP_COLORS.length];
    }

    // ── Crouching ─────────────────────────────────────────────────────────────

    public void setCrouching(boolean crouch) {
        // The flag goes into synced data so that m_6047_ reports it, and the local crouch setter
        // m_20260_ is called too.
        this.f_19804_.m_135381_(DATA_CROUCHING, crouch);
        this.m_20260_(crouch);
    }

    @Override
    public boolean m_6047_() {
        return this.f_19804_.m_135370_(DATA_CROUCHING);
    }

    // ═════════════════════════════════════════════════════════════════════════
    // State accessors
    // ═════════════════════════════════════════════════════════════════════════

    /** Current behaviour state, readable by any goal without side-effects. */
    public SurvivorState getSurvivorState() {
        // An ordinal outside the enum's range falls back to IDLE instead of throwing.
        int ordinal = this.f_19804_.m_135370_(DATA_STATE);
        SurvivorState[] values = SurvivorState.values();
        return (ordinal >= 0 && ordinal < values.length) ? values[ordinal] : SurvivorState.IDLE;
    }

    /**
     * Transitions to {@code next}, running any one-shot cleanup of the
     * previous state.
     */
    public void setSurvivorState(SurvivorState next) {
        SurvivorState prev = getSurvivorState();
        // The new ordinal is written before the exit hook, and the hook runs only on an actual
        // change.
        this.f_19804_.m_135381_(DATA_STATE, next.ordinal());
        if (prev != next) onStateExit(prev, next);
    }

    /**
     * One-shot side-effects that need to happen when a state is <em>left</em>.
     */
    private void onStateExit(SurvivorState prev, SurvivorState next) {
        // Leaving CONFRONT drops the stored rival, so a later confrontation must set a new target.
        if (prev == SurvivorState.CONFRONT && next != SurvivorState.CONFRONT) {
            confrontTarget = null;
        }
    }

    // ── Confrontation ─────────────────────────────────────────────────────────

    @Nullable public SurvivorEntity getConfrontTarget()              { return confrontTarget; }
    public void setConfrontTarget(@Nullable SurvivorEntity target)   { this.confrontTarget = target; }
    public int  getConfrontCooldown()                                { return confrontCooldown; }
    public void setConfrontCooldown(int ticks)                       { this.confrontCooldown = ticks; }

    // ── Healing ───────────────────────────────────────────────────────────────

    public int   getHealingTicksRemaining()       { return healingTicksRemaining; }
    public void  setHealingTicksRemaining(int t)  { this.healingTicksRemaining = t; }
    public float getPendingHealAmount()           { return pendingHealAmount; }
    public void  setPendingHealAmount(float amt)  { this.pendingHealAmount = amt; }
    public int   getHealCooldown()                { return healCooldown; }
    public void  setHealCooldown(int t)           { this.healCooldown = t; }

    // ── Cover / movement lock ─────────────────────────────────────────────────

    @Nullable public BlockPos getCoverBlock()              { return coverBlock; }
    public void setCoverBlock(@Nullable BlockPos pos)      { this.coverBlock = pos; }
    /**
     * The expiry is counted from the current game time: a lock of 40 ticks at time 1000 holds
     * through time 1039. Calling it again replaces the expiry rather than extending it.
     */
    public void lockMovement(int ticks)  { this.movementLockExpiry = m_9236_().m_46467_() + ticks; }
    public void releaseMovementLock()                      { this.movementLockExpiry = 0L; }
    public boolean isMovementLocked() { return m_9236_().m_46467_() < movementLockExpiry; }

    // ── Glass breaking ────────────────────────────────────────────────────────

    public void setGlassToBreak(@Nullable BlockPos pos) {
        // Any new target, null included, restarts progress from 0.
        this.glassToBreak = pos;
        this.breakProgress = 0;
    }

    // ── Encounter event state ─────────────────────────────────────────────────

    @Nullable public BlockPos getEncounterOrigin()               { return encounterOrigin; }
    public void  setEncounterOrigin(@Nullable BlockPos pos)      { this.encounterOrigin = pos; }
    public int   getEncounterDespawnTimer()                      { return encounterDespawnTimer; }
    public void  setEncounterDespawnTimer(int ticks)             { this.encounterDespawnTimer = ticks; }

    // ═════════════════════════════════════════════════════════════════════════
    // Spawning
    // ═════════════════════════════════════════════════════════════════════════

    private static float clamp(float v) { return Math.max(0f, Math.min(1f, v)); }

    /**
     * Spawn group data shared by survivors spawned together as one group.
     */
    public static class SurvivorGroupData implements SpawnGroupData {
        /**
         * One instance is passed between survivors spawned together. Its mutable groupSize counts
         * the members that joined it.
         */
        public final UUID leaderUUID;
        public final UUID groupID;
        public final float aggression;
        public final long createdAt;
        public int groupSize = 1;

        public SurvivorGroupData(UUID leaderUUID, UUID groupID, float aggression, long serverTick) {
            this.leaderUUID = leaderUUID;
            this.groupID = groupID;
            this.aggression = aggression;
            this.createdAt = serverTick;
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
                                  DifficultyInstance difficulty,
                                  MobSpawnType reason,
                                  @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag tag) {
        // The parent runs first, and its returned group data decides below whether this survivor
        // leads or follows.
        groupData = super.m_6518_(level, difficulty, reason, groupData, tag);

        // Weapon
        m_8061_(EquipmentSlot.MAINHAND, SurvivorWeapons.rollWeapon(this.f_19796_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.15F);

        // Starter medkit
        SurvivorHealing.giveStarterMedkit(this);

        // Nametag
        if (!this.m_8077_()) {
            // A name is picked only when the survivor has none, in the colour of its current group
            // id. A follower's name is recoloured later by setGroupID.
            String name = SURVIVOR_NAMES[this.f_19796_.m_188503_(SURVIVOR_NAMES.length)];
            this.m_6593_(Component.m_237113_(name).m_130940_(this.getGroupColor()));
        }

        isNightOwl  = this.f_19796_.m_188501_() < 0.30f;
        archetype   = (this.f_19796_.m_188501_() < 0.60f) ? SurvivorArchetype.SETTLER : SurvivorArchetype.NOMAD;
        if (archetype == SurvivorArchetype.NOMAD) {
            // A nomad's first camp is its spawn position.
            nomadCampPos    = this.m_20183_();
            nomadDaysAtCamp = 0;
        }

        // If holding a TaCZ gun, draw and load immediately so it is game-ready from spawn
        if (SurvivorWeapons.isTaczGun(m_21205_()) && ModList.get().isLoaded("tacz")) {
            // Runs only when the held item is a TaCZ gun and that mod is loaded.
            TaczCompat.draw(this);
            TaczCompat.ensureAmmo(this);
        }

        // Group assignment — coalesce with recent sibling by reading their data
        long currentTick = level.m_6018_().m_7654_() != null
                ? level.m_6018_().m_7654_().m_129921_()
                : 0L;
        // A survivor joins when the shared data has fewer than 4 members and was made less than 60
        // ticks ago. The leader counts as 1, so at most 3 followers share one leader.
        if (groupData instanceof SurvivorGroupData existingData
                && existingData.groupSize < 4
                && currentTick - existingData.createdAt < 60L) {
            // Joined existing group created within the last 3 seconds
            setAggression(existingData.aggression);
            setRole(SurvivorRole.FOLLOWER);
            setLeaderUUID(existingData.leaderUUID);
            setGroupID(existingData.groupID);
            // This raises the count on the shared object, so the next sibling sees the new size.
            existingData.groupSize++;
            return existingData;
        } else {
            // Become a new leader — create a fresh group
            float aggression = this.f_19796_.m_188501_();
            setAggression(aggression);
            setRole(SurvivorRole.LEADER);
            // The leader's own random groupID becomes the group id, and its UUID becomes
            // leaderUUID in the shared data. Its own leaderUUID field stays null.
            return new SurvivorGroupData(this.m_20148_(), this.groupID, aggression, currentTick);
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // NBT persistence
    // ═════════════════════════════════════════════════════════════════════════

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Each position is stored as three int keys and written only when set. The despawn timer
        // and days at camp are always written.
        tag.m_128350_("Aggression", getAggression());
        tag.m_128350_("Fear",       getFear());
        tag.m_128350_("Exhaustion", getExhaustion());
        tag.m_128359_("Role",       getRole().name());
        tag.m_128379_("IsNightOwl", isNightOwl);
        tag.m_128359_("Archetype",  archetype.name());
        tag.m_128362_("GroupID",    groupID);
        if (leaderUUID != null) tag.m_128362_("LeaderUUID", leaderUUID);
        if (basePos != null) {
            tag.m_128405_("BasePosX", basePos.m_123341_());
            tag.m_128405_("BasePosY", basePos.m_123342_());
            tag.m_128405_("BasePosZ", basePos.m_123343_());
        }
        if (nomadCampPos != null) {
            tag.m_128405_("NomadCampX", nomadCampPos.m_123341_());
            tag.m_128405_("NomadCampY", nomadCampPos.m_123342_());
            tag.m_128405_("NomadCampZ", nomadCampPos.m_123343_());
        }
        tag.m_128405_("NomadDaysAtCamp", nomadDaysAtCamp);
        if (encounterOrigin != null) {
            tag.m_128405_("EncounterOriginX", encounterOrigin.m_123341_());
            tag.m_128405_("EncounterOriginY", encounterOrigin.m_123342_());
            tag.m_128405_("EncounterOriginZ", encounterOrigin.m_123343_());
        }
        tag.m_128405_("EncounterDespawnTimer", encounterDespawnTimer);

        ListTag scavengedList = new ListTag();
        // Each stack is saved into its own compound inside the list.
        for (ItemStack stack : scavengedItems) scavengedList.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("ScavengedItems", scavengedList);

        ListTag trustList = new ListTag();
        // A LinkedHashMap in access order iterates least recent first, so saving and reloading in
        // that order keeps the LRU order.
        for (Map.Entry<UUID, Float> entry : trustMap.entrySet()) {
            CompoundTag trustEntry = new CompoundTag();
            trustEntry.m_128362_("Player", entry.getKey());
            trustEntry.m_128350_("Trust", entry.getValue());
            trustList.add(trustEntry);
        }
        tag.m_128365_("TrustMap", trustList);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys leave the current value in place, and loaded emotions pass through the
        // clamping setters again.
        if (tag.m_128441_("Aggression")) setAggression(tag.m_128457_("Aggression"));
        if (tag.m_128441_("Fear"))       setFear(tag.m_128457_("Fear"));
        if (tag.m_128441_("Exhaustion")) setExhaustion(tag.m_128457_("Exhaustion"));
        if (tag.m_128441_("Role")) {
            // A name that does not match the enum is ignored, so the role stays as it was.
            try { setRole(SurvivorRole.valueOf(tag.m_128461_("Role"))); } catch (IllegalArgumentException ignored) {}
        }
        if (tag.m_128441_("IsNightOwl")) isNightOwl = tag.m_128471_("IsNightOwl");
        if (tag.m_128441_("Archetype")) {
            try { archetype = SurvivorArchetype.valueOf(tag.m_128461_("Archetype")); } catch (IllegalArgumentException ignored) {}
        }
        // Restoring the group id also recolours any custom name the survivor has.
        if (tag.m_128403_("GroupID")) setGroupID(tag.m_128342_("GroupID"));
        if (tag.m_128403_("LeaderUUID")) leaderUUID = tag.m_128342_("LeaderUUID");
        // Only the X key is checked; the Y and Z reads assume the matching keys were written
        // together.
        if (tag.m_128441_("BasePosX"))
            basePos = new BlockPos(tag.m_128451_("BasePosX"), tag.m_128451_("BasePosY"), tag.m_128451_("BasePosZ"));
        if (tag.m_128441_("NomadCampX"))
            nomadCampPos = new BlockPos(tag.m_128451_("NomadCampX"), tag.m_128451_("NomadCampY"), tag.m_128451_("NomadCampZ"));
        if (tag.m_128441_("NomadDaysAtCamp")) nomadDaysAtCamp = tag.m_128451_("NomadDaysAtCamp");
        if (tag.m_128441_("EncounterOriginX"))
            encounterOrigin = new BlockPos(tag.m_128451_("EncounterOriginX"), tag.m_128451_("EncounterOriginY"), tag.m_128451_("EncounterOriginZ"));
        if (tag.m_128441_("EncounterDespawnTimer")) encounterDespawnTimer = tag.m_128451_("EncounterDespawnTimer");

        // The list is cleared before loading so that stacks do not double up.
        scavengedItems.clear();
        ListTag scavengedList = tag.m_128437_("ScavengedItems", 10);
        for (int i = 0; i < scavengedList.size(); i++) scavengedItems.add(ItemStack.m_41712_(scavengedList.m_128728_(i)));

        trustMap.clear();
        // Trust entries are read only when TrustMap passes the type check, and entries without a
        // Player id are skipped.
        if (tag.m_128425_("TrustMap", 9)) {
            ListTag trustList = tag.m_128437_("TrustMap", 10);
            for (int i = 0; i < trustList.size(); i++) {
                CompoundTag trustEntry = trustList.m_128728_(i);
                if (trustEntry.m_128403_("Player"))
                    trustMap.put(trustEntry.m_128342_("Player"), trustEntry.m_128457_("Trust"));
            }
        }
    }

    @Override protected ResourceLocation m_7582_() {
        // The loot table that m_6668_ fetches by this id when the survivor dies.
        return new ResourceLocation("lostweapons", "entities/survivor");
    }

    @Override
    protected void m_6668_(DamageSource source) {
        // The corpse is only built when m_5776_ is false, placed at the survivor's position with
        // its yaw, and labelled "Survivor" if it has no custom name.
        if (!this.m_9236_().m_5776_()) {
            EntityType<SurvivorCorpseEntity> corpseType =
                    ModEntityTypes.SURVIVOR_CORPSE.get();
            SurvivorCorpseEntity corpse = corpseType.m_20615_(this.m_9236_());
            if (corpse != null) {
                corpse.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0f);
                String name = this.m_8077_() ? this.m_7770_().getString() : "Survivor";
                corpse.setSurvivorName(name);
                // Skin index 0-8 derived from the UUID
                corpse.setSkinIndex(Math.abs(this.m_20148_().hashCode()) % 9);

                // 15% chance to drop the main-hand item; TaCZ guns get their dummy ammo stripped
                ItemStack mainHand = this.m_21205_();
                // There is a 15% chance that the held item goes into the corpse. A TaCZ gun first
                // has its dummy ammo removed, and only when that mod is loaded.
                if (!mainHand.m_41619_() && this.f_19796_.m_188501_() < 0.15f) {
                    ItemStack dropped = mainHand.m_41777_();
                    if (ModList.get().isLoaded("tacz")
                            && SurvivorWeapons.isTaczGun(dropped)) {
                        TaczCompat.stripDummyAmmo(dropped, this.f_19796_);
                    }
                    corpse.addItem(dropped);
                }

                // Loot table drops
                LootTable lootTable = this.m_9236_()
                        .m_7654_().m_278653_().m_278676_(this.m_7582_());
                // The loot context carries this entity, its position and the damage source. Every
                // stack the table rolls is added to the corpse.
                LootParams.Builder builder =
                        new LootParams.Builder((ServerLevel) this.m_9236_())
                                .m_287286_(LootContextParams.f_81455_, this)
                                .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                                .m_287286_(LootContextParams.f_81457_, source);
                for (ItemStack item : lootTable.m_287195_(builder.m_287235_(LootContextParamSets.f_81415_))) {
                    corpse.addItem(item);
                }

                // Dump scavenged items to the corpse
                for (ItemStack scavenged : this.scavengedItems) {
                    // Scavenged stacks are added last. The list itself is not cleared here.
                    corpse.addItem(scavenged);
                }

                // The corpse joins the level only after it has been filled.
                this.m_9236_().m_7967_(corpse);
            }
        }
    }
}
