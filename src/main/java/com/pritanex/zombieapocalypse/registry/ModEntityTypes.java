/*
 * Declares the mod's entity types as entries of one DeferredRegister in the lostweapons namespace,
 * so each id resolves as lostweapons:<name>. Each field pairs a registry name with a supplier
 * lambda that runs a builder chain, so the EntityType is built only when Forge fires the
 * entity-type registry event for a register attached to the mod event bus. Other code reaches the
 * types through the RegistryObject fields, whose get() succeeds only after that event. Every entry
 * except the survivor uses MobCategory.MISC.
 */
package com.pritanex.zombieapocalypse.registry;

import com.pritanex.zombieapocalypse.entity.AcidFlaskProjectile;
import com.pritanex.zombieapocalypse.entity.BileGrenadeProjectile;
import com.pritanex.zombieapocalypse.entity.CorrosiveChargeProjectile;
import com.pritanex.zombieapocalypse.entity.DistractionProjectile;
import com.pritanex.zombieapocalypse.entity.FireParticleEntity;
import com.pritanex.zombieapocalypse.entity.MolotovProjectile;
import com.pritanex.zombieapocalypse.entity.ThermiteChargeProjectile;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {

    /**
     * Referencing this field initialises the class, which queues every entry below in declaration
     * order before the register can be attached to the bus.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lostweapons");

    /**
     * The explicit type witness makes the constructor reference match the field's
     * EntityType<MolotovProjectile>, and the string passed to the final m_20712_ call repeats the
     * registry name, a pattern every entry follows.
     */
    public static final RegistryObject<EntityType<MolotovProjectile>> MOLOTOV_PROJECTILE =
            ENTITY_TYPES.register("molotov_projectile",
                    () -> EntityType.Builder.<MolotovProjectile>m_20704_(MolotovProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("molotov_projectile"));

    /**
     * Unlike the projectile entries, this one passes 0.1F twice to m_20699_ and 1 rather than 10
     * to m_20717_.
     */
    public static final RegistryObject<EntityType<FireParticleEntity>> FIRE_PARTICLE =
            ENTITY_TYPES.register("fire_particle",
                    () -> EntityType.Builder.<FireParticleEntity>m_20704_(FireParticleEntity::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F)
                            .m_20702_(4)
                            .m_20717_(1)
                            .m_20712_("fire_particle"));

    /**
     * Same numbers as the molotov entry, value for value; only the name, constructor and generic
     * type differ.
     */
    public static final RegistryObject<EntityType<DistractionProjectile>> DISTRACTION_PROJECTILE =
            ENTITY_TYPES.register("distraction_projectile",
                    () -> EntityType.Builder.<DistractionProjectile>m_20704_(DistractionProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(10)
                            .m_20712_("distraction_projectile"));

    /**
     * The corrosive, thermite, acid and bile entries pass 6 to m_20702_ where the molotov and
     * distraction entries pass 4; otherwise they match the molotov chain.
     */
    public static final RegistryObject<EntityType<CorrosiveChargeProjectile>> CORROSIVE_CHARGE_PROJECTILE =
            ENTITY_TYPES.register("corrosive_charge_projectile",
                    () -> EntityType.Builder.<CorrosiveChargeProjectile>m_20704_(CorrosiveChargeProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(6)
                            .m_20717_(10)
                            .m_20712_("corrosive_charge_projectile"));

    public static final RegistryObject<EntityType<ThermiteChargeProjectile>> THERMITE_CHARGE_PROJECTILE =
            ENTITY_TYPES.register("thermite_charge_projectile",
                    () -> EntityType.Builder.<ThermiteChargeProjectile>m_20704_(ThermiteChargeProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(6)
                            .m_20717_(10)
                            .m_20712_("thermite_charge_projectile"));

    /**
     * Identical chain to the thermite entry apart from name, constructor and generic type.
     */
    public static final RegistryObject<EntityType<AcidFlaskProjectile>> ACID_FLASK_PROJECTILE =
            ENTITY_TYPES.register("acid_flask_projectile",
                    () -> EntityType.Builder.<AcidFlaskProjectile>m_20704_(AcidFlaskProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(6)
                            .m_20717_(10)
                            .m_20712_("acid_flask_projectile"));

    /**
     * The last projectile entry repeats the acid flask numbers exactly.
     */
    public static final RegistryObject<EntityType<BileGrenadeProjectile>> BILE_GRENADE_PROJECTILE =
            ENTITY_TYPES.register("bile_grenade_projectile",
                    () -> EntityType.Builder.<BileGrenadeProjectile>m_20704_(BileGrenadeProjectile::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(6)
                            .m_20717_(10)
                            .m_20712_("bile_grenade_projectile"));

    /**
     * There is no type witness here, so the generic type is inferred from SurvivorEntity::new and
     * the field type. It uses CREATURE instead of MISC, passes 0.6F and 1.95F to m_20699_, and
     * makes no m_20717_ call, so the builder keeps its own setting for that value.
     */
    public static final RegistryObject<EntityType<SurvivorEntity>> SURVIVOR =
            ENTITY_TYPES.register("survivor",
                    () -> EntityType.Builder.m_20704_(SurvivorEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("survivor"));

    /**
     * The corpse uses MISC rather than the survivor's CREATURE, passes 0.8F and 0.3F to m_20699_,
     * and, like the survivor, passes 10 to m_20702_ and skips m_20717_.
     */
    public static final RegistryObject<EntityType<SurvivorCorpseEntity>> SURVIVOR_CORPSE =
            ENTITY_TYPES.register("survivor_corpse",
                    () -> EntityType.Builder.<SurvivorCorpseEntity>m_20704_(SurvivorCorpseEntity::new, MobCategory.MISC)
                            .m_20699_(0.8F, 0.3F)
                            .m_20702_(10)
                            .m_20712_("survivor_corpse"));
}
