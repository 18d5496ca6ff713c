// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl;
    private final MoveControl moveControl;
    private final PathNavigation navigation;
    private final float[] dropChances = new float[EquipmentSlot.values().length];
    @Nullable private LivingEntity target;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.navigation = m_6037_(level);
        java.util.Arrays.fill(dropChances, 0.085F);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return navigation; }

    public LookControl m_21563_() { return lookControl; }

    public MoveControl m_21566_() { return moveControl; }

    @Nullable
    public LivingEntity m_5448_() { return target; }

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances[slot.ordinal()] = chance; }

    /** Server AI like the game: target goals, goals, navigation, the custom step, then move and look controls. */
    @Override
    protected void m_6140_() {
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
        m_8024_();
        moveControl.m_8126_();
        lookControl.m_8128_();
    }

    protected void m_8024_() {
    }

    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        // Only the attack-damage attribute is dealt here. The game also adds enchantment damage,
        // knockback and fire from the held weapon.
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) m_21335_(target);
        return hurt;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        AttributeInstance follow = m_21051_(Attributes.f_22277_);
        if (follow != null) {
            // No left-handed roll follows, unlike the game, which makes about one mob in twenty
            // left-handed.
            double bonus = 0.11 * (f_19796_.m_188500_() - f_19796_.m_188500_());
            follow.m_22125_(new AttributeModifier(UUID.randomUUID(), "Random spawn bonus", bonus,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        }
        return groupData;
    }

    /** Drops equipment by its drop chance, after the loot table. */
    @Override
    protected void m_6668_(DamageSource source) {
        super.m_6668_(source);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            // Unlike the game, no looting bonus is added to the chance, the curse of vanishing
            // does not stop a drop, and dropped gear takes no random wear.
            if (!stack.m_41619_() && f_19796_.m_188501_() < dropChances[slot.ordinal()]) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }
}
