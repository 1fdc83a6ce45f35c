// Stand-in for Minecraft 1.20.1's CompoundTag: named values on a map; a missing or non-numeric key
// reads as 0 or false, as in the game.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /**
     * The UUID is kept here as one object, whereas the game stores it as a four-int array tag, and
     * that tag is what the game's UUID check looks for.
     */
    public void m_128362_(String key, UUID value) {
        tags.put(key, value);
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) tags.get(key);
    }

    private Number number(String key) {
        return tags.get(key) instanceof Number number ? number : 0;
    }
}
