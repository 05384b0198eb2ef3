/*
 * Draws the owned villager entity with a villager model built from a model layer of the render
 * context. It always uses the vanilla villager texture, whatever the entity's state, so it looks
 * like a plain villager.
 */
package Jalrebex.org.vilagershop.client.renderer;

import Jalrebex.org.vilagershop.entity.OwnedVillagerEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OwnedVillagerRenderer extends MobRenderer<OwnedVillagerEntity, VillagerModel<OwnedVillagerEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/villager/villager.png");

    public OwnedVillagerRenderer(EntityRendererProvider.Context context) {
        // The 0.5 passed to the mob renderer is the shadow radius.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(OwnedVillagerEntity entity) {
        return TEXTURE;
    }
}
