// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/**
 * Each type here only holds its id and is entered in no registry, unlike the game, which registers
 * every particle type when this class loads.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123783_ = register("ash");
    public static final SimpleParticleType f_123772_ = register("bubble_pop");
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke");
    public static final SimpleParticleType f_123784_ = register("crimson_spore");
    public static final SimpleParticleType f_123797_ = register("crit");
    public static final SimpleParticleType f_123779_ = register("dripping_honey");
    public static final SimpleParticleType f_123800_ = register("dripping_lava");
    public static final ParticleType<DustParticleOptions> f_123811_ = new ParticleType<>(new ResourceLocation("dust")) {};
    public static final SimpleParticleType f_123810_ = register("end_rod");
    public static final SimpleParticleType f_123813_ = register("explosion");
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123747_ = register("flash");
    public static final SimpleParticleType f_123753_ = register("item_slime");
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    public static final SimpleParticleType f_123756_ = register("lava");
    public static final SimpleParticleType f_123759_ = register("poof");
    public static final SimpleParticleType f_175834_ = register("small_flame");
    public static final SimpleParticleType f_123762_ = register("smoke");
    public static final SimpleParticleType f_123763_ = register("sneeze");
    public static final SimpleParticleType f_123766_ = register("sweep_attack");
    public static final SimpleParticleType f_123785_ = register("warped_spore");

    private static SimpleParticleType register(String name) {
        return new SimpleParticleType(new ResourceLocation(name));
    }
}
