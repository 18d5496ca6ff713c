// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.BENEFICIAL;
import static net.minecraft.world.effect.MobEffectCategory.HARMFUL;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(BENEFICIAL, 0x7CAFC6); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = new MobEffect(HARMFUL, 0x5A6C81); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19598_ = new MobEffect(BENEFICIAL, 0xD9C043); // DIG_SPEED
    public static final MobEffect f_19605_ = new MobEffect(BENEFICIAL, 0xCD5CAB); // REGENERATION
    public static final MobEffect f_19606_ = new MobEffect(BENEFICIAL, 0x9146F0); // DAMAGE_RESISTANCE
    public static final MobEffect f_19610_ = new MobEffect(HARMFUL, 0x1F1F23); // BLINDNESS
    public static final MobEffect f_19614_ = new MobEffect(HARMFUL, 0x87A363); // POISON
    public static final MobEffect f_19617_ = new MobEffect(BENEFICIAL, 0x2552A5); // ABSORPTION
}
