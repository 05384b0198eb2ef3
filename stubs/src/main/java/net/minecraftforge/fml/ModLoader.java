// Stand-in for the game: Forge 47's mod loading, in the game's order, and the server's start.
package net.minecraftforge.fml;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    /**
     * Finds the @Mod class and the @Mod.EventBusSubscriber classes on the classpath, constructs
     * the mod, subscribes each class to the bus it names, then posts registration, attribute
     * creation, common setup and the client's renderer events. Loads once; later calls do nothing.
     */
    public static synchronized void load() throws ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        // the game's own content is there before any mod's
        Class.forName(Items.class.getName());
        Class.forName(Blocks.class.getName());
        Class.forName(EntityType.class.getName());

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try (ScanResult scan = new ClassGraph().enableClassInfo().enableAnnotationInfo().ignoreClassVisibility().scan()) {
            for (ClassInfo mod : scan.getClassesWithAnnotation(Mod.class.getName())) {
                mod.loadClass().getDeclaredConstructor().newInstance();
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName())) {
                Class<?> subscriber = info.loadClass();
                Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
                (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());

        EntityRenderersEvent.RegisterRenderers registration = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(registration);
        Minecraft minecraft = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        minecraft.renderers.put(EntityType.f_20492_, new VillagerRenderer(context));
        registration.providers.forEach((type, provider) -> minecraft.renderers.put(type, provider.create(context)));
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.renderers));
    }

    /** Starts the server (whose commands are registered then) with one player, at 0, 0, 0. */
    public static MinecraftServer startServer(String playerName) {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld(), playerName);
        player.m_7678_(0, 0, 0, 0, 0);
        server.m_6846_().placeNewPlayer(player);
        return server;
    }
}
