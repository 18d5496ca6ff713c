// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected final FoodData f_36095_ = new FoodData();
    /** Statistics awarded to this player (the game keeps them in a stats counter). */
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    @Nullable public AbstractContainerMenu f_36096_;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22283_, 4.0);
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return f_36095_; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** Creative means instant building in this stand-in (the game ties both to the game mode). */
    public boolean m_7500_() { return abilities.f_35937_; }

    /** The stand-in has no spectator mode. */
    @Override
    public boolean m_5833_() { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The invulnerable ability blocks every source here; the game lets damage that bypasses
        // invulnerability through and also applies its other player damage rules.
        return !abilities.f_35934_ && super.m_6469_(source, amount);
    }

    @Override
    public float m_20192_() { return m_6047_() ? 1.27F : 1.62F; }

    // Main hand is the selected hotbar slot, like the game.
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public OptionalInt m_5893_(@Nullable MenuProvider provider) { return OptionalInt.empty(); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public int statValue(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    /**
     * includeThrowerName is ignored and there is no random spread; the game records the thrower
     * when it is set.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        if (food != null) f_36095_.m_38707_(food.m_38744_(), food.m_38745_());
        return super.m_5584_(level, stack);
    }

    /** Picks up item entities it touches, like the game's player tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ || m_21224_()) return;
        // Grows one block on every axis; the game grows the box by only half a block vertically,
        // and uses the vehicle's box when riding.
        AABB reach = m_20191_().m_82400_(1.0);
        for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, reach, e -> !e.m_213877_())) item.m_6123_(this);
    }
}
