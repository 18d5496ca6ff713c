/*
 * Drives the weapon upgrades and arrow rules through a running server. Each test crafts an
 * upgraded weapon with the server's recipes and puts a player holding it on a fresh grass patch
 * with mobs two blocks ahead. It then asserts on health, on charges kept on the stack's tag, or on
 * knockback, wear or attribute modifiers. Melee blows go through hit, which posts the attack
 * event, hurts the target and calls hurtEnemy only when the hurt landed. Each test works at its
 * own x offset, so floors and mobs of different tests stay apart.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class WeaponEventsTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    /** The weapon with the upgrade made at a crafting grid, as the server's recipes make it. */
    private ItemStack upgrade(ItemStack weapon, Item... parts) {
        // The weapon sits at index 0 and the parts at 1 onward, so at most eight parts fit the 3
        // by 3 grid; orElseThrow turns a grid that no recipe accepts into a test failure.
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, weapon);
        for (int i = 0; i < parts.length; i++) grid.m_6836_(i + 1, new ItemStack(parts[i]));
        return host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, level).orElseThrow().m_5874_(grid, null);
    }

    private static ItemStack bat() {
        return new ItemStack(ModItems.BASEBALL_BAT.get());
    }

    /** A grass floor around (x, 0) and a player on it holding the weapon. */
    private ServerPlayer fighter(String name, int x, ItemStack weapon) {
        // The floor covers x-5..x+5 and z -5..5 at y 0, and the player stands at the centre of the
        // block above (x, 0), so a target at z 2.5 is two blocks ahead.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 5, 0, -5), new BlockPos(x + 5, 0, 5))) {
            level.m_46597_(p, Blocks.f_50440_.m_49966_());
        }
        ServerPlayer player = host.newPlayer(name, 0);
        player.m_7678_(x + 0.5, 1, 0.5, 0, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, weapon);
        return player;
    }

    private <T extends LivingEntity> T add(T mob, double x, double z) {
        mob.m_7678_(x, 1, z, 0, 0);
        level.m_7967_(mob);
        return mob;
    }

    private Wolf wolf(double x, double z) {
        Wolf wolf = add(EntityType.f_20499_.m_20615_(level), x, z);
        wolf.m_7105_(true); // 20 health
        return wolf;
    }

    /** A player's melee hit for 1 as the game makes it: the attack event, the hurt, then the weapon's hurtEnemy. */
    private static void hit(ServerPlayer player, LivingEntity target) {
        // The event goes out before the hurt, so its handlers act ahead of the damage; f_19802_ is
        // set to 0 before each hurt, as in shoot, so every call starts from the same target state.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
        target.f_19802_ = 0;
        // When the hurt returns false, hurtEnemy is skipped, so whatever it does to the stack or
        // the target does not happen for that blow.
        if (target.m_6469_(player.m_269291_().m_269075_(player), 1.0F)) {
            player.m_21205_().m_41720_().m_7579_(player.m_21205_(), target, player);
        }
    }

    /**
     * The arrow only names the damage source with the archer as its owner; it is never added to
     * the level, so the target takes 9 with no flight or block hits involved.
     */
    private static void shoot(ServerPlayer archer, LivingEntity target) {
        Arrow arrow = new Arrow(archer.m_9236_(), archer);
        target.f_19802_ = 0;
        target.m_6469_(arrow.m_269291_().m_269418_(arrow, archer), 9.0F);
    }

    @Test
    void barbedHitsMakeTheTargetBleed() {
        ServerPlayer player = fighter("Barbed", 0, upgrade(bat(), ModItems.WIRE.get(), ModItems.WIRE.get(), ModItems.WIRE.get(), ModItems.WIRE.get()));
        Wolf wolf = wolf(0.5, 2.5);
        hit(player, wolf);
        // The blow itself deals the plain 1, taking 20 to 19; the further loss of at least two
        // over the next 60 ticks is the bleed.
        assertEquals(19, wolf.m_21223_());
        host.tick(60);
        assertTrue(wolf.m_21223_() <= 17, "bled to " + wolf.m_21223_());
    }

    @Test
    void burningBrandSetsMeleeTargetsAlightOneChargeAHit() {
        ItemStack brand = upgrade(bat(), ModItems.RAG.get(), ModItems.GUN_OIL.get(), Items.f_42000_);
        ServerPlayer player = fighter("Brand", 20, brand);
        Wolf wolf = wolf(20.5, 2.5);
        shoot(player, wolf);
        // 15 after the shot and 14 after one melee hit, so the charge is spent by the blow, one
        // per hit.
        assertEquals(15, brand.m_41783_().m_128451_("BurningBrandUses"));
        hit(player, wolf);
        assertEquals(14, brand.m_41783_().m_128451_("BurningBrandUses"));
        // Health is read after the blow, so a drop over the 30 ticks that follow comes after it,
        // and the test takes that drop as burning.
        float afterHit = wolf.m_21223_();
        host.tick(30);
        assertTrue(wolf.m_21223_() < afterHit, "not burning");
    }

    @Test
    void serratedEdgeCutsWoundedTargetsDeeper() {
        ItemStack flint = new ItemStack(Items.f_42484_);
        ItemStack serrated = upgrade(bat(), ModItems.SCRAP_METAL.get(), ModItems.SCRAP_METAL.get(), ModItems.NAIL.get(),
                ModItems.NAIL.get(), flint.m_41720_(), flint.m_41720_());
        ServerPlayer player = fighter("Serrated", 40, serrated);
        Wolf wolf = wolf(40.5, 2.5);
        hit(player, wolf);
        assertEquals(19, wolf.m_21223_());
        // The first blow at full health deals the plain 1; from 5.5 the same blow must leave 0.5,
        // so against a wounded wolf it deals 5, four more.
        wolf.m_21153_(5.5F);
        hit(player, wolf);
        assertEquals(0.5F, wolf.m_21223_(), 1e-4);
    }

    @Test
    void counterweightKnocksTargetsFurther() {
        ItemStack weighted = upgrade(bat(), ModItems.SCRAP_METAL.get(), ModItems.SCRAP_METAL.get(), ModItems.NUT.get(),
                ModItems.NUT.get(), ModItems.BOLT.get(), ModItems.BOLT.get());
        Wolf plainTarget = wolf(60.5, 2.5), weightedTarget = wolf(62.5, 2.5);
        hit(fighter("Plain", 60, bat()), plainTarget);
        hit(fighter("Weighted", 62, weighted), weightedTarget);
        double plain = plainTarget.m_20184_().f_82481_, heavy = weightedTarget.m_20184_().f_82481_; // away from the player
        // Each wolf stands two blocks ahead of its own player, so the blows differ only in the
        // weapon, and the counterweighted one must push more than 0.2 further.
        assertTrue(heavy > plain + 0.2, plain + " vs " + heavy);
    }

    @Test
    void disinfectantAndGlassStudsWearOffOneChargeAHit() {
        ItemStack glass = new ItemStack(ModItems.BROKEN_GLASS_SHARD.get());
        ItemStack weapon = upgrade(upgrade(bat(), ModItems.ALCOHOL_BOTTLE.get()), glass.m_41720_(), glass.m_41720_());
        ServerPlayer player = fighter("Charges", 80, weapon);
        // An entity type built here under the spore:infected id makes an Infected, the target that
        // the extra 4 noted below applies to.
        Infected infected = add(EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER)
                .m_20712_("spore:infected").m_20615_(level), 80.5, 2.5);
        hit(player, infected);
        assertEquals(15, infected.m_21223_()); // 1 + 4 against the infected
        // Disinfectant starts at 30, as the recipe test shows, and one blow spends one; the glass
        // studs likewise drop by one to 1.
        assertEquals(29, weapon.m_41783_().m_128451_("DisinfectantUses"));
        assertEquals(1, weapon.m_41783_().m_128451_("GlassStuds"));
        hit(player, wolf(80.5, -2.5));
        // The second blow, on a wolf, spends the last stud, and the GlassStuds key is then gone
        // from the tag instead of being left at 0.
        assertFalse(weapon.m_41783_().m_128441_("GlassStuds"));
    }

    @Test
    void reinforcementPlateSparesSomeHitsTheirWear() {
        ItemStack hammer = upgrade(new ItemStack(ModItems.SLEDGEHAMMER.get()), ModItems.REINFORCEMENT_PLATE.get());
        ServerPlayer player = fighter("Plated", 100, hammer);
        Wolf wolf = wolf(100.5, 2.5);
        // Each round refills the wolf to 20 so it never dies, then lets one tick pass. The
        // sledgehammer takes 1 wear per blow, as the sweep test shows, so wear strictly between 0
        // and 60 means some blows were spared their wear and some were not.
        for (int i = 0; i < 60; i++) {
            wolf.m_21153_(20);
            hit(player, wolf);
            host.tick(1);
        }
        assertTrue(hammer.m_41773_() > 0 && hammer.m_41773_() < 60, "wear " + hammer.m_41773_());
        assertFalse(hammer.m_41783_().m_128441_("ShouldRestoreDurability"));
    }

    @Test
    void upgradesAddTheirModifiersInTheMainHandOnly() {
        ItemStack bat = upgrade(bat(), ModItems.HEAD_WEIGHT.get());
        bat = upgrade(bat, ModItems.NAIL.get(), ModItems.NAIL.get());
        bat = upgrade(bat, ModItems.PIPE.get());
        bat = upgrade(bat, ModItems.LEATHER_STRIP.get(), ModItems.LEATHER_STRIP.get());
        ItemAttributeModifierEvent main = new ItemAttributeModifierEvent(bat, EquipmentSlot.MAINHAND, Map.of());
        MinecraftForge.EVENT_BUS.post(main);
        Map<Attribute, List<AttributeModifier>> mods = main.getModifiers();
        // The f_22281_ amounts are summed because more than one upgrade may add one, and reach
        // gets a single 0.5. The f_22283_ amounts are sorted so the order the handlers add them in
        // does not matter, leaving -0.15 then 0.2.
        assertEquals(3.5, mods.get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum(), 1e-9);
        assertEquals(0.5, mods.get(ForgeMod.ENTITY_REACH.get()).get(0).m_22218_());
        assertEquals(List.of(-0.15, 0.2), mods.get(Attributes.f_22283_).stream().map(AttributeModifier::m_22218_).sorted().toList());

        ItemAttributeModifierEvent off = new ItemAttributeModifierEvent(bat, EquipmentSlot.OFFHAND, Map.of());
        MinecraftForge.EVENT_BUS.post(off);
        assertTrue(off.getModifiers().isEmpty());
    }

    @Test
    void playerArrowsHitForFiveSparePlayersAndSomeComeBackFromTheDead() {
        ServerPlayer archer = fighter("Archer", 120, ItemStack.f_41583_);
        Wolf wolf = wolf(120.5, 2.5);
        // A 9-damage arrow from a player leaves the 20-health wolf at 15, so it hits for 5.
        shoot(archer, wolf);
        assertEquals(15, wolf.m_21223_());

        ServerPlayer target = host.newPlayer("Target", 0);
        target.m_7678_(118.5, 1, 2.5, 0, 0);
        target.m_21153_(3);
        shoot(archer, target);
        // From 3 health a 5-damage arrow would kill, yet the player is left at 0.5 with the
        // f_19597_ effect on.
        assertEquals(0.5F, target.m_21223_());
        assertNotNull(target.m_21124_(MobEffects.f_19597_));

        // Twelve untamed wolves take two arrows each, 24 in all. The f_42412_ item entities in the
        // box around the kill spot must add up to more than none and fewer than all 24.
        for (int i = 0; i < 12; i++) {
            Wolf prey = add(EntityType.f_20499_.m_20615_(level), 122.5, -2.5); // 8 health: two arrows
            shoot(archer, prey);
            shoot(archer, prey);
            assertTrue(prey.m_21224_());
        }
        int back = level.m_45976_(ItemEntity.class, new AABB(120, -1, -5, 125, 5, 0)).stream()
                .filter(e -> e.m_32055_().m_150930_(Items.f_42412_)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
        assertTrue(back > 0 && back < 24, back + " of 24 arrows came back");
    }
}
