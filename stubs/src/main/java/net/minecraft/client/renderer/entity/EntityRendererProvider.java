// Stand-in for the game: Minecraft 1.20.1's renderer factory.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /**
         * This returns a bare part that holds only the layer id, with no baked geometry.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return new ModelPart(layer);
        }
    }
}
