// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion each tick; when the path meets an entity's box or a block it calls onHit. */
public class Projectile extends Entity {
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        cachedOwner = owner;
    }

    @Nullable
    public Entity m_19749_() { return cachedOwner; }

    /**
     * A zero vector gives NaN motion here, as it is divided by its length; the game's normalize
     * turns it into a zero vector instead.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        double spread = 0.0172275 * inaccuracy;
        Vec3 motion = new Vec3(x / len + spread * (f_19796_.m_188500_() - f_19796_.m_188500_()),
                y / len + spread * (f_19796_.m_188500_() - f_19796_.m_188500_()),
                z / len + spread * (f_19796_.m_188500_() - f_19796_.m_188500_())).m_82490_(velocity);
        m_20256_(motion);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + roll));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }

    /** Downward pull per tick. */
    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Entity owner = m_19749_();
        if (!leftOwner) leftOwner = owner == null || !nearOwner(owner);
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS && !m_9236_().f_46443_) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 motion = m_20184_();
        Vec3 next = m_20182_().m_82549_(motion);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - (m_20068_() ? 0 : m_7139_()), motion.f_82481_ * 0.99);
    }

    /**
     * A box test around the owner, where the game looks in the swept box for any pickable entity
     * on the owner's root vehicle.
     */
    private boolean nearOwner(Entity owner) {
        double hw = owner.m_20205_() / 2.0 + 1.0;
        return Math.abs(m_20185_() - owner.m_20185_()) < hw && Math.abs(m_20189_() - owner.m_20189_()) < hw
                && m_20186_() > owner.m_20186_() - 1.0 && m_20186_() < owner.m_20186_() + owner.m_20206_() + 1.0;
    }

    @Nullable
    private EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB area = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(1.0);
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6443_(Entity.class, area, this::m_5603_)) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < bestDist) {
                bestDist = from.m_82557_(at.get());
                best = new EntityHitResult(e, at.get());
            }
        }
        return best;
    }

    protected boolean m_5603_(Entity target) {
        if (target == this || target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        // Only the owner is skipped; the game also skips anything on the owner's vehicle.
        return leftOwner || target != m_19749_();
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) result);
        else if (result.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) result);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Empty here, while the game's base version lets the struck block state react to the
     * projectile.
     */
    protected void m_8060_(BlockHitResult result) {
    }
}
