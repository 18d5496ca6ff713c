/*
 * Adds extra tooltip lines on the client for the mod's items: a fixed hint for the nail, a
 * no-spoil note for the namespace's smoked_ items, and one line per recognised upgrade key when
 * the stack has tag data. A stored quote is also shown, split by wordWrap into chunks of at most
 * 35 characters. Lines are appended to the event's list in the order the checks run, after
 * whatever it already holds.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "lostweapons", value = Dist.CLIENT)
public class TooltipEvents {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Nail item tooltip
        if (stack.m_150930_(ModItems.NAIL.get())) {
            event.getToolTip().add(Component.m_237113_("Combine with a weapon: +0.25 Attack Damage per nail")
                    .m_130940_(ChatFormatting.GRAY));
        }

        // Smoked food tooltip
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // The id is null-checked before its namespace and path are read, and both must match, so
        // an item from another namespace whose path begins with smoked_ gets no line.
        if (id != null && id.m_135827_().equals("lostweapons") && id.m_135815_().startsWith("smoked_")) {
            event.getToolTip().add(Component.m_237113_("Smoked \u2014 won't spoil")
                    .m_130940_(ChatFormatting.GRAY));
        }

        // Every tag lookup sits inside this m_41782_ check, so the tag obtained next is only used
        // when the check passes.
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();

            // Treasure origin quote
            if (tag.m_128471_("TreasureOrigin")) {
                String quote = tag.m_128461_("TreasureQuote");
                if (!quote.isEmpty()) {
                    // Blank components before and after the quote set it apart from the lines
                    // around it.
                    event.getToolTip().add(Component.m_237119_());
                    List<String> lines = wordWrap(quote, 35);
                    for (String line : lines) {
                        event.getToolTip().add(Component.m_237113_(line)
                                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
                    }
                    event.getToolTip().add(Component.m_237119_());
                }
            }

            // Upgrade tooltips
            if (tag.m_128471_("LeatherHandle")) {
                // Each key adds at most one line, and the lines always appear in this fixed order
                // rather than the order the keys were stored in.
                event.getToolTip().add(Component.m_237113_("Leather Handle: +20% Attack Speed")
                        .m_130940_(ChatFormatting.GREEN));
            }
            if (tag.m_128471_("RagGrip")) {
                event.getToolTip().add(Component.m_237113_("Rag Grip Wrap: +10% Attack Speed")
                        .m_130940_(ChatFormatting.GREEN));
            }
            if (tag.m_128471_("Reinforced")) {
                event.getToolTip().add(Component.m_237113_("Reinforced Frame: +50% Durability")
                        .m_130940_(ChatFormatting.BLUE));
            }
            if (tag.m_128471_("ReinforcementPlate")) {
                event.getToolTip().add(Component.m_237113_("Reinforcement Plate: 30% Chance to Not Use Durability")
                        .m_130940_(ChatFormatting.BLUE));
            }
            if (tag.m_128471_("HeadWeight")) {
                event.getToolTip().add(Component.m_237113_("Head Weight: +3 Attack Damage")
                        .m_130940_(ChatFormatting.RED));
            }
            // Count keys are tested for presence and then read as ints; a stored value of 0 or
            // less adds no line.
            if (tag.m_128441_("DisinfectantUses")) {
                int uses = tag.m_128451_("DisinfectantUses");
                if (uses > 0) {
                    event.getToolTip().add(Component.m_237113_("Disinfectant Edge (" + uses + " uses): +4 vs Infected")
                            .m_130940_(ChatFormatting.DARK_GREEN));
                }
            }
            if (tag.m_128441_("BurningBrandUses")) {
                int uses = tag.m_128451_("BurningBrandUses");
                if (uses > 0) {
                    event.getToolTip().add(Component.m_237113_("Burning Brand (" + uses + " uses): ignites targets")
                            .m_130940_(ChatFormatting.GOLD));
                }
            }
            if (tag.m_128471_("Barbed")) {
                event.getToolTip().add(Component.m_237113_("Barbed Wire: causes bleeding (stacks)")
                        .m_130940_(ChatFormatting.DARK_RED));
            }
            if (tag.m_128441_("GlassStuds")) {
                int studs = tag.m_128451_("GlassStuds");
                if (studs > 0) {
                    // The bonus is studs times 0.25 shown to two places, so 3 studs give +0.75;
                    // String.format uses the default locale, so the decimal mark can differ.
                    String bonus = String.format("%.2f", studs * 0.25);
                    event.getToolTip().add(Component.m_237113_("Glass-Studded (" + studs + "): +" + bonus + " Attack Damage (chips with use)")
                            .m_130940_(ChatFormatting.AQUA));
                }
            }
            if (tag.m_128471_("Serrated")) {
                event.getToolTip().add(Component.m_237113_("Serrated Edge: +4 vs wounded (below 30% HP)")
                        .m_130940_(ChatFormatting.RED));
            }
            if (tag.m_128471_("Counterweighted")) {
                event.getToolTip().add(Component.m_237113_("Counterweighted: stronger knockback")
                        .m_130940_(ChatFormatting.GRAY));
            }
            if (tag.m_128471_("PoleMounted")) {
                event.getToolTip().add(Component.m_237113_("Pole-Mounted: +0.5 Reach, -0.15 Attack Speed")
                        .m_130940_(ChatFormatting.AQUA));
            }
            if (tag.m_128441_("NailCount")) {
                int nails = tag.m_128451_("NailCount");
                if (nails > 0) {
                    // Uses the same 0.25 per nail as the nail item's own hint, so 6 nails show
                    // +1.50.
                    String nailBonus = String.format("%.2f", nails * 0.25);
                    event.getToolTip().add(Component.m_237113_("Nail Studded (" + nails + "): +" + nailBonus + " Attack Damage").m_130940_(ChatFormatting.GOLD));
                }
            }
            if (tag.m_128441_("ZipTieCount")) {
                int zipties = tag.m_128451_("ZipTieCount");
                if (zipties > 0) {
                    // Picks the singular only for exactly one, so 1 shows "1 Ziptie" and 2 show "2
                    // Zipties".
                    event.getToolTip().add(Component.m_237113_(zipties + (zipties == 1 ? " Ziptie" : " Zipties")).m_130940_(ChatFormatting.GOLD));
                }
            }
            // Cured flag
            if (tag.m_128471_("Cured")) {
                event.getToolTip().add(Component.m_237113_("Cured \u2014 won't spoil")
                        .m_130940_(ChatFormatting.GRAY));
            }
        }
    }

    /**
     * Greedy wrap: while the text is longer than maxWidth, it cuts at the last space at or before
     * that index and trims the rest. For example, "the quick brown" with width 10 cuts at the
     * space at index 9, giving "the quick" and then "brown".
     */
    private static List<String> wordWrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String remaining = text;
        while (remaining.length() > maxWidth) {
            int breakPoint = remaining.lastIndexOf(' ', maxWidth);
            // With no usable space the cut is forced at maxWidth, so each pass shortens the text
            // and the loop ends, though a long word is split mid-word.
            if (breakPoint <= 0) breakPoint = maxWidth;
            lines.add(remaining.substring(0, breakPoint));
            remaining = remaining.substring(breakPoint).trim();
        }
        // The tail is added only when non-empty, so empty input gives an empty list and a blank
        // remainder adds no line.
        if (!remaining.isEmpty()) lines.add(remaining);
        return lines;
    }
}
