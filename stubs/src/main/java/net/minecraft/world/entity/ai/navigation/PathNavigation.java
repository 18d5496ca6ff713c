// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

/** Finds a path for the mob and, each tick, steers it to the next node through its move control. */
public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    protected NodeEvaluator f_26508_;
    @Nullable protected Path f_26496_;
    protected double f_26497_;
    private final PathFinder pathFinder;
    private int tick, lastProgressTick;
    private Vec3 lastProgressPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
        this.pathFinder = m_5532_((int) Math.floor(followRange() * 16.0));
    }

    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    private double followRange() {
        return f_26494_.m_21051_(Attributes.f_22277_) == null ? 16.0 : f_26494_.m_21133_(Attributes.f_22277_);
    }

    @Nullable
    public Path m_7864_(BlockPos target, int accuracy) {
        return pathFinder.findPath(f_26495_, f_26494_, target, (float) followRange(), accuracy);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_7864_(entity.m_20183_(), 1), speed);
    }

    public boolean m_26536_(@Nullable Path path, double speed) {
        if (path == null || path.m_77398_() == 0) {
            f_26496_ = null;
            return false;
        }
        f_26496_ = path;
        f_26497_ = speed;
        lastProgressTick = tick;
        lastProgressPos = f_26494_.m_20182_();
        return true;
    }

    @Nullable
    public Path m_26570_() { return f_26496_; }

    public boolean m_26571_() { return f_26496_ == null || f_26496_.m_77392_(); }

    public boolean m_26572_() { return !m_26571_(); }

    public void m_26573_() { f_26496_ = null; }

    public void m_7638_() {
        tick++;
        if (m_26571_()) return;
        followThePath();
        if (m_26571_()) return;
        Vec3 next = f_26496_.m_77383_(f_26494_);
        f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, f_26497_);
    }

    /** Advances past the next node once the mob is at it, or when it can go straight on to the one after, or when
     * it already stands between the two (a path found anew each tick starts on the block it has just entered). */
    protected void followThePath() {
        Vec3 pos = f_26494_.m_20182_();
        float width = f_26494_.m_20205_();
        double reach = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        Vec3 node = f_26496_.m_77383_(f_26494_);
        boolean atNode = Math.abs(pos.f_82479_ - node.f_82479_) < reach && Math.abs(pos.f_82481_ - node.f_82481_) < reach
                && Math.abs(pos.f_82480_ - node.f_82480_) < 1.0;
        if (atNode || f_26496_.m_77399_() + 1 < f_26496_.m_77398_() && pos.m_82557_(node) < 4.0
                && (m_183431_(pos, nextAfter()) || node.m_82546_(pos).m_82526_(nextAfter().m_82546_(pos)) < 0))
            f_26496_.m_77374_();
        if (tick - lastProgressTick > 100) {
            if (pos.m_82557_(lastProgressPos) < 2.25) m_26573_();
            lastProgressTick = tick;
            lastProgressPos = pos;
        }
    }

    private Vec3 nextAfter() {
        var n = f_26496_.m_77375_(f_26496_.m_77399_() + 1);
        return new Vec3(n.f_77271_ + 0.5, n.f_77272_, n.f_77273_ + 0.5);
    }

    /** Whether the mob can go straight from one point to another without following the nodes. */
    protected boolean m_183431_(Vec3 from, Vec3 to) { return false; }
}
