/*
 * Builds a Forge config spec with three boolean settings, each in its own section and each
 * defaulting to true. Whenever a config event arrives on the mod bus, it copies their current
 * values into public static booleans. The static initializer builds SPEC before the class can be
 * used. The mirror fields hold Java's default false until onLoad first runs, because onLoad is the
 * only code in this class that assigns them.
 */
package com.pritanex.zombieapocalypse.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Lost Weapons configuration.
 * <p>
 * Module toggles are copied into the public static fields whenever the
 * config is loaded or reloaded. Loot table overrides and vanilla structure
 * removal are data pack overrides that are always active while the mod is
 * loaded.
 */
@Mod.EventBusSubscriber(modid = "lostweapons", bus = Mod.EventBusSubscriber.Bus.MOD)
public class LostWeaponsConfig {

    /**
     * Shared builder. Each push below is matched by a pop before the next section starts, so every
     * define lands in its own named section, and build() runs only after the last pop.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Spec handles whose get() returns the configured value. This class reads them only inside
     * onLoad.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_FARMING_MODULE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_SURVIVORS_MODULE;
    private static final ForgeConfigSpec.BooleanValue REMOVE_VANILLA_STRUCTURES;

    /**
     * Plain copies of the spec values for cheap reads elsewhere. An edit to the file reaches them
     * only through another config event.
     */
    public static boolean enableFarmingModule;
    public static boolean enableSurvivorsModule;
    public static boolean removeVanillaStructures;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.comment(
                "Lost Weapons configuration.",
                "Loot table overrides for Lost Cities and Spore are always active when this mod is loaded.",
                "To disable them, remove the mod."
        );

        // Sections nest keys under a heading, so this setting is stored as enableFarmingModule
        // inside "Farming Module".
        BUILDER.push("Farming Module");
        ENABLE_FARMING_MODULE = BUILDER
                .comment(
                        "Enable the Farming Module.",
                        "Disables bone meal, removes seeds from grass, reduces crop seed drops,",
                        "attracts infected to crop growth, and adds seasonal horde windows.",
                        "Requires restart to take effect."
                )
                .define("enableFarmingModule", true);
        BUILDER.pop();

        BUILDER.push("Survivors Module");
        ENABLE_SURVIVORS_MODULE = BUILDER
                .comment(
                        "Enable the Survivors Module.",
                        "Adds NPC survivors that spawn in groups with varied aggression.",
                        "70% melee / 30% gun-wielding. Targeted by Spore infected.",
                        "Requires restart to take effect."
                )
                .define("enableSurvivorsModule", true);
        BUILDER.pop();

        BUILDER.push("World Module");
        // Its value is copied like the other two, but by its own description the structure removal
        // does not depend on it.
        REMOVE_VANILLA_STRUCTURES = BUILDER
                .comment(
                        "Vanilla structures (villages, pillager outposts, temples, etc.) are removed",
                        "by data pack overrides that are always active when this mod is loaded.",
                        "This setting is informational \u2014 to re-enable vanilla structures,",
                        "remove the mod's structure override files from the JAR."
                )
                .define("removeVanillaStructures", true);
        BUILDER.pop();

        // Built after the final pop, so all three sections and the top comment are part of the
        // spec.
        SPEC = BUILDER.build();
    }

    /**
     * ModConfigEvent covers both loading and reloading. Every value is copied on each event, so no
     * mirror field is left stale whichever setting changed.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableFarmingModule = ENABLE_FARMING_MODULE.get();
        enableSurvivorsModule = ENABLE_SURVIVORS_MODULE.get();
        removeVanillaStructures = REMOVE_VANILLA_STRUCTURES.get();
    }
}
