/*
 * Shows shop entries six per page as buttons that send a purchase request for the entry's type and
 * id to the server, plus Prev and Next buttons that move between pages. Each page change and each
 * screen init clears every widget and rebuilds them from the page field, so that field is the only
 * paging state and survives a resize. Rendering draws the background, then the widgets, then the
 * title and a page counter on top.
 */
package Jalrebex.org.vilagershop.client;

import Jalrebex.org.vilagershop.network.BuyEntryC2SPacket;
import Jalrebex.org.vilagershop.network.NetworkHandler;
import Jalrebex.org.vilagershop.shop.ShopEntry;
import Jalrebex.org.vilagershop.shop.ShopEntryType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Minimal GUI that renders a paginated list of shop entries.
 * Buttons send BuyEntryC2SPacket to the server.
 */
public class ShopScreen extends Screen {
    private final List<ShopEntry> allEntries;
    private final List<Button> entryButtons = new ArrayList<>();
    private int page = 0;
    private static final int ENTRIES_PER_PAGE = 6;

    public ShopScreen(List<ShopEntry> entries) {
        super(Component.m_237113_("Shop"));
        // A null list becomes an empty one, which yields no entry buttons but still shows both
        // navigation buttons.
        this.allEntries = (entries == null) ? List.of() : entries;
    }

    @Override
    protected void m_7856_() {
        // build the entry and navigation buttons for the current page
        rebuildButtons();
    }

    private void rebuildButtons() {
        // clear previous buttons
        this.m_169413_(); // clears children (both entry buttons & nav)
        this.entryButtons.clear();

        // Example: 14 entries on page 2 give start 12 and end 14, so only two entry buttons
        // appear.
        int start = page * ENTRIES_PER_PAGE;
        int end = Math.min(start + ENTRIES_PER_PAGE, allEntries.size());

        int w = 240;
        int h = 20;
        int x = (this.f_96543_ - w) / 2;
        // The block is centred for a full page of six rows at 24 pixels each, so y starts 72
        // pixels above the middle even on a shorter last page.
        int y = this.f_96544_ / 2 - (ENTRIES_PER_PAGE * (h + 4)) / 2;

        // Entry buttons
        for (int i = start; i < end; i++) {
            ShopEntry e = allEntries.get(i);
            String displayName = getDisplayName(e);
            Component label = Component.m_237113_(displayName + " (" + e.cost + " Emeralds)");

            Button btn = Button.m_253074_(label, b -> {
                // The lambda captures this entry, so a click sends only its type and id; cost and
                // count appear only in the label.
                NetworkHandler.CHANNEL.sendToServer(new BuyEntryC2SPacket(e.type, e.id));
            }).m_252987_(x, y, w, h).m_253136_();

            entryButtons.add(btn);
            this.m_142416_(btn);
            y += h + 4;
        }

        // Nav buttons
        int btnW = 80;
        int btnH = 20;
        int controlsY = y + 6;

        Button prev = Button.m_253074_(Component.m_237113_("< Prev"), b -> {
            if (page > 0) { page--; rebuildButtons(); }
        }).m_252987_(x, controlsY, btnW, btnH).m_253136_();

        Button next = Button.m_253074_(Component.m_237113_("Next >"), b -> {
            // With 14 entries on page 2, 18 is not below 14, so Next does nothing on the last
            // page.
            if ((page + 1) * ENTRIES_PER_PAGE < allEntries.size()) { page++; rebuildButtons(); }
        }).m_252987_(x + w - btnW, controlsY, btnW, btnH).m_253136_();

        this.m_142416_(prev);
        this.m_142416_(next);
    }

    /** Turn the entry into a user-friendly label by resolving type+id from the Forge registries. */
    private String getDisplayName(ShopEntry e) {
        if (e.type == ShopEntryType.ITEM) {
            Item item = ForgeRegistries.ITEMS.getValue(e.id);
            if (item != null) {
                // A count above one is appended to the item name, e.g. a count of 16 adds " x16".
                return item.m_41466_().getString() + (e.count > 1 ? " x" + e.count : "");
            }
        } else if (e.type == ShopEntryType.ENTITY) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(e.id);
            if (type != null) {
                return Component.m_237115_(type.m_20675_()).getString();
            }
        }
        // fallback to raw id
        return e.id.toString();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g); // render dark background

        // draw widgets/buttons
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // Title (use title property from Screen)
        g.m_280137_(this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, 20, 0xFFFFFF);

        // optional page indicator
        if (!allEntries.isEmpty()) {
            // Example: 14 entries give ceil(14 / 6.0) = 3 pages, and the max keeps the total at
            // least 1.
            String pageText = "Page " + (page + 1) + "/" + Math.max(1, (int) Math.ceil(allEntries.size() / (double) ENTRIES_PER_PAGE));
            g.m_280137_(this.f_96547_, pageText, this.f_96543_ / 2, 34, 0xAAAAAA);
        }
    }
}
