// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Arrow> f_20548_ = Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("arrow");
    public static final EntityType<Cat> f_20553_ = Builder.<Cat>m_20704_(Cat::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F).m_20712_("cat");
    public static final EntityType<Fox> f_20452_ = Builder.<Fox>m_20704_(Fox::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F).m_20712_("fox");
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    public static final EntityType<Parrot> f_20507_ = Builder.<Parrot>m_20704_(Parrot::new, MobCategory.CREATURE).m_20699_(0.5F, 0.9F).m_20712_("parrot");
    public static final EntityType<Wolf> f_20499_ = Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F).m_20712_("wolf");
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    static {
        // Only these five types get default attributes in this stub. The game's DefaultAttributes
        // holds a supplier for every vanilla living type.
        DefaultAttributes.put(f_20553_, Cat.m_28168_().m_22265_());
        DefaultAttributes.put(f_20452_, Fox.m_28659_().m_22265_());
        DefaultAttributes.put(f_20507_, Parrot.m_29438_().m_22265_());
        DefaultAttributes.put(f_20499_, Wolf.m_30425_().m_22265_());
        DefaultAttributes.put(f_20532_, Player.m_36340_().m_22265_());
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    /**
     * The tracking range and update interval are accepted but dropped here. The game keeps both on
     * each entity type for server-side tracking.
     */
    EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions,
               int clientTrackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
    }

    /** A new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    public EntityDimensions m_20680_() { return dimensions; }

    public MobCategory m_20674_() { return category; }

    /** "<namespace>:entities/<path>" from the registry name, like the game. */
    public ResourceLocation m_20677_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key == null ? new ResourceLocation("minecraft", "entities/" + id)
                : new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
    }

    @Override
    public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, clientTrackingRange, updateInterval, id);
        }
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
