// Stand-in for the game: Forge's registry, ids to values and back.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        values.put(id, value);
        keys.put(value, id);
    }

    public V getValue(ResourceLocation id) {
        // Unknown ids give null here; Forge's item registry returns its default, air, instead.
        return values.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
