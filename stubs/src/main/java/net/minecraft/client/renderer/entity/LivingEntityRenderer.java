// Stand-in for the game: Minecraft 1.20.1's living entity renderer: its model with its texture, then each layer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** Packs the overlay texture coordinates: u from the white flash, v red while dying. */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        // Here the red v follows only isDeadOrDying, where the game also picks it while hurtTime
        // is above zero; for example, 0 on a live entity gives 10 << 16 = 655360.
        return (int) (whiteOverlay * 15.0F) | (entity.isDeadOrDying() ? 3 : 10) << 16;
    }

    @Override
    public void render(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int light) {
        float headYaw = entity.m_146908_() - yaw;
        model.m_6973_(entity, 0, 0, 0, headYaw, entity.m_146909_());
        model.m_7695_(pose, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0), 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffer, light, entity, 0, 0, partialTicks, 0, headYaw, entity.m_146909_());
        }
    }
}
