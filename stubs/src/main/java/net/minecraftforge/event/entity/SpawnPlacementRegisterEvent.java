// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: mods give or combine the spawn rules of entity types; the host keeps the map. */
public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { OR, AND, REPLACE }

    private final Map<EntityType<?>, MergedSpawnPredicate<?>> map;

    public SpawnPlacementRegisterEvent(Map<EntityType<?>, MergedSpawnPredicate<?>> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacements.Type placementType,
                                            @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate,
                                            Operation operation) {
        MergedSpawnPredicate<T> old = (MergedSpawnPredicate<T>) map.get(entityType);
        if (old == null || operation == Operation.REPLACE) {
            if (placementType == null || heightmap == null) {
                throw new IllegalArgumentException("A new spawn placement of " + entityType + " needs a placement type and heightmap");
            }
            map.put(entityType, new MergedSpawnPredicate<>(predicate, placementType, heightmap));
            return;
        }
        SpawnPlacements.SpawnPredicate<T> merged = operation == Operation.AND
                ? (t, level, type, pos, rand) -> old.predicate.test(t, level, type, pos, rand) && predicate.test(t, level, type, pos, rand)
                : (t, level, type, pos, rand) -> old.predicate.test(t, level, type, pos, rand) || predicate.test(t, level, type, pos, rand);
        map.put(entityType, new MergedSpawnPredicate<>(merged,
                placementType != null ? placementType : old.spawnType, heightmap != null ? heightmap : old.heightmapType));
    }

    public static class MergedSpawnPredicate<T extends Entity> {
        private final SpawnPlacements.SpawnPredicate<T> predicate;
        private final SpawnPlacements.Type spawnType;
        private final Heightmap.Types heightmapType;

        public MergedSpawnPredicate(SpawnPlacements.SpawnPredicate<T> predicate, SpawnPlacements.Type spawnType, Heightmap.Types heightmapType) {
            this.predicate = predicate;
            this.spawnType = spawnType;
            this.heightmapType = heightmapType;
        }

        public Heightmap.Types getHeightmapType() {
            return heightmapType;
        }

        /** Asks the rule whether the entity type may spawn at pos this way (the game's SpawnPlacements.checkSpawnRules). */
        @SuppressWarnings("unchecked")
        public boolean test(EntityType<?> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
            return predicate.test((EntityType<T>) type, level, spawnType, pos, random);
        }
    }
}
