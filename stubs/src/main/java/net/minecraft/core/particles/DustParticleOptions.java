// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return ParticleTypes.f_123811_;
    }

    @Override
    public String toString() {
        return m_6012_() + " " + color.x + " " + color.y + " " + color.z + " " + scale;
    }
}
