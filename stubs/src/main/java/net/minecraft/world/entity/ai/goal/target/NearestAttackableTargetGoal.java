// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Now and then (1 in randomInterval ticks) picks the nearest valid entity of the class within follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    @Nullable private final Predicate<LivingEntity> selector;
    @Nullable protected LivingEntity f_26050_;

    /**
     * mustReach is ignored here; the game's target goal can require a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        // Stored as given; the game halves it, rounded up, before the one-in-N roll.
        this.f_26049_ = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }

    protected void m_26073_() {
        double range = m_7623_();
        AABB area = new AABB(f_26135_.m_20185_() - range, f_26135_.m_20186_() - 4.0, f_26135_.m_20189_() - range,
                f_26135_.m_20185_() + range, f_26135_.m_20186_() + f_26135_.m_20206_() + 4.0, f_26135_.m_20189_() + range);
        Set<LivingEntity> candidates = new LinkedHashSet<>(f_26135_.m_9236_().m_6443_(f_26048_, area, e -> true));
        if (f_26048_.isAssignableFrom(Player.class))
            for (Player p : f_26135_.m_9236_().m_6907_()) if (f_26048_.isInstance(p)) candidates.add(p);
        f_26050_ = null;
        double best = range * range;
        for (LivingEntity e : candidates) {
            double d = f_26135_.m_20280_(e);
            if (d > best || !canAttack(e) || selector != null && !selector.test(e)) continue;
            if (f_26136_ && !f_26135_.m_142582_(e)) continue;
            best = d;
            f_26050_ = e;
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
        super.m_8056_();
    }
}
