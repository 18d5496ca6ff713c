// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

/** A wolf: bites its target; can be tamed to an owner (more health and bite when tame). */
public class Wolf extends Animal {
    @Nullable private UUID ownerUUID;
    private boolean tame;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30425_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    protected void m_8099_() {
        // Only three of the game's wolf goals are registered here.
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.0, true));
        f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
        m_21051_(Attributes.f_22276_).m_22100_(tame ? 20.0 : 8.0);
        if (tame) m_21153_(20.0F);
        m_21051_(Attributes.f_22281_).m_22100_(4.0);
    }

    public void m_21816_(@Nullable UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            // Only the flag is set, so health and attack attributes stay as they were; the game
            // calls its tame setter on load.
            tame = true;
        }
    }
}
