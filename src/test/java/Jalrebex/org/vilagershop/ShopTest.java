/*
 * Covers reading shop.json with defaults and skipped entries, the paged ShopScreen, the open-shop
 * and buy packets, and purchases that take emeralds. All cases share one config file and
 * ShopManager's static entries, so the cases needing the default shop call restoreDefaultShop
 * themselves rather than relying on order. After all cases the file is deleted and reloaded so
 * other classes see the defaults again.
 */
package Jalrebex.org.vilagershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Jalrebex.org.vilagershop.client.ClientPacketHandlers;
import Jalrebex.org.vilagershop.entity.OwnedVillagerEntity;
import Jalrebex.org.vilagershop.network.BuyVillagerC2SPacket;
import Jalrebex.org.vilagershop.network.NetworkHandler;
import Jalrebex.org.vilagershop.network.OpenShopS2CPacket;
import Jalrebex.org.vilagershop.shop.ShopEntry;
import Jalrebex.org.vilagershop.shop.ShopEntryType;
import Jalrebex.org.vilagershop.shop.ShopManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ShopTest {
    /**
     * The same path LoadTest reads, under the config directory that Game wiped at startup.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("vilagershop/shop.json");

    /**
     * Wraps the given JSON in an entries array, reloads, and lists each entry as "TYPE id cost
     * count" for compact comparison.
     */
    private static List<String> loadShop(String entries) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"entries\": [" + entries + "]}");
        ShopManager.load();
        return ShopManager.getEntries().stream().map(e -> e.type + " " + e.id + " " + e.cost + " " + e.count).toList();
    }

    @AfterAll
    static void restoreDefaultShop() throws Exception {
        // Deleting the file then loading brings back the default entries: three apples for 1
        // emerald and a villager for 5.
        Files.delete(FILE);
        ShopManager.load();
    }

    @Test
    void editedConfigIsReadWithDefaultsAndSkips() throws Exception {
        // Traced: "Entity" is read as ENTITY with cost and count defaulting to 1. "apple" becomes
        // minecraft:apple with cost -3 raised to 0 and count 0 raised to 1. The entry with no id
        // and the bare 7 yield nothing. Type "gem" falls back to ITEM, and the last two entries
        // add nothing either.
        assertEquals(List.of("ENTITY minecraft:villager 1 1", "ITEM minecraft:apple 0 1", "ITEM minecraft:emerald 2 1"),
                loadShop("{\"type\": \"Entity\", \"id\": \"minecraft:villager\"}, {\"id\": \"apple\", \"cost\": -3, \"count\": 0},"
                        + "{\"type\": \"item\", \"cost\": 4}, 7, {\"type\": \"gem\", \"id\": \"minecraft:emerald\", \"cost\": 2},"
                        + "{\"id\": \"Not An Id\"}, {\"id\": \"minecraft:lead\"}"));
        // An "entries" value that is an object rather than an array yields an empty shop.
        Files.writeString(FILE, "{\"entries\": {}}");
        ShopManager.load();
        assertTrue(ShopManager.getEntries().isEmpty());
    }

    @Test
    void shopCommandOpensTheScreenWithTheLoadedEntries() throws Exception {
        Game.reset();
        restoreDefaultShop();
        assertEquals(1, Game.run("/shop"));
        assertEquals(List.of("Shop", "Page 1/1", "Apple x3 (1 Emeralds)", "Villager (5 Emeralds)", "< Prev", "Next >"), Game.screen());
    }

    @Test
    void screenPagesSixEntriesAPageAndStopsAtBothEnds() {
        // Twelve entries at six a page make two pages. Prev on page 1 stays put, and a second Next
        // on page 2 stays at 2/2.
        List<ShopEntry> entries = new ArrayList<>(Collections.nCopies(12, new ShopEntry(ShopEntryType.ITEM, new ResourceLocation("emerald"), 1, 1)));
        ClientPacketHandlers.openShopScreen(entries);
        Game.click("< Prev");
        assertEquals("Page 1/2", Game.screen().get(1));
        Game.click("Next >");
        Game.click("Next >");
        assertEquals("Page 2/2", Game.screen().get(1));
        // 10 strings: title, page line, six entry labels, and the two buttons.
        assertEquals(10, Game.screen().size());
        // A thirteenth entry, even with an unknown id, opens a third page.
        entries.add(new ShopEntry(ShopEntryType.ENTITY, new ResourceLocation("vilagershop:no_such"), 1, 1));
        ClientPacketHandlers.openShopScreen(entries);
        assertEquals("Page 1/3", Game.screen().get(1));
        // A null list leaves only the title and the two buttons, with no page line.
        ClientPacketHandlers.openShopScreen(null);
        assertEquals(List.of("Shop", "< Prev", "Next >"), Game.screen());
    }

    @Test
    void packetsCarryEntriesThroughTheChannel() {
        Game.reset();
        // Entries come straight from the packet, not the server's config, so the screen shows a
        // name for a registered entity and the raw id for an unknown item.
        NetworkHandler.sendToPlayer(Game.PLAYER, new OpenShopS2CPacket(List.of(
                new ShopEntry(ShopEntryType.ENTITY, new ResourceLocation("vilagershop:policeman"), 300, 1),
                new ShopEntry(ShopEntryType.ITEM, new ResourceLocation("vilagershop:no_such"), 0, 100000))));
        assertEquals(List.of("Policeman (300 Emeralds)", "vilagershop:no_such (0 Emeralds)"), Game.screen().subList(2, 4));
        // The server sells only what its own config lists, so clicking an entry it lacks sends
        // nothing back.
        Game.click("Policeman (300 Emeralds)");
        assertEquals(null, Game.lastMessage(), "an entry the server does not list is not sold");
    }

    @Test
    void buyingAVillagerTakesTheCostAndSpawnsAnOwnedLeashedVillager() throws Exception {
        ServerPlayer player = Game.reset();
        restoreDefaultShop();
        // Four emeralds are one short of 5: a message, no emeralds taken, no villager spawned.
        Game.put(3, Items.f_42616_, 4);
        Game.run("/shop");
        Game.click("Villager (5 Emeralds)");
        assertEquals("Not enough emeralds!", Game.lastMessage());
        assertEquals(4, player.m_150109_().m_18947_(Items.f_42616_));
        assertTrue(Game.entities(Villager.class).isEmpty());

        // The fifth emerald sits in another slot, and the purchase takes from both, leaving 0.
        Game.put(7, Items.f_42616_, 1);
        Game.click("Villager (5 Emeralds)");
        assertEquals(0, player.m_150109_().m_18947_(Items.f_42616_));
        OwnedVillagerEntity v = (OwnedVillagerEntity) Game.entities(Villager.class).get(0);
        assertTrue(v.isPersistenceRequired() && v.getPersistentData().m_128471_("vilagershop_owned"));
        assertEquals(player.m_20148_(), v.getPersistentData().m_128342_("vilagershop_owner"));
        // The bought villager is the owned type, keeps persistence, stores the buyer's UUID, and
        // returns the buyer from m_21524_.
        assertSame(player, v.m_21524_());
    }

    @Test
    void buyingItemsSplitsStacksAndDropsWhatDoesNotFit() throws Exception {
        ServerPlayer player = Game.reset();
        // One purchase gives 100 apples for 2 emeralds. Slots 1 to 35 are filled first, so only
        // slot 0 is free once the two emeralds leave it.
        loadShop("{\"id\": \"minecraft:apple\", \"cost\": 2, \"count\": 100}");
        for (int i = 1; i < 36; i++) Game.put(i, Items.f_42655_, 1);
        Game.put(0, Items.f_42616_, 2);
        ClientPacketHandlers.openShopScreen(ShopManager.getEntries());
        Game.click("Apple x100 (2 Emeralds)");
        // 100 apples split as 64 into the freed slot 0 and 36 dropped as one item entity.
        assertEquals(64, player.m_150109_().m_18947_(Items.APPLE));
        assertEquals(36, ((ItemEntity) Game.entities(ItemEntity.class).get(0)).getItem().m_41613_());
    }

    @Test
    void anIdTheRegistryDoesNotHoldTakesNoEmeralds() throws Exception {
        ServerPlayer player = Game.reset();
        // Misspelt ids are still loaded and shown under their raw names with the default cost of
        // 1, but buying them takes nothing.
        loadShop("{\"id\": \"minecraft:aple\"}, {\"type\": \"entity\", \"id\": \"minecraft:villagr\"}");
        Game.put(0, Items.f_42616_, 2);
        ClientPacketHandlers.openShopScreen(ShopManager.getEntries());
        Game.click("minecraft:aple (1 Emeralds)");
        Game.click("minecraft:villagr (1 Emeralds)");
        assertEquals(2, player.m_150109_().m_18947_(Items.f_42616_));
    }

    @Test
    void buyVillagerPacketBuysAPlainVillagerForFive() {
        ServerPlayer player = Game.reset();
        Game.put(0, Items.f_42616_, 4);
        // The buy packet has a fixed price of 5: four emeralds buy nothing, and six leave 1.
        NetworkHandler.CHANNEL.sendToServer(new BuyVillagerC2SPacket());
        assertTrue(Game.entities(Villager.class).isEmpty());
        Game.put(1, Items.f_42616_, 2);
        NetworkHandler.CHANNEL.sendToServer(new BuyVillagerC2SPacket());
        assertEquals(1, player.m_150109_().m_18947_(Items.f_42616_));
        assertSame(EntityType.f_20492_, Game.entities(Villager.class).get(0).getType());
    }
}
