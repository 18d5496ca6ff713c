// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

// The loaded chunks of a level. A chunk loads the first time something needs it and then stays loaded.
public class ChunkSource {
    private final Level level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    public ChunkSource(Level level) {
        this.level = level;
    }

    @Nullable
    public LevelChunk m_7131_(int x, int z) {
        return chunks.get(ChunkPos.m_45589_(x, z));
    }

    // Loads the chunk if needed; a newly loaded chunk fires Forge's ChunkEvent.Load.
    public LevelChunk load(int x, int z) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk == null) {
            chunk = new LevelChunk(level, new ChunkPos(x, z));
            chunks.put(ChunkPos.m_45589_(x, z), chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level, true));
        }
        return chunk;
    }
}
