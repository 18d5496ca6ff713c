// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(LootContextParams.f_81460_);
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_);
}
