/*
 * Loads the shop offers from config/vilagershop/shop.json into a static list that the packet
 * handlers read through getEntries and find. load clears the list, creates the folder and a
 * default file when missing, then turns each usable JSON entry into a ShopEntry. Any exception is
 * logged rather than thrown, and the list keeps whatever entries were added before the failure.
 */
package Jalrebex.org.vilagershop.shop;

import Jalrebex.org.vilagershop.Vilagershop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public class ShopManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FOLDER = "vilagershop";
    private static final String FILE = "shop.json";
    private static final List<ShopEntry> ENTRIES = new ArrayList<>();

    public static void load() {
        // Clearing first makes each call a full reload rather than an append.
        ENTRIES.clear();
        Path dir = FMLPaths.CONFIGDIR.get().resolve(FOLDER);
        Path file = dir.resolve(FILE);
        try {
            if (!Files.exists(dir)) Files.createDirectories(dir);
            if (!Files.exists(file)) {
                writeDefault(file);
            }
            try (Reader r = Files.newBufferedReader(file)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                // A missing or non-array "entries" field yields an empty shop instead of an error.
                JsonArray arr = root.has("entries") && root.get("entries").isJsonArray() ? root.getAsJsonArray("entries") : new JsonArray();

                for (JsonElement el : arr) {
                    if (!el.isJsonObject()) continue;
                    JsonObject obj = el.getAsJsonObject();
                    // A missing type falls back to "item"; cost and count below fall back to 1.
                    String typeStr = obj.has("type") ? obj.get("type").getAsString() : "item";
                    ShopEntryType type = ShopEntryType.fromString(typeStr);
                    String idStr = obj.has("id") ? obj.get("id").getAsString() : null;
                    // Entries without an id are skipped. A value that cannot be read as the
                    // expected type, or an id the ResourceLocation constructor rejects, throws and
                    // ends the loop.
                    if (idStr == null) continue;
                    int cost = obj.has("cost") ? obj.get("cost").getAsInt() : 1;
                    int count = obj.has("count") ? obj.get("count").getAsInt() : 1;

                    ENTRIES.add(new ShopEntry(type, new ResourceLocation(idStr), cost, count));
                }
            }
        } catch (Exception e) {
            Vilagershop.LOGGER.error("Failed to load shop config", e);
        }
    }

    /**
     * Writes a starter file with two entries: three apples for 1, and a villager for 5. The
     * villager entry has no count, so load gives it 1.
     */
    private static void writeDefault(Path file) throws IOException {
        JsonObject root = new JsonObject();
        JsonArray entries = new JsonArray();
        JsonObject e1 = new JsonObject();
        e1.addProperty("type", "item");
        e1.addProperty("id", "minecraft:apple");
        e1.addProperty("cost", 1);
        e1.addProperty("count", 3);
        entries.add(e1);

        JsonObject e2 = new JsonObject();
        e2.addProperty("type", "entity");
        e2.addProperty("id", "minecraft:villager");
        e2.addProperty("cost", 5);
        entries.add(e2);

        root.add("entries", entries);
        try (Writer w = Files.newBufferedWriter(file)) {
            GSON.toJson(root, w);
        }
    }

    public static List<ShopEntry> getEntries() {
        // Returns a read-only view of the live list, so a later load changes what earlier callers
        // see.
        return Collections.unmodifiableList(ENTRIES);
    }

    public static ShopEntry find(ShopEntryType type, ResourceLocation id) {
        // Scans the list in order: when entries are duplicated the first match wins, and null
        // means no entry matched.
        for (ShopEntry e : ENTRIES) if (e.type == type && e.id.equals(id)) return e;
        return null;
    }
}
