/*
 * Entry point Forge constructs for the lostweapons mod. Its constructor attaches each deferred
 * register to the mod event bus: items, blocks, creative tabs, entity types, each recipe class's
 * serializers, and the loot modifier codecs declared here. It then hooks command registration into
 * the game event bus and registers the common config. Only when the tacz mod is loaded does it
 * also export the bundled gun pack and add a gun-fire noise listener. All of this runs during
 * construction, before Forge fires the registry events that fill the queued entries.
 */
package com.pritanex.zombieapocalypse;

import com.pritanex.zombieapocalypse.command.LostWeaponsCommand;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.event.FarmingLootModifier;
import com.pritanex.zombieapocalypse.event.GunAmmoLootModifier;
import com.pritanex.zombieapocalypse.event.NoteLootModifier;
import com.pritanex.zombieapocalypse.recipe.BarbedWrapRecipe;
import com.pritanex.zombieapocalypse.recipe.BurningBrandRecipe;
import com.pritanex.zombieapocalypse.recipe.CounterweightRecipe;
import com.pritanex.zombieapocalypse.recipe.CureFoodRecipe;
import com.pritanex.zombieapocalypse.recipe.DisinfectantRecipe;
import com.pritanex.zombieapocalypse.recipe.GlassStuddedRecipe;
import com.pritanex.zombieapocalypse.recipe.HeadWeightUpgradeRecipe;
import com.pritanex.zombieapocalypse.recipe.LeatherHandleUpgradeRecipe;
import com.pritanex.zombieapocalypse.recipe.NailStuddingRecipe;
import com.pritanex.zombieapocalypse.recipe.PoleMountRecipe;
import com.pritanex.zombieapocalypse.recipe.PurificationRecipe;
import com.pritanex.zombieapocalypse.recipe.RagUpgradeRecipe;
import com.pritanex.zombieapocalypse.recipe.RamenThermosRecipe;
import com.pritanex.zombieapocalypse.recipe.ReinforcedFrameRecipe;
import com.pritanex.zombieapocalypse.recipe.ReinforcementUpgradeRecipe;
import com.pritanex.zombieapocalypse.recipe.SerratedEdgeRecipe;
import com.pritanex.zombieapocalypse.recipe.TaczRepairRecipe;
import com.pritanex.zombieapocalypse.recipe.WeaponUpgradePreservingRecipe;
import com.pritanex.zombieapocalypse.recipe.ZipTieRepairRecipe;
import com.pritanex.zombieapocalypse.registry.ModBlocks;
import com.pritanex.zombieapocalypse.registry.ModCreativeTabs;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * The id here must equal MOD_ID, because every deferred register and resource location in the mod
 * uses MOD_ID as its namespace.
 */
@Mod("lostweapons")
public class LostWeapons {
    public static final String MOD_ID = "lostweapons";
    private static final Logger LOGGER = LogUtils.getLogger();

    // Deferred Register for Loot Modifiers
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MOD_ID);

    // Loot modifier codecs
    public static final RegistryObject<Codec<FarmingLootModifier>> FARMING_LOOT_MODIFIER =
            LOOT_MODIFIER_SERIALIZERS.register("farming_loot", () -> FarmingLootModifier.CODEC);

    /**
     * Each register call only records a supplier, and the codec reaches the registry once
     * LOOT_MODIFIER_SERIALIZERS is attached to the bus in the constructor. The names become ids
     * under MOD_ID, for example lostweapons:gun_ammo, which is what loot modifier JSON gives as
     * its type.
     */
    public static final RegistryObject<Codec<GunAmmoLootModifier>> GUN_AMMO_LOOT_MODIFIER =
            LOOT_MODIFIER_SERIALIZERS.register("gun_ammo", () -> GunAmmoLootModifier.CODEC);

    public static final RegistryObject<Codec<NoteLootModifier>> NOTE_LOOT_MODIFIER =
            LOOT_MODIFIER_SERIALIZERS.register("lore_notes", () -> NoteLootModifier.CODEC);

    /**
     * Runs once when Forge loads the mod. The register calls below only queue entries. If the call
     * for a recipe class is left out, that class's serializer is never registered, and recipe JSON
     * naming it cannot resolve.
     */
    public LostWeapons() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register items, blocks, etc.
        ModItems.ITEMS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
        LeatherHandleUpgradeRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        RagUpgradeRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        ReinforcementUpgradeRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        TaczRepairRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        WeaponUpgradePreservingRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        HeadWeightUpgradeRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        PoleMountRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        DisinfectantRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        BarbedWrapRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        BurningBrandRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        CounterweightRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        GlassStuddedRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        SerratedEdgeRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        ReinforcedFrameRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        ZipTieRepairRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        RamenThermosRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        PurificationRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        NailStuddingRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        CureFoodRecipe.RECIPE_SERIALIZERS.register(modEventBus);
        // This can come after the static fields above because those fields hold only suppliers
        // until the registry event fires.
        LOOT_MODIFIER_SERIALIZERS.register(modEventBus);

        // Register Event Listeners
        MinecraftForge.EVENT_BUS.register(this);
        // RegisterCommandsEvent is posted on MinecraftForge.EVENT_BUS, not the mod bus, so the
        // static listener goes there. Each time the event fires, the listener hands its dispatcher
        // to LostWeaponsCommand.register.
        MinecraftForge.EVENT_BUS.addListener(LostWeapons::onRegisterCommands);

        // Register Configs
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LostWeaponsConfig.SPEC);

        // Register TACZ gun pack (if TACZ is present)
        if (net.minecraftforge.fml.ModList.get().isLoaded("tacz")) {
            // Classes from the tacz mod are named only inside this branch, so they are reached
            // only when that mod is loaded. A failed export is logged with the exception message,
            // and loading carries on.
            try {
                com.tacz.guns.api.resource.ResourceManager.registerExportResource(
                        LostWeapons.class,
                        "/addon/lostweapons_gunpack"
                );
                LOGGER.info("Registered TACZ gun pack: lostweapons_gunpack");
            } catch (Exception e) {
                LOGGER.warn("Failed to register TACZ gun pack: {}", e.getMessage());
            }

            // Register TACZ gun-fire noise listener
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(
                    new com.pritanex.zombieapocalypse.event.GunFireNoise()
            );
            // The noise listener is registered even when the gun-pack export above threw, because
            // it sits outside the try block.
            LOGGER.info("Registered TACZ gun-fire noise listener");
        }

        LOGGER.info("Lost Weapons Mod Loaded");
    }

    /**
     * Passes the dispatcher from each command registration event to LostWeaponsCommand, which
     * registers against it.
     */
    private static void onRegisterCommands(RegisterCommandsEvent event) {
        LostWeaponsCommand.register(event.getDispatcher());
    }
}
