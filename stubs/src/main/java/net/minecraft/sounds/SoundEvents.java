// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each event here only holds its location and is entered in no registry, unlike the game, which
 * registers every sound event when this class loads.
 */
public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11671_ = register("block.anvil.use");
    public static final SoundEvent f_11772_ = register("block.brewing_stand.brew");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_12031_ = register("block.lava.extinguish");
    public static final SoundEvent f_12642_ = register("block.wool.place");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11912_ = register("entity.generic.eat");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12473_ = register("entity.snowball.throw");
    public static final SoundEvent f_12436_ = register("entity.splash_potion.break");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11770_ = register("item.bottle.fill");
    public static final SoundEvent f_11847_ = register("item.crossbow.shoot");

    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
