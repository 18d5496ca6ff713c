/*
 * Registers the mod's items with Forge's DeferredRegister. Each public constant hands the register
 * a name and a supplier, and gets back a RegistryObject handle that other code reads with get().
 * No item is built while this class initializes. Each supplier runs when the register fires its
 * registration event, in declaration order. Links between entries go through id strings or
 * RegistryObject lookups, so they resolve only after registration: fillable containers name their
 * filled forms, and drinks receive their empty containers. Behavior lives in the item subclasses;
 * this class only picks each subclass and its constructor arguments.
 */
package com.pritanex.zombieapocalypse.registry;

import com.pritanex.zombieapocalypse.entity.AcidFlaskProjectile;
import com.pritanex.zombieapocalypse.entity.BileGrenadeProjectile;
import com.pritanex.zombieapocalypse.entity.CorrosiveChargeProjectile;
import com.pritanex.zombieapocalypse.entity.ThermiteChargeProjectile;
import com.pritanex.zombieapocalypse.item.BandageItem;
import com.pritanex.zombieapocalypse.item.DuctTapeItem;
import com.pritanex.zombieapocalypse.item.EpinephrineItem;
import com.pritanex.zombieapocalypse.item.FillableContainerItem;
import com.pritanex.zombieapocalypse.item.GunOilItem;
import com.pritanex.zombieapocalypse.item.HeadWeightItem;
import com.pritanex.zombieapocalypse.item.LeatherStripItem;
import com.pritanex.zombieapocalypse.item.MeleeWeaponItem;
import com.pritanex.zombieapocalypse.item.MolotovItem;
import com.pritanex.zombieapocalypse.item.MultiUseDrinkItem;
import com.pritanex.zombieapocalypse.item.PainkillersItem;
import com.pritanex.zombieapocalypse.item.RagItem;
import com.pritanex.zombieapocalypse.item.ReinforcementPlateItem;
import com.pritanex.zombieapocalypse.item.SteroidNeedleItem;
import com.pritanex.zombieapocalypse.item.SweepingAxeItem;
import com.pritanex.zombieapocalypse.item.SweepingSledgehammerItem;
import com.pritanex.zombieapocalypse.item.ThrowableDistractorItem;
import com.pritanex.zombieapocalypse.item.ThrownChargeItem;
import com.pritanex.zombieapocalypse.item.ZipTieItem;
import com.pritanex.zombieapocalypse.util.ModTiers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static fields, so it keeps no instance state, and loading the class just queues the
 * suppliers below.
 */
public class ModItems {
    /**
     * The "lostweapons" namespace prefixes every name registered below, giving ids such as
     * lostweapons:rag. The ids hardcoded in the FillableContainerItem entries must use this same
     * namespace. Names must be valid lowercase resource paths, and registering one name twice
     * makes register throw IllegalArgumentException.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "lostweapons");

    /**
     * Every supplier creates its own Item.Properties inside the lambda, so no Properties object is
     * shared or mutated across entries, and nothing is built until registration calls the lambda.
     */
    public static final RegistryObject<Item> RAG = ITEMS.register("rag", () -> new RagItem(new Item.Properties()));

    public static final RegistryObject<Item> NAIL = ITEMS.register("nail", () -> new Item(new Item.Properties()));
    
    /**
     * Plain Item entries like this one differ only in the m_41487_ argument. The same call recurs
     * below with 16, 8, 6, 4, 2 and 1.
     */
    public static final RegistryObject<Item> BROKEN_GLASS_SHARD = ITEMS.register("broken_glass_shard", () -> new Item(new Item.Properties().m_41487_(16)));

