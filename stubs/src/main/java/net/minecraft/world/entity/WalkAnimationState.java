// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

/** Limb-swing state: speed eases towards the movement each tick and position accumulates it. */
public class WalkAnimationState {
    private float speedOld, speed, position;

    public void m_267568_(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    public float m_267711_(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }

    public float m_267590_(float partialTick) { return position - speed * (1.0F - partialTick); }
}
