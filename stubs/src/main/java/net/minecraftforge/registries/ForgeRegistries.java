// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
    // in the order Forge fills them: blocks, then items, then the rest
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("minecraft:block", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:item", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>("minecraft:attribute", "net.minecraft.world.entity.ai.attributes.Attributes");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("minecraft:entity_type", "net.minecraft.world.entity.EntityType");
    /**
     * With no vanilla holder this has no vanilla serializers, unlike Forge's registry.
     */
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new ForgeRegistry<>("minecraft:recipe_serializer", null);

    public static class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
