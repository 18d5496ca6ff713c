/*
 * Drives a survivor's fighting while its state is ENGAGE or HOLD_COVER and its target is non-null
 * with m_6084_ true. Each tick, unless the survivor is healing, it turns toward the target and
 * dispatches on state. ENGAGE goes straight to ranged or melee, depending on whether the main-hand
 * item is a TaCZ gun. HOLD_COVER first reloads when low, attacks a visible target, may fire blind
 * at the last known threat, and otherwise steps out from cover for a timed peek and back. Ranged
 * fire uses TaczCompat when "tacz" is loaded and plain arrows otherwise.
 */
package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.entity.survivor.CoverFinder;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorHealing;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;
import com.tacz.guns.api.entity.ShootResult;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

public class SurvivorCombatGoal extends Goal {

    private final SurvivorEntity mob;
    /**
     * True after start or stop, so tickTacz spends its next call drawing and topping up ammo
     * instead of shooting.
     */
    private boolean needsDraw = true;
    /**
     * Shared counter: tickMelee counts it down before striking, tickFallbackArrow counts it up to
     * 40 before firing, so a value carries across a weapon switch.
     */
    private int meleeCooldown = 0;
    /**
     * While above zero, tickHoldCover only counts it down and does not even attack a visible
     * target; it is not cleared on start or stop.
     */
    private int peekCooldown = 0;

    private net.minecraft.core.BlockPos peekPos = null;
    private int peekTicks = 0;
    private static final int MAX_PEEK_TICKS = 18;
    private static final int PEEK_COOLDOWN = 25;
    private static final int PEEK_PREP_TICKS = 5;

    public SurvivorCombatGoal(SurvivorEntity mob) {
        this.mob = mob;
        // Claims only LOOK; the peek logic still issues its own navigation calls.
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        SurvivorState state = this.mob.getSurvivorState();
        return (state == SurvivorState.ENGAGE || state == SurvivorState.HOLD_COVER)
            && this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // Reuses the start check, so the goal ends as soon as the state or target no longer
        // qualifies.
        return this.m_8036_();
    }

    @Override
    public void m_8056_() {
        this.needsDraw = true;
        this.meleeCooldown = 0;
    }

    @Override
    public void m_8041_() {
        // Releases aim only if TaCZ is loaded and a gun is still held; peek progress is cleared,
        // but peekCooldown persists.
        if (ModList.get().isLoaded("tacz") && SurvivorWeapons.isTaczGun(this.mob.m_21205_())) {
            TaczCompat.aim(this.mob, false);
        }
        this.needsDraw = true;
        this.peekPos = null;
        this.peekTicks = 0;
    }

    @Override
    public void m_8037_() {
        if (SurvivorHealing.isHealing(this.mob)) {
            return;
        }

        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }

        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        SurvivorState state = this.mob.getSurvivorState();
        boolean isRanged = SurvivorWeapons.isTaczGun(this.mob.m_21205_());

