/*
 * Binds the mod's policeman and owned-villager entity types to their renderer classes on the
 * client mod event bus, so each spawned instance of either type is drawn by its matching renderer.
 */
package Jalrebex.org.vilagershop.client;

import Jalrebex.org.vilagershop.Vilagershop;
import Jalrebex.org.vilagershop.client.renderer.OwnedVillagerRenderer;
import Jalrebex.org.vilagershop.client.renderer.PolicemanRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vilagershop", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEntityRenderers {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The registry objects are resolved with get() here, during the register event, once the
        // entity types exist; each renderer is built from the provider context alone.
        event.registerEntityRenderer(Vilagershop.POLICEMAN.get(), PolicemanRenderer::new);
        event.registerEntityRenderer(Vilagershop.OWNED_VILLAGER.get(), OwnedVillagerRenderer::new);
    }
}
