// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** An arrow: hurts what it hits by base damage times speed (crit adds a random bonus), sticks in blocks. */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean crit, inGround;
    private int life;
    /** pickup: whether the arrow can be picked up; one a player shoots can */
    public Pickup f_36705_ = Pickup.DISALLOWED;

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36781_(double damage) { baseDamage = damage; }

    public void m_36762_(boolean crit) { this.crit = crit; }

    @Override
    protected float m_7139_() { return 0.05F; }

    @Override
    public void m_8119_() {
        // Once stuck, this arrow stays put until it despawns; the game's arrow falls again if the
        // block it is in is removed.
        if (inGround) {
            f_19797_++;
            if (++life >= 1200) m_146870_();
            return;
        }
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        double speed = Math.sqrt(m_20184_().m_82557_(Vec3.f_82478_));
        int damage = (int) Math.ceil(Math.max(0.0, speed * baseDamage));
        if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        // Unlike the game's arrow, a hit applies no knockback, fire or piercing.
        if (target.m_6469_(source, damage)) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
        crit = false;
    }
}
