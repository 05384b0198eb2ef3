/*
 * Draws the policeman entity with the same villager model setup as the owned villager renderer,
 * but always with the mod's police texture, the same image the overlay layer applies to flagged
 * vanilla villagers.
 */
package Jalrebex.org.vilagershop.client.renderer;

import Jalrebex.org.vilagershop.entity.PolicemanEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PolicemanRenderer extends MobRenderer<PolicemanEntity, VillagerModel<PolicemanEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("vilagershop", "textures/entity/police.png");

    public PolicemanRenderer(EntityRendererProvider.Context context) {
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(PolicemanEntity entity) {
        return TEXTURE;
    }
}
