// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks the mob towards a wanted position: faces it, sets the forward speed, and jumps up a block. */
public class MoveControl {
    protected final Mob f_24974_;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.speedModifier = speedModifier;
        moving = true;
    }

    public void m_8126_() {
        Mob mob = f_24974_;
        if (!moving) {
            mob.f_20902_ = 0.0F;
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.f_20902_ = 0.0F;
            return;
        }
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146922_(LookControl.rotateTowards(mob.m_146908_(), yaw, 90.0F));
        mob.f_20883_ = mob.m_146908_();
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.m_7910_(speed);
        mob.f_20902_ = speed;
        if (dy > 0.6 && dx * dx + dz * dz < Math.max(1.0F, mob.m_20205_())) mob.m_6862_(true);
    }
}
