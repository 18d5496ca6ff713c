// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Registers the spec under the default file name, like Forge: modid-type.toml. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = FMLJavaModLoadingContext.get().getModId();
        configs.add(new ModConfig(type, spec, modId, modId + "-" + type.extension() + ".toml"));
    }

    /** Host plumbing: the configs registered so far. */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
