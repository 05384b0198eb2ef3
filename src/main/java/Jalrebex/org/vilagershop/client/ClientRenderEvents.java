/*
 * Adds an extra render layer to the vanilla villager renderer that paints the mod's police texture
 * over any villager whose persistent data holds the boolean flag vilagershop_police. The layer
 * reuses the villager renderer's own model, so the overlay follows the same pose and animation as
 * the base body.
 */
package Jalrebex.org.vilagershop.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vilagershop", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientRenderEvents {

    private static final ResourceLocation POLICE_TEX =
            new ResourceLocation("vilagershop", "textures/entity/police.png");

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        LivingEntityRenderer<Villager, ? extends EntityModel<Villager>> r = event.getRenderer(EntityType.f_20492_);
        // The pattern match fails on a null renderer, so no layer is added when the event has no
        // renderer for that type.
        if ((Object) r instanceof LivingEntityRenderer<?, ?> lr) {
            // the vanilla villager renderer uses a VillagerModel
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<Villager, VillagerModel<Villager>> rr =
                    (LivingEntityRenderer<Villager, VillagerModel<Villager>>) lr;
            addPoliceLayer(rr);
        }
    }

    private static void addPoliceLayer(LivingEntityRenderer<Villager, VillagerModel<Villager>> renderer) {
        renderer.m_115326_(new RenderLayer<Villager, VillagerModel<Villager>>(renderer) {
            @Override
            public void m_6494_(PoseStack ps, MultiBufferSource buffer, int light, Villager villager,
                                float limbSwing, float limbSwingAmount, float partialTicks,
                                float ageInTicks, float netHeadYaw, float headPitch) {
                // Villagers without the flag, or with it set to false, get no overlay; this check
                // runs for each villager every frame it is drawn.
                if (!villager.getPersistentData().m_128471_("vilagershop_police")) return;

                VillagerModel<Villager> model = this.m_117386_();
                // Re-posing the shared model with this frame's animation values keeps the overlay
                // aligned with the body already drawn beneath it.
                model.m_6973_(villager, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

                // The buffer is bound to the police texture, so this second draw of the model uses
                // that image instead of the villager skin; colour arguments of 1.0 leave it
                // untinted and opaque.
                VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(POLICE_TEX));

                // draw the police texture over villagers tagged as police
                model.m_7695_(ps, vc, light,
                        LivingEntityRenderer.m_115338_(villager, 0.0f),
                        1.0f, 1.0f, 1.0f, 1.0f);
            }
        });
    }
}
