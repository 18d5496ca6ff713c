// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.effect;

// What an effect does over time (poison, regeneration) is applied by the living entity that has it.
public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
