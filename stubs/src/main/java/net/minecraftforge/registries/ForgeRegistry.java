// Stand-in for Forge 47's registries (IForgeRegistry and the vanilla registry behind a key): values by
// name, in registration order; a name registers once.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Duplicate registration " + key);
        }
        keys.put(value, key);
    }

    @Nullable
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
