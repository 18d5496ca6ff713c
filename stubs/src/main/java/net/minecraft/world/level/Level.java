// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

// A world: blocks by position (air elsewhere) kept in its loaded chunks, the entities in it, time and weather.
// Sounds, particles and other effects for the clients are only recorded in effects.
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    /**
     * These are the overworld's build limits and apply to every dimension here, while the game
     * takes them from each dimension type.
     */
    private static final int MIN_Y = -64, MAX_Y = 320;

    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final ChunkSource chunkSource = new ChunkSource(this);
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private boolean raining;
    private final Map<BlockPos, Integer> lightSources = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final List<Effect> effects = new ArrayList<>();

    // something shown or played to the clients: kind ("sound", "particle", "level_event", ...), what, where
    public record Effect(String kind, Object what, double x, double y, double z) {
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        // This is always null in Level here, so m_46961_ drops nothing unless a subclass supplies
        // a server, while the game's server level returns its server.
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean m_46471_() {
        // This is always false, since nothing in Level sets raining, while the game follows the
        // weather.
        return raining;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    // The game's regional difficulty on normal, for a chunk nobody has lived in yet: grows with the days and the moon.
    public DifficultyInstance m_6436_(BlockPos pos) {
        float days = Math.max(0f, Math.min(1f, (dayTime - 72000f) / 1440000f)) * 0.25f;
        float moon = Math.abs(4 - (int) Math.floorMod(dayTime / 24000L, 8L)) / 4f; // 1 at full moon, 0 at new moon
        return new DifficultyInstance(2 * (0.75f + days + Math.min(moon * 0.25f, days)));
    }

    public int m_141937_() {
        return MIN_Y;
    }

    public int m_151558_() {
        return MAX_Y;
    }

    // ---- chunks and blocks

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    public LevelChunk m_46745_(BlockPos pos) {
        return chunkSource.load(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y && m_151577_(pos.m_123341_(), pos.m_123343_());
    }

    public boolean m_151577_(int x, int z) {
        return chunkSource.m_7131_(x >> 4, z >> 4) != null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = m_46745_(pos).blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return m_46745_(pos).m_62954_().get(pos);
    }

    // Sets the block; a block with a block entity gets a new one, the old one goes when the block changes.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here: no value causes neighbour updates or client sync, unlike the
        // game.
        if (pos.m_123342_() < MIN_Y || pos.m_123342_() >= MAX_Y) return false;
        LevelChunk chunk = m_46745_(pos);
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) chunk.blocks.remove(pos);
        else chunk.blocks.put(pos, state);
        int emission = state.getLightEmission(this, pos);
        if (emission > 0) lightSources.put(pos, emission);
        else lightSources.remove(pos);
        if (old.m_60734_() != state.m_60734_()) chunk.m_62954_().remove(pos);
        if (state.m_155947_() && !chunk.m_62954_().containsKey(pos) && state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                chunk.m_62954_().put(pos, be);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // This always leaves air and ignores isMoving, while the game leaves the block's fluid,
        // such as the water of a waterlogged block.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // Breaks the block (break effect, then its loot table's drops on a server when asked) and leaves air.
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (dropBlock && m_7654_() != null) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            if (id != null) {
                Vec3 centre = Vec3.m_82512_(pos);
                LootParams params = new LootParams.Builder((ServerLevel) this)
                        .m_287286_(LootContextParams.f_81461_, state).m_287286_(LootContextParams.f_81460_, centre)
                        .m_287235_(new LootContextParamSet(LootContextParams.f_81461_, LootContextParams.f_81460_));
                ResourceLocation table = new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
                for (ItemStack drop : m_7654_().m_278653_().m_278676_(table).m_287195_(params)) {
                    Containers.m_18992_(this, centre.f_82479_, centre.f_82480_, centre.f_82481_, drop);
                }
            }
        }
        // This leaves air here too, where the game leaves the broken block's fluid.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // y just above the highest block that counts for the heightmap type (the bottom when there is none)
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (type.isOpaque.test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    // ---- light: full sky light above the surface; block light falls off by one per block from each light source

    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            // Sky light is 15 at or above the surface and 0 below it, while the game spreads sky
            // light so it fades under overhangs.
            return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
        }
        int light = 0;
        for (Map.Entry<BlockPos, Integer> source : lightSources.entrySet()) {
            BlockPos p = source.getKey();
            // This taxicab distance ignores the blocks in between, so light passes through walls
            // here, unlike the game's light engine; a torch (14) three blocks away gives 11.
            int dist = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_())
                    + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, source.getValue() - dist);
        }
        return light;
    }

    public int m_46803_(BlockPos pos) {
        return Math.max(m_45517_(LightLayer.SKY, pos) - skyDarken(), m_45517_(LightLayer.BLOCK, pos));
    }

    // how much sky light the time of day and rain take away (0 at noon, 11 at night)
    private int skyDarken() {
        double frac = dayTime / 24000.0 - 0.25;
        frac -= Math.floor(frac);
        double timeOfDay = (frac * 2.0 + (0.5 - Math.cos(frac * Math.PI) / 2.0)) / 3.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2.0)));
        // Rain cuts a fixed 5/16 here and thunder is left out, while the game scales by the
        // current rain level and also by 1 - thunder * 5/16.
        double rain = raining ? 1.0 - 5.0 / 16.0 : 1.0;
        return (int) ((1.0 - sun * rain) * 11.0);
    }

    // ---- entities

    // Adds the entity unless Forge's EntityJoinLevelEvent is cancelled; its chunk gets loaded.
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        m_46745_(entity.m_20183_());
        return true;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id && !e.m_213877_()) return e;
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    // Nearest player within maxDist (any distance when negative); creativePlayers = true leaves out creative ones.
    @Nullable
    public Player m_45924_(double x, double y, double z, double maxDist, boolean creativePlayers) {
        Player nearest = null;
        double best = -1;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || creativePlayers && p.m_7500_()) continue;
            double d = p.m_20275_(x, y, z);
            if ((maxDist < 0 || d < maxDist * maxDist) && (best < 0 || d < best)) {
                nearest = p;
                best = d;
            }
        }
        return nearest;
    }

    // ---- client effects, recorded

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        record(new Effect("sound", sound, x, y, z));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        record(new Effect("particle", particle, x, y, z));
    }

    public void m_46796_(int type, BlockPos pos, int data) {
        record(new Effect("level_event " + type, data, pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        record(new Effect("destroy_progress", progress, pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    // keeps the latest 1000 effects
    protected void record(Effect effect) {
        if (effects.size() >= 1000) effects.remove(0);
        effects.add(effect);
    }
}
