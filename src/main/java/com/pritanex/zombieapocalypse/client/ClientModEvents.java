/*
 * Binds a renderer factory to each of the mod's entity types on the client. The class annotation
 * has Forge register its static handlers on the mod event bus only on the client side, so none of
 * this runs on a dedicated server. The event supplies the context that each factory receives when
 * renderers are built.
 */
package com.pritanex.zombieapocalypse.client;

import com.pritanex.zombieapocalypse.LostWeapons;
import com.pritanex.zombieapocalypse.client.renderer.DistractionProjectileRenderer;
import com.pritanex.zombieapocalypse.client.renderer.FireParticleEntityRenderer;
import com.pritanex.zombieapocalypse.client.renderer.MolotovProjectileRenderer;
import com.pritanex.zombieapocalypse.client.renderer.SurvivorCorpseRenderer;
import com.pritanex.zombieapocalypse.client.renderer.SurvivorRenderer;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LostWeapons.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Each get() needs its entity type already registered. Forge posts this event after registry
     * loading, so the RegistryObjects are filled by then. An entity type with no entry here has no
     * renderer on the client.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.MOLOTOV_PROJECTILE.get(),
                MolotovProjectileRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.FIRE_PARTICLE.get(),
                FireParticleEntityRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.DISTRACTION_PROJECTILE.get(),
                DistractionProjectileRenderer::new);
        // Thrown item entities use ThrownItemRenderer which renders the item icon
        event.registerEntityRenderer(ModEntityTypes.CORROSIVE_CHARGE_PROJECTILE.get(),
                ctx -> new ThrownItemRenderer<>(ctx));
        // Each lambda builds a new ThrownItemRenderer per context using that class's own defaults.
        // DistractionProjectileRenderer differs in that it passes its settings explicitly.
        event.registerEntityRenderer(ModEntityTypes.THERMITE_CHARGE_PROJECTILE.get(),
                ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntityTypes.ACID_FLASK_PROJECTILE.get(),
                ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntityTypes.BILE_GRENADE_PROJECTILE.get(),
                ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntityTypes.SURVIVOR.get(),
                SurvivorRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SURVIVOR_CORPSE.get(),
                SurvivorCorpseRenderer::new);
    }
}
