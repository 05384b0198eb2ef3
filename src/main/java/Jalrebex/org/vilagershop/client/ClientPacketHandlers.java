/*
 * Opens a ShopScreen for a received list of shop entries by handing the new screen to the client
 * to display.
 */
package Jalrebex.org.vilagershop.client;

import Jalrebex.org.vilagershop.shop.ShopEntry;

import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientPacketHandlers {

    public static void openShopScreen(List<ShopEntry> entries) {
        Minecraft.m_91087_().m_91152_(new ShopScreen(entries));
    }
}
