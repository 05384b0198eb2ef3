/*
 * Checks that starting the game registered both items and both entity types under the mod id, and
 * that sending an open-shop packet to the player opens a ShopScreen on the client. It also checks
 * that the default shop config exists on disk with two entries, listed in memory as apple then
 * villager.
 */
package Jalrebex.org.vilagershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import Jalrebex.org.vilagershop.client.ShopScreen;
import Jalrebex.org.vilagershop.network.NetworkHandler;
import Jalrebex.org.vilagershop.network.OpenShopS2CPacket;
import Jalrebex.org.vilagershop.shop.ShopManager;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loaderLoadsTheModFromTheClasspath() throws Exception {
        Game.reset();
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("vilagershop:ownership_papers")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("vilagershop:wand")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("vilagershop:policeman")));
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("vilagershop:owned_villager")));

        // The packet goes through the real channel, so the screen check also covers encoding,
        // decoding and the client handler.
        NetworkHandler.sendToPlayer(Game.PLAYER, new OpenShopS2CPacket(ShopManager.getEntries()));
        assertInstanceOf(ShopScreen.class, Minecraft.m_91087_().screen);

        // Game wiped the config directory before startup, so this file can only have come from the
        // mod's own load.
        String json = Files.readString(FMLPaths.CONFIGDIR.get().resolve("vilagershop/shop.json"));
        assertEquals(2, JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("entries").size());
        // Order matters: entries keep the order of the file's array.
        assertEquals(List.of("minecraft:apple", "minecraft:villager"), ShopManager.getEntries().stream().map(e -> e.id.toString()).toList());
    }
}