        if (state == SurvivorState.HOLD_COVER) {
            this.tickHoldCover(target, isRanged);
        } else if (state == SurvivorState.ENGAGE) {
            if (isRanged) {
                this.tickRanged(target);
            } else {
                this.tickMelee(target);
            }
        }
    }

    private void tickHoldCover(LivingEntity target, boolean isRanged) {
        if (this.peekCooldown > 0) {
            this.peekCooldown--;
            return;
        }

        // 当枪即将空仓时换弹
        if (isRanged && ModList.get().isLoaded("tacz")
            && SurvivorWeapons.isTaczGun(this.mob.m_21205_())) {
            // Reloads when the count is non-negative and below the smaller of 8 and the magazine
            // size: a 30-round magazine reloads at 7 or fewer, a 5-round one whenever it is not
            // full. Starting a reload ends the tick.
            int ammo = TaczCompat.getCurrentAmmo(this.mob);
            if (ammo >= 0 && ammo < Math.min(8, TaczCompat.getMagazineSize(this.mob))
                && !TaczCompat.isReloading(this.mob) && !TaczCompat.isBusy(this.mob)) {
                TaczCompat.ensureAmmo(this.mob);
                TaczCompat.reload(this.mob);
                return;
            }
        }

        // 目标直接可见 → 进攻
        if (this.mob.m_142582_(target)) {
            if (isRanged) {
                this.tickRanged(target);
            } else {
                this.tickMelee(target);
            }
            return;
        }

        // 目标未知但有 threatPos → 盲射
        // 有友军主动换位时大幅提高概率
        if (isRanged && this.mob.getLastKnownThreatPos() != null
            && ModList.get().isLoaded("tacz")
            && SurvivorWeapons.isTaczGun(this.mob.m_21205_())) {
            boolean allyRepositioning = this.isAllyRepositioning();
            // Per tick, the chance is 0.10 while another group member is in SEEK_COVER or FLEE,
            // and 0.005 otherwise; over 20 ticks that gives about 88% versus 10% odds of at least
            // one shot.
            float suppressChance = allyRepositioning ? 0.10F : 0.005F;
            if (this.mob.m_217043_().m_188501_() < suppressChance) {
                Vec3 threatDir = Vec3.m_82512_(this.mob.getLastKnownThreatPos())
                    .m_82546_(this.mob.m_146892_());
                // Pitch is the negated atan2 of the vertical part over m_165924_, and yaw is
                // atan2(z, x) minus 90, so a threat along +X at the same height gives pitch 0 and
                // yaw -90; each angle then gets up to ±7.5 degrees of jitter.
                float pitch = (float) -Math.toDegrees(Math.atan2(threatDir.f_82480_, threatDir.m_165924_()));
                float yaw = (float) Math.toDegrees(Math.atan2(threatDir.f_82481_, threatDir.f_82479_)) - 90.0F;
                pitch += (this.mob.m_217043_().m_188501_() - 0.5F) * 15.0F;
                yaw += (this.mob.m_217043_().m_188501_() - 0.5F) * 15.0F;
                TaczCompat.shoot(this.mob, pitch, yaw);
                this.mob.m_6674_(this.mob.m_7655_());
            }
        }

        // 侧身靠墙：朝面对目标方向走几步
        if (this.peekPos == null && this.mob.getCoverBlock() != null) {
            // A spot is requested only when none is active and a cover block is known; a null
            // result is simply retried next tick.
            this.peekPos = CoverFinder.findPeekPosition(
                this.mob.m_9236_(), this.mob.getCoverBlock(), target.m_146892_());
            this.peekTicks = 0;
        }

        if (this.peekPos != null) {
            // Ticks 1 to 4 are wind-up, spent standing still and facing the spot, so movement
            // starts on tick 5.
            this.peekTicks++;

            // 前摇：原地停下，朝向窥视位置，不急着走
            if (this.peekTicks < PEEK_PREP_TICKS) {
                this.mob.m_21573_().m_26573_();
                this.mob.m_21563_().m_24950_(
                    this.peekPos.m_123341_() + 0.5, this.peekPos.m_123342_() + this.mob.m_20192_(),
                    this.peekPos.m_123343_() + 0.5, 30.0F, 30.0F);
                return;
            }

            double distToPeek = this.mob.m_20275_(
                this.peekPos.m_123341_() + 0.5, this.peekPos.m_123342_(), this.peekPos.m_123343_() + 0.5);
            // Navigation is reissued every tick until within the 2.0 threshold, at speed 1.0.
            if (distToPeek > 2.0) {
                this.mob.m_21573_().m_26519_(
                    this.peekPos.m_123341_() + 0.5, this.peekPos.m_123342_(),
                    this.peekPos.m_123343_() + 0.5, 1.0);
            }

            // 看到目标 → 射击（远程）并退回
            if (this.mob.m_142582_(target)) {
                if (isRanged) {
                    this.tickRanged(target);
                }
                this.resetPeek();
            } else if (this.peekTicks >= MAX_PEEK_TICKS) {
                this.resetPeek();
            }
        }
    }

    /**
     * Heads back toward the centre of the cover block if one is known, then starts the 25-tick
     * pause.
     */
    private void resetPeek() {
        net.minecraft.core.BlockPos cover = this.mob.getCoverBlock();
        if (cover != null) {
            this.mob.m_21573_().m_26519_(
                cover.m_123341_() + 0.5, cover.m_123342_(), cover.m_123343_() + 0.5, 1.0);
        }
        this.peekPos = null;
        this.peekTicks = 0;
        this.peekCooldown = PEEK_COOLDOWN;
    }

    private void tickRanged(LivingEntity target) {
        if (ModList.get().isLoaded("tacz")) {
            this.tickTacz(target);
        } else {
            this.tickFallbackArrow(target);
        }
    }

    private void tickTacz(LivingEntity target) {
        // The draw takes a whole call; shooting begins on a later call once isBusy reports false.
        if (this.needsDraw) {
            TaczCompat.draw(this.mob);
            TaczCompat.ensureAmmo(this.mob);
            this.needsDraw = false;
            return;
        }

        if (TaczCompat.isBusy(this.mob)) {
            return;
        }

        TaczCompat.aim(this.mob, true);

        Vec3 toTarget = target.m_146892_().m_82546_(this.mob.m_146892_());
        double horizDist = Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_);
        float pitch = (float) -Math.toDegrees(Math.atan2(toTarget.f_82480_, horizDist));
        float yaw = (float) Math.toDegrees(Math.atan2(toTarget.f_82481_, toTarget.f_82479_)) - 90.0F;

        // Spread grows linearly with m_20270_: a value of 20 gives 0.4, so each angle shifts by up
        // to ±0.2 degrees.
        float spread = this.mob.m_20270_(target) * 0.02F;
        pitch += (this.mob.m_217043_().m_188501_() - 0.5F) * spread;
        yaw += (this.mob.m_217043_().m_188501_() - 0.5F) * spread;

        ShootResult result = TaczCompat.shoot(this.mob, pitch, yaw);
        this.mob.m_6674_(this.mob.m_7655_());

        // NO_AMMO refills and reloads, NEED_BOLT calls bolt, and NOT_DRAW or IS_DRAWING redraws;
        // other results need no follow-up.
        switch (result) {
            case NO_AMMO:
                TaczCompat.ensureAmmo(this.mob);
                TaczCompat.reload(this.mob);
                break;
            case NEED_BOLT:
                TaczCompat.bolt(this.mob);
                break;
            case NOT_DRAW:
            case IS_DRAWING:
                TaczCompat.draw(this.mob);
                break;
            default:
                break;
        }
    }

    private void tickFallbackArrow(LivingEntity target) {
        // Counts up on every call, in range or not, and resets only after a shot, so a survivor
        // that has waited 40 ticks fires as soon as m_20280_ reaches 576.0 or less.
        this.meleeCooldown++;
        if (this.meleeCooldown >= 40 && this.mob.m_20280_(target) <= 576.0) {
            // The arrow is spawned only when m_5776_ reports false; the swing and counter reset
            // below run either way.
            if (!this.mob.m_9236_().m_5776_()) {
                Arrow arrow = new Arrow(this.mob.m_9236_(), this.mob);
                Vec3 toTarget = target.m_146892_().m_82546_(this.mob.m_146892_());
                arrow.m_6686_(toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_, 3.0F, 2.0F);
                arrow.m_36781_(6.0);
                arrow.m_36762_(true);
                arrow.m_5602_(this.mob);
                this.mob.m_9236_().m_7967_(arrow);
                this.mob.m_5496_(SoundEvents.f_11847_, 1.0F, 1.0F);
            }
            this.mob.m_6674_(this.mob.m_7655_());
            this.meleeCooldown = 0;
        }
    }

    private boolean isAllyRepositioning() {
        SurvivorBrain brain = this.mob.getSurvivorBrain();
        // A lone survivor never counts as having allies; any other member in SEEK_COVER or FLEE is
        // enough.
        if (brain.groupSize <= 1) return false;
        for (SurvivorEntity member : brain.groupMembers) {
            if (member == this.mob) continue;
            SurvivorState s = member.getSurvivorState();
            if (s == SurvivorState.SEEK_COVER || s == SurvivorState.FLEE) {
                return true;
            }
        }
        return false;
    }

    private void tickMelee(LivingEntity target) {
        // Strikes only once the counter is zero and m_20280_ is under 6.25, then waits 20 ticks;
        // out of range, it retries every tick.
        if (this.meleeCooldown > 0) {
            this.meleeCooldown--;
            return;
        }
        if (this.mob.m_20280_(target) < 6.25) {
            this.mob.m_7327_(target);
            this.meleeCooldown = 20;
        }
    }
}
