package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.world.RegionPopulationData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Event-driven spawn governance with a regional population model.
 *
 * Three responsibilities:
 *   1. MobSpawnEvent.FinalizeSpawn — cancel natural infected spawns in block light of 8 or more,
 *      within 48 blocks of a player, or outside regional population capacity.
 *   2. EntityJoinLevelEvent — cancel newly created (not loaded from disk) infected mobs
 *      that join within 48 blocks of a player.
 *   3. LivingDeathEvent — report infected deaths to the regional population data.
 *
 * The spawn and join handlers are gated by enableFarmingModule; the death handler is not.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public class RegionalSpawnGovernor {

    private static final double NO_POP_IN_RADIUS = 48.0;

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!LostWeaponsConfig.enableFarmingModule) return;
        if (event.getSpawnType() != MobSpawnType.NATURAL) return;
        if (!ModList.get().isLoaded("spore")) return;

        Mob mob = event.getEntity();
        if (!SporeCompat.isInfectedEntity(mob)) return;

        ServerLevel serverLevel = event.getLevel().m_6018_();
        double sx = event.getX();
        double sy = event.getY();
        double sz = event.getZ();
        BlockPos pos = BlockPos.m_274561_(sx, sy, sz);
        long now = serverLevel.m_46467_();

        if (serverLevel.m_45517_(LightLayer.BLOCK, pos) >= 8) {
            event.setSpawnCancelled(true);
            return;
        }

        if (serverLevel.m_45924_(sx, sy, sz, NO_POP_IN_RADIUS, false) != null) {
            event.setSpawnCancelled(true);
            return;
        }

        RegionPopulationData data = RegionPopulationData.get(serverLevel);
        if (!data.allowSpawn(serverLevel, pos, now)) {
            event.setSpawnCancelled(true);
        }
    }

    /**
     * Cancels newly created infected mobs joining the server world near a player.
     * Infected that previously existed in the save (loadedFromDisk=true) are always kept.
     */
    @SubscribeEvent
    public static void onInfectedJoin(EntityJoinLevelEvent event) {
        if (!LostWeaponsConfig.enableFarmingModule) return;
        if (event.loadedFromDisk()) return;
        if (!ModList.get().isLoaded("spore")) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!SporeCompat.isInfectedEntity(mob)) return;

        // Only mobs joining within range of a player are considered
        BlockPos entityPos = mob.m_20183_();
        if (serverLevel.m_45924_(
                entityPos.m_123341_() + 0.5, entityPos.m_123342_() + 0.5, entityPos.m_123343_() + 0.5,
                NO_POP_IN_RADIUS, false) == null) return;
        if (serverLevel.m_215010_().m_220486_(entityPos)) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onInfectedDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel serverLevel)) return;
        if (!ModList.get().isLoaded("spore")) return;
        if (!SporeCompat.isInfectedEntity(event.getEntity())) return;

        RegionPopulationData.get(serverLevel)
                .onInfectedDeath(serverLevel, event.getEntity().m_20183_(), serverLevel.m_46467_());
    }
}
