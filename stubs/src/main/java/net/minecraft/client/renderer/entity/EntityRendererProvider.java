// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(EntityRendererProvider.Context context);

    public static class Context {
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;
        private final ModelManager modelManager = new ModelManager();

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
            this.itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
        }

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        public ModelManager m_266367_() {
            return modelManager;
        }

        /**
         * The part is built straight from the layer name; Minecraft bakes it from the loaded model
         * layer definitions.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return new ModelPart(layer);
        }
    }
}
