/*
 * Holds one immutable shop offer. The constructor clamps cost to at least 0 and count to at least
 * 1, so cost -3 becomes 0 and count 0 becomes 1.
 */
package Jalrebex.org.vilagershop.shop;

import net.minecraft.resources.ResourceLocation;

public class ShopEntry {
    public final ShopEntryType type;
    public final ResourceLocation id;
    public final int cost;
    public final int count;

    public ShopEntry(ShopEntryType type, ResourceLocation id, int cost, int count) {
        this.type = type;
        this.id = id;
        this.cost = Math.max(0, cost);
        this.count = Math.max(1, count);
    }
}
