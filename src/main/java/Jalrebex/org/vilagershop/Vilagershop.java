/*
 * Registers the mod's two items and two entity types through deferred registers, and hooks them to
 * the mod event bus in the constructor. At common setup it registers the network messages and then
 * loads the shop config. At attribute creation it gives both entity types the villager's attribute
 * set. The static RegistryObject fields only hold values after the registers have fired, so their
 * get() calls belong in event handlers such as onAttributeCreation, not in static initialisers.
 */
package Jalrebex.org.vilagershop;

import Jalrebex.org.vilagershop.entity.OwnedVillagerEntity;
import Jalrebex.org.vilagershop.entity.PolicemanEntity;
import Jalrebex.org.vilagershop.item.OwnershipPapersItem;
import Jalrebex.org.vilagershop.item.WandItem;
import Jalrebex.org.vilagershop.network.NetworkHandler;
import Jalrebex.org.vilagershop.shop.ShopManager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: registers its items and entity types, and at common setup its network messages
 * and the shop config.
 */
@Mod("vilagershop")
@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Vilagershop {
    public static final Logger LOGGER = LoggerFactory.getLogger("vilagershop");

    /**
     * Both registers use the mod id as namespace, so entries become vilagershop:<name>, the ids
     * that LoadTest looks up in the Forge registries.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "vilagershop");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "vilagershop");

    /**
     * The supplier is deferred, so the item is built when the registry event fires, not when this
     * class loads.
     */
    public static final RegistryObject<Item> OWNERSHIP_PAPERS = ITEMS.register("ownership_papers",
            () -> new OwnershipPapersItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WAND = ITEMS.register("wand",
            () -> new WandItem(new Item.Properties().m_41487_(1)));

    // Both are villagers in size: 0.6 wide, 1.95 high.
    public static final RegistryObject<EntityType<PolicemanEntity>> POLICEMAN = ENTITY_TYPES.register("policeman",
            () -> EntityType.Builder.<PolicemanEntity>m_20704_(PolicemanEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("policeman"));
    /**
     * Game.owned and the shop's villager purchase spawn this type, and ShopTest expects it to be
     * an OwnedVillagerEntity.
     */
    public static final RegistryObject<EntityType<OwnedVillagerEntity>> OWNED_VILLAGER = ENTITY_TYPES.register("owned_villager",
            () -> EntityType.Builder.<OwnedVillagerEntity>m_20704_(OwnedVillagerEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("owned_villager"));

    /**
     * Binding both registers here, during mod construction, is what makes them fire; without it
     * every RegistryObject.get() above fails at first use.
     */
    public Vilagershop() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        ENTITY_TYPES.register(modBus);
    }

    /**
     * The network is registered before the shop is loaded, so the channel exists before any shop
     * packet goes out. On an emptied config directory, shop.json is found afterwards with two
     * entries, apple then villager.
     */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
        ShopManager.load();
    }

    /**
     * Both entity types are villagers, so they get the villager's attributes.
     */
    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // Each put builds a fresh attribute set from the villager's builder, so the two types
        // share no attribute instance.
        event.put(POLICEMAN.get(), Villager.m_35503_().m_22265_());
        event.put(OWNED_VILLAGER.get(), Villager.m_35503_().m_22265_());
    }
}
