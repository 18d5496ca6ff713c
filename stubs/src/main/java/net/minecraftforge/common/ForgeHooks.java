// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeHooks {
    private static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();

    /** Host: asks a mod bus for its entity types' default attributes, and gives them to DefaultAttributes. */
    public static void modifyAttributes(IEventBus modBus) {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
    }

    /** Host: the global loot modifiers loaded from the data packs, in order. */
    public static void setLootModifiers(List<IGlobalLootModifier> modifiers) {
        LOOT_MODIFIERS.clear();
        LOOT_MODIFIERS.addAll(modifiers);
    }

    /** Runs every global loot modifier over a loot table's generated loot (called by the loot table). */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
