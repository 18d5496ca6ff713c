/*
 * Posts the renderer registration event on the mod's event bus and checks which entity types
 * received renderers. It then draws a survivor and a Molotov projectile with those renderers. The
 * ItemRenderer in the shared render context records each stack it draws, together with its display
 * context, in drawn, and the test reads that list to see what each renderer drew. The survivor's
 * renderer keeps the name tags it drew. Because one context and one buffer source serve every
 * draw, drawn must be cleared between entities.
 */
package com.pritanex.zombieapocalypse.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pritanex.zombieapocalypse.entity.MolotovProjectile;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class ClientModEventsTest {
    /**
     * The host is static, so one client-mode host serves every test in the class.
     */
    private static final StandInServer host = StandInServer.start("--client");
    private final ItemRenderer items = new ItemRenderer();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(items);
    /**
     * Every render type gets a null buffer, so the checks rest on what reaches the item renderer,
     * not on vertices.
     */
    private final MultiBufferSource buffers = type -> null;

    @SuppressWarnings("unchecked")
    private <T extends Entity> EntityRenderer<T> render(EntityRenderersEvent.RegisterRenderers event, T entity, PoseStack pose) {
        // The provider is looked up by the entity's own type, so a type with no registered
        // renderer gets null from the map and fails here before anything is drawn.
        EntityRenderer<T> renderer = ((EntityRendererProvider<T>) event.renderers.get(entity.m_6095_())).m_174009_(context);
        renderer.m_7392_(entity, 0.0F, 1.0F, pose, buffers, 0xF000F0);
        // Every caller passes a new PoseStack and expects depth 1 after the draw, so a push left
        // without its pop, or an extra pop, fails the test.
        assertEquals(1, pose.depth());
        return renderer;
    }

    @Test
    void renderersRegisteredOnTheModBusDrawTheSurvivorAndAMolotov() {
        // the client posts this on each mod's bus as it builds its entity renderers
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        assertEquals("lostweapons", FMLJavaModLoadingContext.get().getModId());
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        Set<EntityType<?>> types = Set.of(ModEntityTypes.MOLOTOV_PROJECTILE.get(), ModEntityTypes.FIRE_PARTICLE.get(),
                ModEntityTypes.DISTRACTION_PROJECTILE.get(), ModEntityTypes.CORROSIVE_CHARGE_PROJECTILE.get(),
                ModEntityTypes.THERMITE_CHARGE_PROJECTILE.get(), ModEntityTypes.ACID_FLASK_PROJECTILE.get(),
                ModEntityTypes.BILE_GRENADE_PROJECTILE.get(), ModEntityTypes.SURVIVOR.get(), ModEntityTypes.SURVIVOR_CORPSE.get());
        // This is exact set equality: a renderer for any extra type, or a missing one for any of
        // these nine, fails.
        assertEquals(types, event.renderers.keySet());

        SurvivorEntity survivor = ModEntityTypes.SURVIVOR.get().m_20615_(host.getLevel());
        ItemStack machete = new ItemStack(ModItems.MACHETE.get());
        survivor.m_8061_(EquipmentSlot.MAINHAND, machete);
        survivor.m_6593_(Component.m_237113_("Joel"));
        EntityRenderer<SurvivorEntity> renderer = render(event, survivor, new PoseStack());
        // The machete in the main hand must reach the item renderer, and every drawn stack must be
        // that same instance.
        assertFalse(items.drawn.isEmpty(), "the held machete is drawn");
        items.drawn.forEach(drawn -> assertSame(machete, drawn.stack()));
        // Exactly one name tag is drawn, and it is the survivor's display name, taken from the
        // custom name set above.
        assertEquals(List.of(survivor.m_7770_()), renderer.nameTags);

        // Cleared so that the Molotov's count below ignores the survivor's draws.
        items.drawn.clear();
        MolotovProjectile molotov = ModEntityTypes.MOLOTOV_PROJECTILE.get().m_20615_(host.getLevel());
        render(event, molotov, new PoseStack());
        // The Molotov draws exactly one item: the Molotov cocktail, in the ground display context.
        assertEquals(1, items.drawn.size());
        assertSame(ModItems.MOLOTOV_COCKTAIL.get(), items.drawn.get(0).stack().m_41720_());
        assertEquals(ItemDisplayContext.GROUND, items.drawn.get(0).context());
    }
}
