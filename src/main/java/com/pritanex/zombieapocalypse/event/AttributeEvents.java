/*
 * Adds attribute modifiers to a held item stack according to flags and counts stored in its NBT
 * tag, through a Forge event handler that runs when the item's modifiers are gathered. Each
 * upgrade contributes only when the event's slot is the main hand. Each upgrade is tied to its own
 * fixed UUID, and the nail and glass counts scale their bonus linearly.
 */
package com.pritanex.zombieapocalypse.event;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attribute modifications for specific weapon configurations.
 */
@Mod.EventBusSubscriber(modid = "lostweapons")
public class AttributeEvents {

    /**
     * Constant UUIDs give each upgrade the same modifier identity every time the event fires; each
     * upgrade needs a distinct one so that, for example, nails and glass studs can both apply at
     * once.
     */
    private static final UUID LEATHER_HANDLE_UUID = UUID.fromString("d8f9c4b2-5a3e-4d1b-8c7f-9e2a1b3c4d5e");
    private static final UUID RAG_GRIP_UUID = UUID.fromString("f2e4d6c8-1a3b-5c7d-9e1f-2a3b4c5d6e7f");
    private static final UUID HEAD_WEIGHT_UUID = UUID.fromString("a7b2c3d4-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    private static final UUID NAIL_STUD_UUID = UUID.fromString("b8c3d4e5-6f7a-8b9c-0d1e-2f3a4b5c6d7e");
    private static final UUID POLE_MOUNT_REACH_UUID = UUID.fromString("c9d4e5f6-7a8b-9c0d-1e2f-3a4b5c6d7e8f");
    private static final UUID POLE_MOUNT_SPEED_UUID = UUID.fromString("d0e5f6a7-8b9c-0d1e-2f3a-4b5c6d7e8f90");
    private static final UUID GLASS_STUD_UUID = UUID.fromString("e1f6a7b8-9c0d-1e2f-3a4b-5c6d7e8f9001");

    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();

        // Returns before the tag is fetched when this check fails, because every bonus below reads
        // that tag.
        if (!stack.m_41782_()) return;

        CompoundTag tag = stack.m_41783_();

        if (tag.m_128471_("LeatherHandle") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            // With MULTIPLY_TOTAL, 0.2 scales the final attribute value by 1.2, applied after any
            // ADDITION modifiers.
            event.addModifier(Attributes.f_22283_,
                    new AttributeModifier(LEATHER_HANDLE_UUID, "Leather Handle Bonus", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        if (tag.m_128471_("RagGrip") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            event.addModifier(Attributes.f_22283_,
                    new AttributeModifier(RAG_GRIP_UUID, "Rag Grip Bonus", 0.1, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }

        if (tag.m_128471_("HeadWeight") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            event.addModifier(Attributes.f_22281_,
                    new AttributeModifier(HEAD_WEIGHT_UUID, "Head Weight Bonus", 3.0, AttributeModifier.Operation.ADDITION));
        }

        // Adds 0.25 per nail to the same attribute as HeadWeight, so 4 nails add 1.0; a count of
        // zero or less adds nothing.
        if (tag.m_128441_("NailCount") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            int nailCount = tag.m_128451_("NailCount");
            if (nailCount > 0) {
                event.addModifier(Attributes.f_22281_,
                        new AttributeModifier(NAIL_STUD_UUID, "Nail Studding Bonus", nailCount * 0.25, AttributeModifier.Operation.ADDITION));
            }
        }

        // Uses the same per-stud rule as nails, under its own UUID so both bonuses can stack.
        if (tag.m_128441_("GlassStuds") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            int glassCount = tag.m_128451_("GlassStuds");
            if (glassCount > 0) {
                event.addModifier(Attributes.f_22281_,
                        new AttributeModifier(GLASS_STUD_UUID, "Glass Studding Bonus", glassCount * 0.25, AttributeModifier.Operation.ADDITION));
            }
        }

        // Adds +0.5 to Forge's entity reach, plus a flat -0.15 on the attribute the grip bonuses
        // multiply; as an ADDITION, it is applied before those multipliers.
        if (tag.m_128471_("PoleMounted") && event.getSlotType() == EquipmentSlot.MAINHAND) {
            event.addModifier(
                    ForgeMod.ENTITY_REACH.get(),
                    new AttributeModifier(POLE_MOUNT_REACH_UUID, "Pole Mount Reach", 0.5, AttributeModifier.Operation.ADDITION)
            );
            event.addModifier(Attributes.f_22283_,
                    new AttributeModifier(POLE_MOUNT_SPEED_UUID, "Pole Mount Speed", -0.15, AttributeModifier.Operation.ADDITION));
        }
    }
}
