/*
 * Models a dead survivor as a world entity with 27 item slots that falls until it lands and then
 * removes itself. Items enter through addItem and leave through takeBestItem, through the chest
 * menu opened on interaction, or through dropRemainingItems when despawnTimer runs out. Every
 * player who opens the corpse while another still has it open shares one SimpleContainer, and that
 * container's listener writes its slots back into inventory, so the menu and the direct methods
 * work on the same items.
 */
package com.pritanex.zombieapocalypse.entity.survivor.corpse;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class SurvivorCorpseEntity extends Entity {

    private static final EntityDataAccessor<String> DATA_SURVIVOR_NAME =
        SynchedEntityData.m_135353_(SurvivorCorpseEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> DATA_SKIN_INDEX =
        SynchedEntityData.m_135353_(SurvivorCorpseEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Fixed 27 slots; empty slots hold ItemStack.f_41583_ rather than null, and every scan below
     * tests emptiness with m_41619_.
     */
    private final NonNullList<ItemStack> inventory = NonNullList.m_122780_(27, ItemStack.f_41583_);
    /**
     * Counts down once per m_8119_ call while m_5776_ reports false; at zero the items are dropped
     * and the corpse removed.
     */
    private int despawnTimer = 6000;
    /**
     * Set by any take or open, even when nothing was found; with an empty inventory it allows
     * early removal.
     */
    private boolean hasBeenSearched = false;
    /**
     * Stays null until the first open, and is rebuilt only when no player still has a ChestMenu
     * over it.
     */
    private SimpleContainer searchContainer; // one for all players searching the corpse at once

    public SurvivorCorpseEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        this.f_19794_ = false;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_SURVIVOR_NAME, "Survivor");
        this.f_19804_.m_135372_(DATA_SKIN_INDEX, 0);
    }

    /**
     * Also sets the display name to the name plus " (dead)", so "Scout" gives "Scout (dead)".
     * Loading a saved name goes through here too.
     */
    public void setSurvivorName(String name) {
        this.f_19804_.m_135381_(DATA_SURVIVOR_NAME, name);
        this.m_6593_(Component.m_237113_(name + " (dead)"));
        this.m_20340_(true);
    }

    public String getSurvivorName() {
        return this.f_19804_.m_135370_(DATA_SURVIVOR_NAME);
    }

    public void setSkinIndex(int index) {
        this.f_19804_.m_135381_(DATA_SKIN_INDEX, index);
    }

    public int getSkinIndex() {
        return this.f_19804_.m_135370_(DATA_SKIN_INDEX);
    }

    /**
     * Copies the stack into the first empty slot; when all 27 are filled, the stack goes to
     * Containers.m_18992_ at the corpse position instead.
     */
    public void addItem(ItemStack stack) {
        for (int i = 0; i < this.inventory.size(); i++) {
            if (this.inventory.get(i).m_41619_()) {
                this.inventory.set(i, stack.m_41777_());
                return;
            }
        }
        Containers.m_18992_(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
    }

    /**
     * Scans twice: pass 0 takes only stacks preferFilter accepts, pass 1 takes any non-empty
     * stack. With [bread, empty, pistol] and a filter matching the pistol, pass 0 skips the bread
     * and returns the pistol. The slot is emptied; an empty inventory returns f_41583_ but still
     * marks the corpse searched.
     */
    public ItemStack takeBestItem(Predicate<ItemStack> preferFilter) {
        this.hasBeenSearched = true;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < this.inventory.size(); i++) {
                ItemStack stack = this.inventory.get(i);
                if (!stack.m_41619_() && (pass != 0 || preferFilter.test(stack))) {
                    ItemStack taken = stack.m_41777_();
                    this.inventory.set(i, ItemStack.f_41583_);
                    return taken;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    public boolean isFullySearched() {
        return this.hasBeenSearched && this.isInventoryEmpty();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        } else if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        } else {
            if (player instanceof ServerPlayer serverPlayer) {
                this.hasBeenSearched = true;
                String name = this.getSurvivorName();
                serverPlayer.m_5893_(new SimpleMenuProvider((containerId, playerInv, menuPlayer) -> {
                    // Reuses the container while someone still has it open, so concurrent
                    // searchers see the same slots; otherwise it rebuilds from inventory so items
                    // taken by takeBestItem in between are reflected.
                    if (!this.isBeingSearched()) {
                        this.searchContainer = new SimpleContainer(this.inventory.toArray(new ItemStack[0]));
                        // On each change, copies container slots back into inventory, bounded by
                        // the smaller of the two sizes.
                        this.searchContainer.m_19164_(source -> {
                            for (int i = 0; i < Math.min(source.m_6643_(), this.inventory.size()); i++) {
                                this.inventory.set(i, source.m_8020_(i));
                            }
                        });
                    }
                    return ChestMenu.m_39237_(containerId, playerInv, this.searchContainer);
                }, Component.m_237113_("Searching " + name + "...")));
            }
            return InteractionResult.CONSUME;
        }
    }

    @Override
    public void m_8119_() {
        // Adds 0.04 downward speed per call while m_20096_ is false and zeroes motion once it is
        // true, before applying the motion.
        super.m_8119_();
        if (!this.m_20096_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        } else {
            this.m_20256_(Vec3.f_82478_);
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (!this.m_9236_().m_5776_()) {
            this.despawnTimer--;
            // Expiry comes first and drops remaining items before removal; otherwise removal waits
            // until the corpse is searched, empty, and no open menu still uses the shared
            // container.
            if (this.despawnTimer <= 0) {
                this.dropRemainingItems();
                this.m_146870_();
            } else if (this.hasBeenSearched && this.isInventoryEmpty() && !this.isBeingSearched()) {
                this.m_146870_();
            }
        }
    }

    private boolean isBeingSearched() {
        // Checks every entry of m_6907_ for a ChestMenu backed by this exact container instance;
        // false before any container exists.
        return this.searchContainer != null && this.m_9236_().m_6907_().stream()
            .anyMatch(p -> p.f_36096_ instanceof ChestMenu menu && menu.m_39261_() == this.searchContainer);
    }

    private boolean isInventoryEmpty() {
        for (ItemStack stack : this.inventory) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    private void dropRemainingItems() {
        for (int i = 0; i < this.inventory.size(); i++) {
            ItemStack stack = this.inventory.get(i);
            if (!stack.m_41619_()) {
                Containers.m_18992_(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
                this.inventory.set(i, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each key is applied only when present, so a missing key keeps the current value; items
        // are read only when "Items" exists with tag type 9.
        if (tag.m_128441_("SurvivorName")) {
            this.setSurvivorName(tag.m_128461_("SurvivorName"));
        }
        if (tag.m_128441_("SkinIndex")) {
            this.setSkinIndex(tag.m_128451_("SkinIndex"));
        }
        if (tag.m_128441_("DespawnTimer")) {
            this.despawnTimer = tag.m_128451_("DespawnTimer");
        }
        if (tag.m_128441_("Searched")) {
            this.hasBeenSearched = tag.m_128471_("Searched");
        }
        if (tag.m_128425_("Items", 9)) {
            ContainerHelper.m_18980_(tag, this.inventory);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128359_("SurvivorName", this.getSurvivorName());
        tag.m_128405_("SkinIndex", this.getSkinIndex());
        tag.m_128405_("DespawnTimer", this.despawnTimer);
        tag.m_128379_("Searched", this.hasBeenSearched);
        ContainerHelper.m_18973_(tag, this.inventory);
    }

    @Override
    public boolean m_6783_(double distance) {
        return distance < 4096.0;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
