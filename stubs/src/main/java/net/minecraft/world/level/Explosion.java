// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// An explosion's centre.
public class Explosion {
    private final Vec3 position;

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.position = new Vec3(x, y, z);
    }

    public Vec3 getPosition() {
        return position;
    }
}
