/*
 * Builds and registers one creative-mode tab under the "lostweapons" namespace through a Forge
 * DeferredRegister. The tab is described by a builder chain inside a supplier, so nothing is
 * constructed when the class loads; the DeferredRegister runs the supplier when its registry is
 * populated. Inside, the builder receives a translatable component, an icon supplier and a lambda
 * that hands the listed ModItems entries to its output.
 */
package com.pritanex.zombieapocalypse.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    /**
     * The namespace "lostweapons" combines with each name given to register, so the tab's id
     * becomes lostweapons:zombie_apocalypse_tab; Forge creates the entries only after this
     * DeferredRegister has been attached to a mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "lostweapons");

    /**
     * The RegistryObject is a handle that stays empty until registration has run, so get() on it
     * must wait until then. The icon and contents lambdas call ModItems get() themselves, so item
     * handles are read only when the builder invokes them, not when this field is initialised.
     */
    public static final RegistryObject<CreativeModeTab> ZOMBIE_APOCALYPSE_TAB = CREATIVE_MODE_TABS.register("zombie_apocalypse_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.lostweapons.tab"))
                    .m_257737_(() -> new ItemStack(ModItems.NAIL_BAT.get()))
                    .m_257501_((parameters, output) -> {
                        // Each line resolves one ModItems handle and passes the item to
                        // output.m_246326_, one call per item across 69 calls. Items reach output
                        // in exactly this sequence, so a new item goes in as its own line at the
                        // wanted spot, and every ModItems field named here must already be
                        // registered, because get() runs inside this lambda.
                        output.m_246326_(ModItems.RAG.get());
                        output.m_246326_(ModItems.NAIL.get());
                        output.m_246326_(ModItems.BROKEN_GLASS_SHARD.get());
                        output.m_246326_(ModItems.DUCT_TAPE.get());
                        output.m_246326_(ModItems.ALCOHOL_BOTTLE.get());
                        output.m_246326_(ModItems.WIRE.get());
                        output.m_246326_(ModItems.LEATHER_STRIP.get());
                        output.m_246326_(ModItems.SCRAP_METAL.get());
                        output.m_246326_(ModItems.REINFORCEMENT_PLATE.get());
                        output.m_246326_(ModItems.HEAD_WEIGHT.get());
                        output.m_246326_(ModItems.GUN_OIL.get());
                        output.m_246326_(ModItems.ZIP_TIE.get());
                        output.m_246326_(ModItems.BANDAGE.get());
                        output.m_246326_(ModItems.BOLT.get());
                        output.m_246326_(ModItems.NUT.get());
                        output.m_246326_(ModItems.PAINKILLERS.get());
                        output.m_246326_(ModItems.EPINEPHRINE.get());
                        output.m_246326_(ModItems.STEROID_NEEDLE.get());
                        output.m_246326_(ModItems.WOODEN_PLANK_CLUB.get());
                        output.m_246326_(ModItems.NAIL_BOARD.get());
                        output.m_246326_(ModItems.GLASS_SHIV.get());
                        output.m_246326_(ModItems.SHIV.get());
                        output.m_246326_(ModItems.BROKEN_BOTTLE.get());
                        output.m_246326_(ModItems.PIPE.get());
                        output.m_246326_(ModItems.BASEBALL_BAT.get());
                        // NAIL_BAT is passed here and also used by the icon supplier above, so
                        // renaming or removing it in ModItems affects both places.
                        output.m_246326_(ModItems.NAIL_BAT.get());
                        output.m_246326_(ModItems.BARBED_BAT.get());
                        output.m_246326_(ModItems.LEAD_PIPE.get());
                        output.m_246326_(ModItems.MACHETE.get());
                        output.m_246326_(ModItems.HATCHET.get());
                        output.m_246326_(ModItems.ARMY_KNIFE.get());
                        output.m_246326_(ModItems.SURVIVAL_KNIFE.get());
                        output.m_246326_(ModItems.RUSTY_KNIFE.get());
                        output.m_246326_(ModItems.SLEDGEHAMMER.get());
                        output.m_246326_(ModItems.FIRE_AXE.get());
                        output.m_246326_(ModItems.TIRE_IRON.get());
                        output.m_246326_(ModItems.BOX_CUTTER.get());
                        output.m_246326_(ModItems.WRENCH.get());
                        output.m_246326_(ModItems.MOLOTOV_COCKTAIL.get());
                        output.m_246326_(ModItems.CORROSIVE_CHARGE.get());
                        output.m_246326_(ModItems.LIQUID_THERMITE.get());
                        output.m_246326_(ModItems.ACID_FLASK.get());
                        output.m_246326_(ModItems.BILE_GRENADE.get());
                        // Empty and filled containers are separate ModItems entries, and each is
                        // passed with its own call, so a new container variant needs its own line.
                        output.m_246326_(ModItems.PLASTIC_BOTTLE.get());
                        output.m_246326_(ModItems.PLASTIC_WATER_BOTTLE.get());
                        output.m_246326_(ModItems.EMPTY_METAL_CANTEEN.get());
                        output.m_246326_(ModItems.METAL_CANTEEN.get());
                        output.m_246326_(ModItems.EMPTY_EXPEDITION_CANTEEN.get());
                        output.m_246326_(ModItems.EXPEDITION_CANTEEN.get());
                        output.m_246326_(ModItems.EMPTY_HIKERS_THERMOS.get());
                        output.m_246326_(ModItems.HIKERS_THERMOS.get());
                        output.m_246326_(ModItems.RAMEN_THERMOS.get());
                        output.m_246326_(ModItems.PURIFICATION_TABLETS.get());
                        output.m_246326_(ModItems.ENERGY_DRINK.get());
                        output.m_246326_(ModItems.HONEY_PACKET.get());
                        output.m_246326_(ModItems.PORK_RINDS.get());
                        output.m_246326_(ModItems.SLIM_JIM.get());
                        output.m_246326_(ModItems.SMOKED_PORKCHOP.get());
                        output.m_246326_(ModItems.SMOKED_BEEF.get());
                        output.m_246326_(ModItems.SMOKED_CHICKEN.get());
                        output.m_246326_(ModItems.SMOKED_MUTTON.get());
                        output.m_246326_(ModItems.SMOKED_RABBIT.get());
                        output.m_246326_(ModItems.SMOKED_COD.get());
                        output.m_246326_(ModItems.SMOKED_SALMON.get());
                        output.m_246326_(ModItems.TRAIL_MIX.get());
                        output.m_246326_(ModItems.PEANUT_BUTTER_CRACKERS.get());
                        output.m_246326_(ModItems.BOTTLE_OF_MAPLE_SYRUP.get());
                        output.m_246326_(ModItems.INSTANT_NOODLES.get());
                        // SURVIVOR_SPAWN_EGG is the last item passed; after this lambda closes,
                        // the m_257652_ call ends the chain and returns the CreativeModeTab that
                        // the registered supplier hands back.
                        output.m_246326_(ModItems.SURVIVOR_SPAWN_EGG.get());
                    })
                    .m_257652_());
}
