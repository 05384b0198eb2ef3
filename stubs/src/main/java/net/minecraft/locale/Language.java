// Stand-in for the game: Minecraft 1.20.1's language table: every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                // Merges every en_us file found, a later one replacing a shared key; the game's
                // client reads the chosen language.
                for (Resource r : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                    JsonParser.parseString(r.getContentAsString()).getAsJsonObject()
                            .entrySet().forEach(e -> instance.table.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