    // Utility Items
    public static final RegistryObject<Item> DUCT_TAPE = ITEMS.register("duct_tape", () -> new DuctTapeItem(new Item.Properties().m_41487_(2)));
    /**
     * ALCOHOL_BOTTLE and WIRE are plain Items with no subclass behavior; they differ from NAIL and
     * SCRAP_METAL only by their m_41487_ value.
     */
    public static final RegistryObject<Item> ALCOHOL_BOTTLE = ITEMS.register("alcohol_bottle", () -> new Item(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> WIRE = ITEMS.register("wire", () -> new Item(new Item.Properties().m_41487_(6)));
    /**
     * LEATHER_STRIP, REINFORCEMENT_PLATE, HEAD_WEIGHT and ZIP_TIE each get their own subclass but
     * default Properties, so any limits they have come from that subclass, not from this
     * registration.
     */
    public static final RegistryObject<Item> LEATHER_STRIP = ITEMS.register("leather_strip", () -> new LeatherStripItem(new Item.Properties()));
    
    public static final RegistryObject<Item> SCRAP_METAL = ITEMS.register("scrap_metal", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> REINFORCEMENT_PLATE = ITEMS.register("reinforcement_plate", () -> new ReinforcementPlateItem(new Item.Properties()));

    public static final RegistryObject<Item> HEAD_WEIGHT = ITEMS.register("head_weight", () -> new HeadWeightItem(new Item.Properties()));
    /**
     * GUN_OIL is one of only two non-consumable entries given m_41503_, here with 3;
     * PURIFICATION_TABLETS is the other.
     */
    public static final RegistryObject<Item> GUN_OIL = ITEMS.register("gun_oil", () -> new GunOilItem(new Item.Properties().m_41503_(3)));
    public static final RegistryObject<Item> ZIP_TIE = ITEMS.register("zip_tie", () -> new ZipTieItem(new Item.Properties()));
    public static final RegistryObject<Item> BANDAGE = ITEMS.register("bandage", () -> new BandageItem(new Item.Properties()));
    /**
     * BOLT and NUT build the same class with identical default Properties, so the two differ only
     * by registry name.
     */
    public static final RegistryObject<Item> BOLT = ITEMS.register("bolt", () -> new ThrowableDistractorItem(new Item.Properties()));
    public static final RegistryObject<Item> NUT = ITEMS.register("nut", () -> new ThrowableDistractorItem(new Item.Properties()));
    
    // Drugs
    public static final RegistryObject<Item> PAINKILLERS = ITEMS.register("painkillers", () -> new PainkillersItem(new Item.Properties().m_41487_(16)));
    /**
     * The three drug entries step their m_41487_ value down from 16 to 8 to 4 and otherwise use
     * default Properties.
     */
    public static final RegistryObject<Item> EPINEPHRINE = ITEMS.register("epinephrine", () -> new EpinephrineItem(new Item.Properties().m_41487_(8)));
    public static final RegistryObject<Item> STEROID_NEEDLE = ITEMS.register("steroid_needle", () -> new SteroidNeedleItem(new Item.Properties().m_41487_(4)));

    // Melee Weapons
    public static final RegistryObject<Item> WOODEN_PLANK_CLUB = ITEMS.register("wooden_plank_club", () -> new MeleeWeaponItem(ModTiers.WOODEN_PLANK_CLUB, 1, -3.0f, new Item.Properties()));

    public static final RegistryObject<Item> NAIL_BOARD = ITEMS.register("nail_board", () -> new MeleeWeaponItem(ModTiers.NAIL_BOARD, 1, -3.0f, new Item.Properties()));

    public static final RegistryObject<Item> GLASS_SHIV = ITEMS.register("glass_shiv", () -> new MeleeWeaponItem(ModTiers.GLASS_SHIV, 1, -1.5f, new Item.Properties()));

    public static final RegistryObject<Item> PIPE = ITEMS.register("pipe", () -> new MeleeWeaponItem(ModTiers.PIPE, 1, -2.8f, new Item.Properties()));

    public static final RegistryObject<Item> SHIV = ITEMS.register("shiv", () -> new MeleeWeaponItem(ModTiers.SHIV, 1, -1.5f, new Item.Properties()));

    public static final RegistryObject<Item> BROKEN_BOTTLE = ITEMS.register("broken_bottle", () -> new MeleeWeaponItem(ModTiers.BROKEN_BOTTLE, 1, -1.5f, new Item.Properties()));

    public static final RegistryObject<Item> BASEBALL_BAT = ITEMS.register("baseball_bat", () -> new MeleeWeaponItem(ModTiers.BASEBALL_BAT, 1, -2.4f, new Item.Properties()));

    public static final RegistryObject<Item> NAIL_BAT = ITEMS.register("nail_bat", () -> new MeleeWeaponItem(ModTiers.NAIL_BAT, 1, -2.4f, new Item.Properties()));

    public static final RegistryObject<Item> LEAD_PIPE = ITEMS.register("lead_pipe", () -> new MeleeWeaponItem(ModTiers.LEAD_PIPE, 1, -2.8f, new Item.Properties()));

    public static final RegistryObject<Item> BARBED_BAT = ITEMS.register("barbed_bat", () -> new MeleeWeaponItem(ModTiers.BARBED_BAT, 1, -2.4f, new Item.Properties()));

    public static final RegistryObject<Item> MACHETE = ITEMS.register("machete", () -> new MeleeWeaponItem(ModTiers.MACHETE, 1, -2.4f, new Item.Properties()));

    /**
     * HATCHET uses AxeItem with a float damage of 1.0f. AxeItem adds -3.0f to the player's base
     * attack speed of 4.0, giving 1.0 attack per second. Its override scales durability per stack.
     * The m_41782_() check runs first, so m_41783_() is only read when it passes. A true
     * "Reinforced" flag multiplies super.getMaxDamage by 1.5f before rounding: 250 becomes 375,
     * and 251 becomes round(376.5) = 377. Mixing 1.5f and 1 makes the ternary a float, so
     * Math.round(float) returns the int.
     */
    public static final RegistryObject<Item> HATCHET = ITEMS.register("hatchet", () -> new AxeItem(ModTiers.HATCHET, 1.0f, -3.0f, new Item.Properties()
            ) { @Override public int getMaxDamage(ItemStack stack) { return Math.round(super.getMaxDamage(stack) * (stack.m_41782_() && stack.m_41783_().m_128471_("Reinforced") ? 1.5f : 1)); } }); // reinforced: +50% durability

    public static final RegistryObject<Item> ARMY_KNIFE = ITEMS.register("army_knife", () -> new MeleeWeaponItem(ModTiers.ARMY_KNIFE, 1, -1.5f, new Item.Properties()));

    public static final RegistryObject<Item> SURVIVAL_KNIFE = ITEMS.register("survival_knife", () -> new MeleeWeaponItem(ModTiers.SURVIVAL_KNIFE, 1, -2.0f, new Item.Properties()));

    public static final RegistryObject<Item> RUSTY_KNIFE = ITEMS.register("rusty_knife", () -> new MeleeWeaponItem(ModTiers.RUSTY_KNIFE, 1, -1.5f, new Item.Properties()));

    // More melee weapons, including sweeping ones
    public static final RegistryObject<Item> SLEDGEHAMMER = ITEMS.register("sledgehammer", () -> new SweepingSledgehammerItem(ModTiers.SLEDGEHAMMER, 1, -3.2f, new Item.Properties()));
    public static final RegistryObject<Item> FIRE_AXE = ITEMS.register("fire_axe", () -> new SweepingAxeItem(ModTiers.FIRE_AXE, 1, -3.0f, new Item.Properties()));
    public static final RegistryObject<Item> TIRE_IRON = ITEMS.register("tire_iron", () -> new MeleeWeaponItem(ModTiers.TIRE_IRON, 1, -2.6f, new Item.Properties()));
    public static final RegistryObject<Item> BOX_CUTTER = ITEMS.register("box_cutter", () -> new MeleeWeaponItem(ModTiers.BOX_CUTTER, 1, -1.5f, new Item.Properties()));
    public static final RegistryObject<Item> WRENCH = ITEMS.register("wrench", () -> new MeleeWeaponItem(ModTiers.WRENCH, 1, -2.6f, new Item.Properties()));

    // Throwables
    public static final RegistryObject<Item> MOLOTOV_COCKTAIL = ITEMS.register("molotov_cocktail", () -> new MolotovItem(new Item.Properties().m_41487_(4)));
    /**
     * Each ThrownChargeItem receives a projectile constructor reference, so one item class is
     * paired with four projectile types. The four entries differ only in that reference and their
     * m_41487_ value: 8, 4, 16, 16. A new charge needs only another ::new reference here.
     */
    public static final RegistryObject<Item> CORROSIVE_CHARGE = ITEMS.register("corrosive_charge", () -> new ThrownChargeItem(new Item.Properties().m_41487_(8), CorrosiveChargeProjectile::new));
    public static final RegistryObject<Item> LIQUID_THERMITE = ITEMS.register("liquid_thermite", () -> new ThrownChargeItem(new Item.Properties().m_41487_(4), ThermiteChargeProjectile::new));
    public static final RegistryObject<Item> ACID_FLASK = ITEMS.register("acid_flask", () -> new ThrownChargeItem(new Item.Properties().m_41487_(16), AcidFlaskProjectile::new));
    public static final RegistryObject<Item> BILE_GRENADE = ITEMS.register("bile_grenade", () -> new ThrownChargeItem(new Item.Properties().m_41487_(16), BileGrenadeProjectile::new));

    /* === Plastic water bottle === */
    public static final RegistryObject<Item> PLASTIC_BOTTLE =
            ITEMS.register("plastic_bottle", () -> new FillableContainerItem(
                    new Item.Properties().m_41487_(16),    // stack x 16
                    "lostweapons:plastic_water_bottle"));

    /* === Empty canteens and thermos === */
    public static final RegistryObject<Item> EMPTY_METAL_CANTEEN =
            ITEMS.register("empty_metal_canteen", () -> new FillableContainerItem(
                    new Item.Properties().m_41487_(1),    // stack x 1
                    "lostweapons:metal_canteen"));
    /**
     * Each empty container names its filled counterpart by a full id string, not a RegistryObject.
     * plastic_bottle points at lostweapons:plastic_water_bottle, and each empty canteen or thermos
     * points at its own name without the empty_ prefix. If a filled entry is renamed and the
     * string is not, the string names an id nothing registers, and the compiler cannot catch it.
     */
    public static final RegistryObject<Item> EMPTY_EXPEDITION_CANTEEN =
            ITEMS.register("empty_expedition_canteen", () -> new FillableContainerItem(
                    new Item.Properties().m_41487_(1),    // stack x 1
                    "lostweapons:expedition_canteen"));
    /**
     * EMPTY_HIKERS_THERMOS names only lostweapons:hikers_thermos as its filled form, even though
     * RAMEN_THERMOS also links back to this empty item.
     */
    public static final RegistryObject<Item> EMPTY_HIKERS_THERMOS =
            ITEMS.register("empty_hikers_thermos", () -> new FillableContainerItem(
                    new Item.Properties().m_41487_(1),    // stack x 1
                    "lostweapons:hikers_thermos"));

    /**
     * The second argument wraps the empty container's RegistryObject in a lambda, so get() runs
     * only when that supplier is invoked, never when this field initializes. The last argument is
     * false for each pure drink and true for each MultiUseDrinkItem entry that also sets
     * FoodProperties through m_41489_.
     */
    public static final RegistryObject<Item> PLASTIC_WATER_BOTTLE = ITEMS.register("plastic_water_bottle", () -> new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(5),
                    () -> PLASTIC_BOTTLE.get(), false));
    /**
     * Every MultiUseDrinkItem entry pairs m_41487_(1) with an m_41503_ count. That count is 5 for
     * the plastic bottle and metal canteen, 9 for the expedition canteen, 2 for both thermoses, 4
     * for trail mix and 3 for maple syrup.
     */
    public static final RegistryObject<Item> METAL_CANTEEN = ITEMS.register("metal_canteen", () -> new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(5),
                    () -> EMPTY_METAL_CANTEEN.get(), false));
    public static final RegistryObject<Item> EXPEDITION_CANTEEN = ITEMS.register("expedition_canteen", () -> new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(9),
                    () -> EMPTY_EXPEDITION_CANTEEN.get(), false));
    /**
     * HIKERS_THERMOS and RAMEN_THERMOS pass the same empty-container supplier, so both link back
     * to one shared empty item.
     */
    public static final RegistryObject<Item> HIKERS_THERMOS = ITEMS.register("hikers_thermos", () -> new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(2),
                    () -> EMPTY_HIKERS_THERMOS.get(), false));
    /**
     * RAMEN_THERMOS is the only entry with an empty container whose last argument is true. It
     * matches the plain thermos in m_41503_(2) and differs in also carrying FoodProperties.
     */
    public static final RegistryObject<Item> RAMEN_THERMOS = ITEMS.register("ramen_thermos", () -> new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(2).m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(.6f).m_38767_()),
                    () -> EMPTY_HIKERS_THERMOS.get(), true));

    /**
     * PURIFICATION_TABLETS is a plain Item, so nothing in this registration attaches behavior to
     * its m_41503_(12) value.
     */
    public static final RegistryObject<Item> PURIFICATION_TABLETS = ITEMS.register("purification_tablets", () -> new Item(new Item.Properties().m_41487_(1).m_41503_(12)));


    // Drinks, Food, & Food Items
    public static final RegistryObject<Item> ENERGY_DRINK = ITEMS.register("energy_drink", () -> new Item(new Item.Properties().m_41487_(4).m_41489_(
            new FoodProperties.Builder().m_38760_(1).m_38758_(.1f).m_38765_().effect(() -> new MobEffectInstance(MobEffects.f_19596_, 6000, 0), 1.0f).effect(() -> new MobEffectInstance(MobEffects.f_19598_, 6000, 0), 1.0f).effect(() -> new MobEffectInstance(MobEffects.f_19606_, 6000, 0), 1.0f).m_38767_())));
    /**
     * HONEY_PACKET is the only snack here that calls m_38766_() on its builder. Every
     * FoodProperties chain ends in m_38767_(), which turns the builder into the object passed to
     * m_41489_.
     */
    public static final RegistryObject<Item> HONEY_PACKET = ITEMS.register("honey_packet", () -> new Item(new Item.Properties().m_41487_(16).m_41489_
            (new FoodProperties.Builder().m_38760_(3).m_38758_(.2f).m_38766_().m_38767_())));
    /**
     * PORK_RINDS uses the same m_38760_ and m_38758_ values as RAMEN_THERMOS but is a single-use
     * plain Item.
     */
    public static final RegistryObject<Item> PORK_RINDS = ITEMS.register("pork_rinds", () -> new Item(new Item.Properties().m_41487_(8).m_41489_
            (new FoodProperties.Builder().m_38760_(5).m_38758_(.6f).m_38767_())));
    /**
     * SLIM_JIM and PEANUT_BUTTER_CRACKERS both use m_41487_(8) and differ only in their m_38758_
     * argument.
     */
    public static final RegistryObject<Item> SLIM_JIM = ITEMS.register("slim_jim", () -> new Item(new Item.Properties().m_41487_(8).m_41489_
            (new FoodProperties.Builder().m_38760_(4).m_38758_(.4f).m_38767_())));
    // Smoked Meats
    public static final RegistryObject<Item> SMOKED_PORKCHOP = ITEMS.register("smoked_porkchop", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(5).m_38758_(.8f).m_38757_().m_38767_())));
    /**
     * The five smoked meats call m_38757_() before building; the two smoked fish entries do not.
     * None of the smoked entries calls m_41487_, so each keeps the Properties default.
     */
    public static final RegistryObject<Item> SMOKED_BEEF = ITEMS.register("smoked_beef", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(5).m_38758_(.8f).m_38757_().m_38767_())));
    public static final RegistryObject<Item> SMOKED_CHICKEN = ITEMS.register("smoked_chicken", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(3).m_38758_(.6f).m_38757_().m_38767_())));
    public static final RegistryObject<Item> SMOKED_MUTTON = ITEMS.register("smoked_mutton", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(3).m_38758_(.8f).m_38757_().m_38767_())));
    public static final RegistryObject<Item> SMOKED_RABBIT = ITEMS.register("smoked_rabbit", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(2).m_38758_(.6f).m_38757_().m_38767_())));
    /**
     * SMOKED_COD shares m_38760_(2) and m_38758_(.6f) with SMOKED_RABBIT and differs only by
     * lacking m_38757_().
     */
    public static final RegistryObject<Item> SMOKED_COD = ITEMS.register("smoked_cod", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(2).m_38758_(.6f).m_38767_())));
    public static final RegistryObject<Item> SMOKED_SALMON = ITEMS.register("smoked_salmon", () -> new Item(new Item.Properties().m_41489_
            (new FoodProperties.Builder().m_38760_(3).m_38758_(.8f).m_38767_())));
    
    // Trail mix (4 charges, uses the eating animation)
    public static final RegistryObject<Item> TRAIL_MIX = ITEMS.register("trail_mix", () ->
            new MultiUseDrinkItem(
                    new Item.Properties().m_41487_(1).m_41503_(4).m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(.2f).m_38767_()),
                    null,   // no empty container
                    true
            ) { @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.EAT; } });
    public static final RegistryObject<Item> PEANUT_BUTTER_CRACKERS = ITEMS.register("peanut_butter_crackers", () -> new Item(new Item.Properties().m_41487_(8).m_41489_
            (new FoodProperties.Builder().m_38760_(4).m_38758_(.5f).m_38767_())));
    /**
     * Both this entry and TRAIL_MIX pass null where the drinks pass an empty-container supplier.
     * TRAIL_MIX also overrides m_6164_ to return UseAnim.EAT for every stack, but this entry does
     * not, so it keeps whatever MultiUseDrinkItem returns.
     */
    public static final RegistryObject<Item> BOTTLE_OF_MAPLE_SYRUP =
            ITEMS.register("bottle_of_maple_syrup", () ->
                    new MultiUseDrinkItem(
                            new Item.Properties().m_41487_(1).m_41503_(3).m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(.2f).m_38767_()),
                            null,   // no empty container
                            true
                    ));

    /**
     * INSTANT_NOODLES uses the same m_38760_(3) and m_38758_(.6f) pair as SMOKED_CHICKEN, without
     * m_38757_(), and with m_41487_(8).
     */
    public static final RegistryObject<Item> INSTANT_NOODLES = ITEMS.register("instant_noodles", () -> new Item(
            new Item.Properties().m_41487_(8).m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(.6f).m_38767_())));

    // Spawn Egg
    public static final RegistryObject<Item> SURVIVOR_SPAWN_EGG = ITEMS.register("survivor_spawn_egg", () -> new ForgeSpawnEggItem(ModEntityTypes.SURVIVOR, 0x7A5C3A, 0x3D3D3D, new Item.Properties()));

}
