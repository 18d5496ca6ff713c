/*
 * Registers the survivor mob with Forge on the mod event bus: its attribute set, and a ground
 * spawn placement whose predicate is canSurvivorSpawn. The predicate first checks the module
 * config flag and the block state at pos.m_7495_(). It then lets spawn-egg and event spawns
 * through. Natural spawns must still pass height, light and random checks.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons", bus = Mod.EventBusSubscriber.Bus.MOD)
public class SurvivorEvents {

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntityTypes.SURVIVOR.get(),
                SurvivorEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void onSpawnPlacement(SpawnPlacementRegisterEvent event) {
        // Operation.AND combines this predicate with any already registered for the type, so every
        // one of them must pass.
        event.register(ModEntityTypes.SURVIVOR.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SurvivorEvents::canSurvivorSpawn,
                SpawnPlacementRegisterEvent.Operation.AND);
    }

    private static boolean canSurvivorSpawn(
            EntityType<SurvivorEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        if (!LostWeaponsConfig.enableSurvivorsModule) return false;
        // These two checks run before the spawn-type shortcut, so a disabled module blocks even
        // spawn eggs and event spawns.
        if (!level.m_8055_(pos.m_7495_()).m_280296_()) return false;

        // Spawn eggs and event spawns bypass all natural conditions
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.EVENT) return true;

        // Natural spawn: surface level (Y >= 50), well-lit (light >= 7), 5% chance
        if (pos.m_123342_() < 50) return false;
        int lightLevel = level.m_46803_(pos);
        if (lightLevel < 7) return false;
        // The float draw is compared against 0.95, so for example a draw of 0.96 spawns and 0.94
        // does not.
        return random.m_188501_() >= 0.95f;
    }
}
