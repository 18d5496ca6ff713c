// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public boolean f_19794_;
    public double f_19854_, f_19856_;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, noGravity, shiftKeyDown, customNameVisible;
    private Pose pose = Pose.STANDING;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    private int remainingFireTicks;
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The game defines Entity's own synched values (shared flags, air supply, custom name,
        // pose and others) before calling m_8097_; this stub keeps those in plain fields, so
        // Entity itself takes no ids.
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    public enum RemovalReason { KILLED, DISCARDED }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public RandomSource m_217043_() { return f_19796_; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ── data and saving hooks ──

    protected void m_8097_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ── tick and movement ──

    public void m_8119_() {
        f_19854_ = x;
        f_19856_ = z;
        f_19797_++;
        // The game only counts a fire-immune entity down, four ticks at a time, without hurting
        // it; this stub hurts every burning entity once a second.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
            remainingFireTicks--;
        }
    }

    public void m_6478_(MoverType moverType, Vec3 motion) {
        if (f_19794_) {
            m_6034_(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_);
            return;
        }
        // The game lets an entity with a step height climb onto a low block during a horizontal
        // move; this stub has no step-up, so any block side stops that axis.
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        double hw = m_20205_() / 2.0, h = m_20206_();
        // Blocks count as full cubes: on a hit, stop flush against the block face (or stay put).
        double ny = y + dy;
        if (collides(x - hw, ny, z - hw, x + hw, ny + h, z + hw)) {
            double flush = dy < 0 ? Math.floor(ny) + 1 : Math.floor(ny + h) - h;
            ny = (dy < 0 ? flush <= y : flush >= y) && !collides(x - hw, flush, z - hw, x + hw, flush + h, z + hw) ? flush : y;
        }
        boolean hitY = ny != y + dy;
        double nx = x + dx;
        boolean hitX = collides(nx - hw, ny, z - hw, nx + hw, ny + h, z + hw);
        if (hitX) {
            double flush = dx < 0 ? Math.floor(nx - hw) + 1 + hw : Math.floor(nx + hw) - hw;
            nx = !collides(flush - hw, ny, z - hw, flush + hw, ny + h, z + hw) ? flush : x;
        }
        double nz = z + dz;
        boolean hitZ = collides(nx - hw, ny, nz - hw, nx + hw, ny + h, nz + hw);
        if (hitZ) {
            double flush = dz < 0 ? Math.floor(nz - hw) + 1 + hw : Math.floor(nz + hw) - hw;
            nz = !collides(nx - hw, ny, flush - hw, nx + hw, ny + h, flush + hw) ? flush : z;
        }
        onGround = hitY && dy < 0;
        m_6034_(nx, ny, nz);
        if (hitX || hitY || hitZ)
            setDelta(hitX ? 0 : deltaMovement.f_82479_, hitY ? 0 : deltaMovement.f_82480_, hitZ ? 0 : deltaMovement.f_82481_);
    }

    /** Whether a box overlaps any block that stops movement (solid, and not an open door). */
    private boolean collides(double x0, double y0, double z0, double x1, double y1, double z1) {
        for (int bx = (int) Math.floor(x0); bx <= (int) Math.floor(x1 - 1e-7); bx++)
            for (int by = (int) Math.floor(y0); by <= (int) Math.floor(y1 - 1e-7); by++)
                for (int bz = (int) Math.floor(z0); bz <= (int) Math.floor(z1 - 1e-7); bz++) {
                    BlockState state = level.m_8055_(new BlockPos(bx, by, bz));
                    if (!state.m_60795_() && state.m_280296_()
                            && !(state.m_60734_() instanceof DoorBlock door && door.m_52815_(state))) return true;
                }
        return false;
    }

    private void setDelta(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    public boolean m_20096_() { return onGround; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public void m_20334_(double dx, double dy, double dz) { setDelta(dx, dy, dz); }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
    }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public boolean m_20068_() { return noGravity; }

    // ── position and rotation ──

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public int m_146904_() { return (int) Math.floor(y); }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    /**
     * The game discards a non-finite rotation; this stub and m_146926_ store any value.
     */
    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public float m_6080_() { return 0.0F; }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // ── size ──

    public float m_20205_() { return type.m_20680_().f_20377_; }

    public float m_20206_() { return type.m_20680_().f_20378_; }

    public float m_20192_() { return m_20206_() * 0.85F; }

    public double m_20188_() { return y + m_20192_(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public AABB m_20191_() {
        double hw = m_20205_() / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + m_20206_(), z + hw);
    }

    // ── distances ──

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ── state ──

    public Pose m_20089_() { return pose; }

    public void m_20124_(Pose pose) { this.pose = pose; }

    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean m_6047_() { return shiftKeyDown; }

    public void m_20254_(int seconds) {
        // The game shortens this time for living entities by their fire protection; this stub does
        // not.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_5833_() { return false; }

    public boolean m_6087_() { return false; }

    public boolean m_6084_() { return !m_213877_(); }

    public boolean m_213877_() { return removalReason != null; }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_6783_(double distanceSqr) {
        double size = (m_20205_() * 2 + m_20206_()) / 3.0 * 64.0;
        return distanceSqr < size * size;
    }

    // ── names and messages ──

    public void m_6593_(@Nullable Component name) { customName = name; }

    @Nullable
    public Component m_7770_() { return customName; }

    public boolean m_8077_() { return customName != null; }

    public void m_20340_(boolean visible) { customNameVisible = visible; }

    public Component m_7755_() {
        // The game falls back to the type's translatable description; this stub uses a literal of
        // the type's toString().
        return customName != null ? customName : Component.m_237113_(type.toString());
    }

    public void m_213846_(Component message) {
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // The game plays nothing for a silent entity; this stub has no silent flag and always
        // plays the sound.
        level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }
}
