// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// A level on the server: ticks its entities (players are ticked by the server), keeps saved data and
// loads the chunks around its players.
public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final int VIEW_DISTANCE = 4; // chunks

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public StructureTemplateManager m_215082_() {
        return server.structureTemplates;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    // Records the particles; returns how many players are near enough (32 blocks) to see them.
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        record(new Effect("particles x" + count, particle, x, y, z));
        int seen = 0;
        for (ServerPlayer p : m_6907_()) {
            if (p.m_20275_(x, y, z) < 32 * 32) seen++;
        }
        return seen;
    }

    // One game tick: time moves on, every entity but the players ticks, removed entities leave.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        dayTime++;
        for (ServerPlayer p : m_6907_()) {
            int cx = p.m_20183_().m_123341_() >> 4, cz = p.m_20183_().m_123343_() >> 4;
            for (int x = cx - VIEW_DISTANCE; x <= cx + VIEW_DISTANCE; x++) {
                for (int z = cz - VIEW_DISTANCE; z <= cz + VIEW_DISTANCE; z++) m_7726_().load(x, z);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_() && !(e instanceof Player)) e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
