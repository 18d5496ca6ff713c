/*
 * Tests the client side of weapon upgrades on a StandInServer started with "--client". The upgrade
 * helper runs the server's recipe manager on a 3x3 crafting grid, with the weapon in the first
 * slot and the parts after it, and returns the assembled result. One test chains five upgrades
 * onto a baseball bat and checks, in order, the tooltip lines the ItemTooltipEvent listeners add.
 * The other test puts a ClientLevel and a LocalPlayer on the Minecraft instance and posts
 * end-phase client ticks; flame particles must appear only when the held bat carries the Burning
 * Brand upgrade.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class WeaponClientEventsTest {
    private final StandInServer host = StandInServer.start("--client");

    private ItemStack upgrade(ItemStack weapon, Item... parts) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, weapon);
        for (int i = 0; i < parts.length; i++) grid.m_6836_(i + 1, new ItemStack(parts[i]));
        // orElseThrow makes the test fail when no recipe matches the grid, so a changed recipe
        // shows up here.
        return host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, host.getLevel()).orElseThrow().m_5874_(grid, null);
    }

    @Test
    void tooltipListsEachUpgradeTheRecipesPutOn() {
        ItemStack bat = new ItemStack(ModItems.BASEBALL_BAT.get());
        bat.m_41721_(5);
        // Each result feeds the next upgrade, so later recipes must accept a bat that already
        // carries earlier upgrades.
        bat = upgrade(bat, ModItems.WIRE.get(), ModItems.WIRE.get(), ModItems.WIRE.get(), ModItems.WIRE.get());
        bat = upgrade(bat, ModItems.RAG.get(), ModItems.GUN_OIL.get(), Items.f_42000_);
        bat = upgrade(bat, ModItems.SCRAP_METAL.get(), ModItems.SCRAP_METAL.get(), ModItems.NUT.get(), ModItems.NUT.get(),
                ModItems.BOLT.get(), ModItems.BOLT.get());
        bat = upgrade(bat, ModItems.SCRAP_METAL.get(), ModItems.SCRAP_METAL.get(), ModItems.NAIL.get(), ModItems.NAIL.get(),
                Items.f_42484_, Items.f_42484_);
        bat = upgrade(bat, ModItems.ZIP_TIE.get());
        List<Component> lines = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(bat, host.getPlayer(), lines, () -> false));
        // The whole list is compared, so an extra, missing or reordered line fails the test:
        // Burning Brand shows 15 uses, and the single zip tie upgrade gives 1 Ziptie.
        assertEquals(List.of("Burning Brand (15 uses): ignites targets", "Barbed Wire: causes bleeding (stacks)",
                "Serrated Edge: +4 vs wounded (below 30% HP)", "Counterweighted: stronger knockback", "1 Ziptie"),
                lines.stream().map(Component::getString).toList());
    }

    @Test
    void heldBurningBrandTrailsFlames() {
        // The level and player built here are stored on Minecraft.m_91087_() before any tick is
        // posted, and the assertions read the effects of this same level.
        ClientLevel level = new ClientLevel(Level.f_46428_);
        LocalPlayer me = new LocalPlayer(level, "Me");
        level.m_7967_(me);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level;
        mc.f_91074_ = me;
        me.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BASEBALL_BAT.get()));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Holding a plain bat must add no effect at all during an end-phase tick.
        assertTrue(level.effects.isEmpty());
        me.m_21008_(InteractionHand.MAIN_HAND, upgrade(new ItemStack(ModItems.BASEBALL_BAT.get()),
                ModItems.RAG.get(), ModItems.GUN_OIL.get(), Items.f_42000_));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // One tick with the upgraded bat must record at least five effects of kind particle, and
        // the failure message prints all of them.
        assertTrue(level.effects.stream().filter(e -> e.kind().equals("particle")).count() >= 5, level.effects.toString());
    }
}
