/*
 * Hooks the farming module into Forge events. While LostWeaponsConfig.enableFarmingModule is on,
 * bonemeal use is blocked and crop growth on a server level calls SporeCompat.attractInfected when
 * the spore mod is loaded. The server tick polls SeasonsCompat on every hundredth tick when
 * eclipticseasons is loaded, and new creature animals may be cancelled by the current season's
 * cull chance. The fuel handler ignores the flag. The handlers keep no state of their own.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.SeasonalDifficulty;
import com.pritanex.zombieapocalypse.compat.SeasonsCompat;
import com.pritanex.zombieapocalypse.compat.SporeCompat;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class FarmingEvents {

    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (!LostWeaponsConfig.enableFarmingModule) return;
        // DENY and cancellation are set together, so the use is refused whichever of the two the
        // caller checks.
        event.setResult(Event.Result.DENY);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onCropGrow(BlockEvent.CropGrowEvent.Post event) {
        if (!LostWeaponsConfig.enableFarmingModule) return;
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // Checking the mod list first means SporeCompat is only reached when spore is present.
            if (!ModList.get().isLoaded("spore")) return;
            SporeCompat.attractInfected(serverLevel, event.getPos());
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // LevelTickEvent fires in both START and END phases; keeping END runs the check once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.level instanceof ServerLevel serverLevel) {
            // Only the level equal to Level.f_46428_ passes, so the season poll runs once per tick
            // cycle rather than once per loaded level.
            if (serverLevel.m_46472_() != Level.f_46428_) return;
            if (!LostWeaponsConfig.enableFarmingModule) return;
            // Check roughly every 5 seconds
            if (serverLevel.m_46467_() % 100 != 0) return;
            if (ModList.get().isLoaded("eclipticseasons")) {
                SeasonsCompat.checkSeasonalState(serverLevel);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!LostWeaponsConfig.enableFarmingModule) return;
        // Entities loaded from saved data are skipped, so culling applies only to new spawns.
        if (event.loadedFromDisk()) return;
        // The handler continues only when m_5776_() is false.
        if (event.getLevel().m_5776_()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity)) return;

        SeasonalDifficulty.SeasonState season = SeasonalDifficulty.getCurrent();

        // Cull passive animals on spawn by the current season's cull chance
        if (entity instanceof Animal animal) {
            // Wolf, Cat, Parrot and Fox extend Animal but are exempt from culling.
            if (!(entity instanceof Wolf) && !(entity instanceof Cat)
                    && !(entity instanceof Parrot)
                    && !(entity instanceof Fox)) {
                // Example: with an animalCullChance of 0.25, a draw of 0.1 cancels the join and a
                // draw of 0.6 lets the animal in.
                if (animal.m_6095_().m_20674_() == MobCategory.CREATURE
                        && event.getLevel().m_213780_().m_188501_() < season.animalCullChance()) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

    }

    @SubscribeEvent
    public static void onFuelBurnTime(FurnaceFuelBurnTimeEvent event) {
        // An item with no registry key gives null and keeps its default burn time.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        if (id != null && "regions_unexplored".equals(id.m_135827_())
                && id.m_135815_().contains("branch")) {
            // Any regions_unexplored item whose path contains "branch" gets a burn time of 100,
            // whatever the farming flag says.
            event.setBurnTime(100);
        }
    }
}
