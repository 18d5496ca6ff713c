// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired when a stack's attribute modifiers for a slot are asked; listeners may add some.
 * Simplified: a map of lists stands for Guava's Multimap.
 */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<>();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Map<Attribute, List<AttributeModifier>> modifiers) {
        this.stack = stack;
        this.slotType = slotType;
        modifiers.forEach((attribute, list) -> this.modifiers.put(attribute, new ArrayList<>(list)));
    }

    /** The modifiers, with those the listeners added. */
    public Map<Attribute, List<AttributeModifier>> getModifiers() {
        return modifiers;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        List<AttributeModifier> list = modifiers.computeIfAbsent(attribute, a -> new ArrayList<>());
        if (list.contains(modifier)) return false;
        return list.add(modifier);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public EquipmentSlot getSlotType() {
        return slotType;
    }
}
