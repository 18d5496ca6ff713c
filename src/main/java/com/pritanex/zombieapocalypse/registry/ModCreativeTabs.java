package com.pritanex.zombieapocalypse.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "lostweapons");

    public static final RegistryObject<CreativeModeTab> ZOMBIE_APOCALYPSE_TAB = CREATIVE_MODE_TABS.register("zombie_apocalypse_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.lostweapons.tab"))
                    .m_257737_(() -> new ItemStack((ItemLike) ModItems.NAIL_BAT.get()))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_((ItemLike) ModItems.RAG.get());
                        output.m_246326_((ItemLike) ModItems.NAIL.get());
                        output.m_246326_((ItemLike) ModItems.BROKEN_GLASS_SHARD.get());
                        output.m_246326_((ItemLike) ModItems.DUCT_TAPE.get());
                        output.m_246326_((ItemLike) ModItems.ALCOHOL_BOTTLE.get());
                        output.m_246326_((ItemLike) ModItems.WIRE.get());
                        output.m_246326_((ItemLike) ModItems.LEATHER_STRIP.get());
                        output.m_246326_((ItemLike) ModItems.SCRAP_METAL.get());
                        output.m_246326_((ItemLike) ModItems.REINFORCEMENT_PLATE.get());
                        output.m_246326_((ItemLike) ModItems.HEAD_WEIGHT.get());
                        output.m_246326_((ItemLike) ModItems.GUN_OIL.get());
                        output.m_246326_((ItemLike) ModItems.ZIP_TIE.get());
                        output.m_246326_((ItemLike) ModItems.BANDAGE.get());
                        output.m_246326_((ItemLike) ModItems.BOLT.get());
                        output.m_246326_((ItemLike) ModItems.NUT.get());
                        output.m_246326_((ItemLike) ModItems.PAINKILLERS.get());
                        output.m_246326_((ItemLike) ModItems.EPINEPHRINE.get());
                        output.m_246326_((ItemLike) ModItems.STEROID_NEEDLE.get());
                        output.m_246326_((ItemLike) ModItems.WOODEN_PLANK_CLUB.get());
                        output.m_246326_((ItemLike) ModItems.NAIL_BOARD.get());
                        output.m_246326_((ItemLike) ModItems.GLASS_SHIV.get());
                        output.m_246326_((ItemLike) ModItems.SHIV.get());
                        output.m_246326_((ItemLike) ModItems.BROKEN_BOTTLE.get());
                        output.m_246326_((ItemLike) ModItems.PIPE.get());
                        output.m_246326_((ItemLike) ModItems.BASEBALL_BAT.get());
                        output.m_246326_((ItemLike) ModItems.NAIL_BAT.get());
                        output.m_246326_((ItemLike) ModItems.BARBED_BAT.get());
                        output.m_246326_((ItemLike) ModItems.LEAD_PIPE.get());
                        output.m_246326_((ItemLike) ModItems.MACHETE.get());
                        output.m_246326_((ItemLike) ModItems.HATCHET.get());
                        output.m_246326_((ItemLike) ModItems.ARMY_KNIFE.get());
                        output.m_246326_((ItemLike) ModItems.SURVIVAL_KNIFE.get());
                        output.m_246326_((ItemLike) ModItems.RUSTY_KNIFE.get());
                        output.m_246326_((ItemLike) ModItems.SLEDGEHAMMER.get());
                        output.m_246326_((ItemLike) ModItems.FIRE_AXE.get());
                        output.m_246326_((ItemLike) ModItems.TIRE_IRON.get());
                        output.m_246326_((ItemLike) ModItems.BOX_CUTTER.get());
                        output.m_246326_((ItemLike) ModItems.WRENCH.get());
                        output.m_246326_((ItemLike) ModItems.MOLOTOV_COCKTAIL.get());
                        output.m_246326_((ItemLike) ModItems.CORROSIVE_CHARGE.get());
                        output.m_246326_((ItemLike) ModItems.LIQUID_THERMITE.get());
                        output.m_246326_((ItemLike) ModItems.ACID_FLASK.get());
                        output.m_246326_((ItemLike) ModItems.BILE_GRENADE.get());
                        output.m_246326_((ItemLike) ModItems.PLASTIC_BOTTLE.get());
                        output.m_246326_((ItemLike) ModItems.PLASTIC_WATER_BOTTLE.get());
                        output.m_246326_((ItemLike) ModItems.EMPTY_METAL_CANTEEN.get());
                        output.m_246326_((ItemLike) ModItems.METAL_CANTEEN.get());
                        output.m_246326_((ItemLike) ModItems.EMPTY_EXPEDITION_CANTEEN.get());
                        output.m_246326_((ItemLike) ModItems.EXPEDITION_CANTEEN.get());
                        output.m_246326_((ItemLike) ModItems.EMPTY_HIKERS_THERMOS.get());
                        output.m_246326_((ItemLike) ModItems.HIKERS_THERMOS.get());
                        output.m_246326_((ItemLike) ModItems.RAMEN_THERMOS.get());
                        output.m_246326_((ItemLike) ModItems.PURIFICATION_TABLETS.get());
                        output.m_246326_((ItemLike) ModItems.ENERGY_DRINK.get());
                        output.m_246326_((ItemLike) ModItems.HONEY_PACKET.get());
                        output.m_246326_((ItemLike) ModItems.PORK_RINDS.get());
                        output.m_246326_((ItemLike) ModItems.SLIM_JIM.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_PORKCHOP.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_BEEF.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_CHICKEN.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_MUTTON.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_RABBIT.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_COD.get());
                        output.m_246326_((ItemLike) ModItems.SMOKED_SALMON.get());
                        output.m_246326_((ItemLike) ModItems.TRAIL_MIX.get());
                        output.m_246326_((ItemLike) ModItems.PEANUT_BUTTER_CRACKERS.get());
                        output.m_246326_((ItemLike) ModItems.BOTTLE_OF_MAPLE_SYRUP.get());
                        output.m_246326_((ItemLike) ModItems.INSTANT_NOODLES.get());
                        output.m_246326_((ItemLike) ModItems.SURVIVOR_SPAWN_EGG.get());
                    })
                    .m_257652_());
}
