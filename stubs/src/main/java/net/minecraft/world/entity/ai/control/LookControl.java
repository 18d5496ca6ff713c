// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (and pitch) towards a wanted point, at most so many degrees per tick. */
public class LookControl {
    protected final Mob f_24937_;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;
    private int lookAtCooldown;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /**
     * Fixed 10 and 40 degrees here; the game passes the mob's own head turn speed and maximum
     * pitch.
     */
    public void m_24946_(double x, double y, double z) {
        m_24950_(x, y, z, 10.0F, 40.0F);
    }

    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        lookAtCooldown = 2;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : entity.m_20186_() + entity.m_20206_() / 2.0;
        m_24950_(entity.m_20185_(), y, entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    /**
     * Unlike the game, this tick never clamps the head yaw to the body while the mob is pathing.
     */
    public void m_8128_() {
        Mob mob = f_24937_;
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            if (Math.abs(dx) > 1e-5 || Math.abs(dz) > 1e-5) {
                float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                mob.m_5616_(rotateTowards(mob.m_6080_(), yaw, yMaxRotSpeed));
            }
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        } else {
            mob.m_5616_(rotateTowards(mob.m_6080_(), mob.f_20883_, 10.0F));
        }
    }

    static float rotateTowards(float from, float to, float maxDelta) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, diff));
    }
}
