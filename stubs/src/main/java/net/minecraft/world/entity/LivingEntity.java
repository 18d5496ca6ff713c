// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_, f_20885_;
    public float f_20902_;
    public int f_20919_, f_20916_, f_19802_;
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    private float health, lastHurt, speed;
    private boolean dead, jumping;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        (supplier != null ? supplier : m_21183_().m_22265_()).createInstances(attributes);
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    // ── attributes and health ──

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public void m_5634_(float amount) {
        // Healing posts no Forge LivingHealEvent here. In the game that event comes first and can
        // change or cancel the amount.
        if (health > 0.0F) m_21153_(health + amount);
    }

    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    @Override
    public float m_20192_() { return m_20206_() * 0.85F; }

    // ── effects ──

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null || effect.m_19564_() > old.m_19564_()
                || effect.m_19564_() == old.m_19564_() && effect.m_19557_() > old.m_19557_()) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }

    private void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            // Only these two effects do anything here, and every other effect just counts down. In
            // the game each effect runs its own tick.
            int interval = Math.max(1, (effect.m_19544_() == MobEffects.f_19614_ ? 25 : 50) >> effect.m_19564_());
            if (effect.m_19557_() % interval == 0) {
                if (effect.m_19544_() == MobEffects.f_19614_ && health > 1.0F) m_6469_(m_269291_().m_269425_(), 1.0F);
                else if (effect.m_19544_() == MobEffects.f_19605_) m_5634_(1.0F);
            }
            if (!effect.tickDown()) activeEffects.remove(effect.m_19544_());
        }
    }

    // ── equipment and item use ──

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** Tells watching clients the held item broke; there are no clients here. */
    public void m_21190_(InteractionHand hand) {
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
            usedHand = hand;
        }
    }

    public boolean m_6117_() { return !useItem.m_41619_(); }

    public InteractionHand m_7655_() { return usedHand; }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    private void tickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
        } else if (--useItemRemaining <= 0) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            if (result != useItem) m_21008_(usedHand, result);
            m_5810_();
        }
    }

    // eat: the food's effects by their chances (addEatEffect), then one is used up unless creative
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food == null) return stack;
        for (FoodProperties.Effect effect : food.effects()) {
            if (!level.f_46443_ && level.f_46441_.m_188501_() < effect.probability()) m_7292_(effect.effect().get());
        }
        if (!(this instanceof Player player && player.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    // ── combat ──

    public void m_6674_(InteractionHand hand) {
        // The flag clears at the end of this tick. The game keeps a swing going for several ticks
        // and tells watching clients.
        f_20911_ = true;
        f_20912_ = hand;
    }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    /** Remembers the last entity this one attacked (plain stand-in keeps nothing more). */
    public void m_21335_(Entity target) {
    }

    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, no Forge LivingAttackEvent is posted first, and there are no shield,
        // fire-resistance or invulnerable-flag checks.
        if (m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            f_20916_ = 10;
            Entity attacker = source.m_7639_();
            if (attacker != null) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** Forge's order: LivingHurtEvent (cancelable, amount settable), LivingDamageEvent, then health drops. */
    protected void actuallyHurt(DamageSource source, float amount) {
        // No armor, effect or absorption reduction runs between the two events, as it does in the
        // game.
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0) return;
        m_21153_(health - damage.getAmount());
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) m_6668_(source);
        m_20124_(Pose.DYING);
    }

    /**
     * Only loot-table items drop here, each added at once. Unlike the game, there is no looting
     * level and no Forge LivingDropsEvent.
     */
    protected void m_6668_(DamageSource source) {
        if (!(m_9236_() instanceof ServerLevel level) || level.m_7654_() == null) return;
        LootTable table = level.m_7654_().m_278653_().m_278676_(m_7582_());
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, m_20182_())
                .m_287286_(LootContextParams.f_81457_, source)
                .m_287235_(LootContextParamSets.f_81415_);
        for (ItemStack stack : table.m_287195_(params)) m_19983_(stack);
    }

    protected ResourceLocation m_7582_() { return m_6095_().m_20677_(); }

    public void m_147240_(double strength, double dx, double dz) {
        // The game first scales the strength by knockback resistance and posts Forge's
        // LivingKnockBackEvent; neither happens here.
        if (strength <= 0) return;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) return;
        Vec3 motion = m_20184_();
        double kx = dx / len * strength, kz = dz / len * strength;
        m_20334_(motion.f_82479_ / 2 - kx, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_,
                motion.f_82481_ / 2 - kz);
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (from.m_82557_(to) > 128.0 * 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    // ── rotation ──

    @Override
    public float m_6080_() { return f_20885_; }

    @Override
    public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }

    @Override
    public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }

    // ── movement input (set by the move control) ──

    public void m_7910_(float speed) { this.speed = speed; }

    public void m_6862_(boolean jumping) { this.jumping = jumping; }

    // ── tick ──

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_142687_(RemovalReason.KILLED);
            return;
        }
        if (!m_9236_().f_46443_) {
            tickEffects();
            tickUsingItem();
        }
        m_8107_();
        double moved = Math.sqrt(Math.pow(m_20185_() - f_19854_, 2) + Math.pow(m_20189_() - f_19856_, 2));
        f_267362_.m_267568_((float) Math.min(moved * 4.0, 1.0), 0.4F);
        if (f_20911_) f_20911_ = false;
    }

    /** Living update: server AI, then a plain travel step (walk input, jump, gravity, friction). */
    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        Vec3 motion = m_20184_();
        if (jumping && m_20096_()) {
            motion = new Vec3(motion.f_82479_, 0.42, motion.f_82481_);
            jumping = false;
        }
        if (f_20902_ != 0) {
            // Ground acceleration here is just speed times forward input, without the game's
            // block-friction factor, and there is no sideways input.
            double accel = m_20096_() ? speed * f_20902_ : 0.02 * f_20902_;
            double yaw = Math.toRadians(m_146908_());
            motion = motion.m_82520_(-Math.sin(yaw) * accel, 0, Math.cos(yaw) * accel);
        }
        m_20256_(motion);
        m_6478_(MoverType.SELF, m_20184_());
        boolean ground = m_20096_();
        // Ground friction is always 0.546 here, while the game takes it from the block underfoot,
        // as on ice.
        double friction = ground ? 0.546 : 0.91;
        Vec3 after = m_20184_();
        m_20334_(after.f_82479_ * friction, m_20068_() ? after.f_82480_ * 0.98 : (after.f_82480_ - 0.08) * 0.98,
                after.f_82481_ * friction);
    }

    /** Server-side AI step; Mob fills it in. */
    protected void m_6140_() {
    }

    // ── saving ──

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only Health is saved, unlike the game, which also writes effects, attributes, absorption
        // and the hurt and death timers.
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The value is stored as is, while the game passes it through its health setter, which
        // clamps it to the max health.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
