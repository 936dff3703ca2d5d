/* Stand-in for Minecraft's CompoundTag: named values kept in memory. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public Set<String> getAllKeys() { return values.keySet(); }

    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }

    /**
     * Holds any Java object, which Minecraft's CompoundTag cannot.
     */
    public void putValue(String key, Object value) { values.put(key, value); }

    public Object getValue(String key) { return values.get(key); }

    public void putInt(String key, int value) { values.put(key, value); }

    /**
     * Only an Integer is read, whereas Minecraft's also converts any other numeric tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void putIntArray(String key, int[] value) { values.put(key, value.clone()); }

    public int[] getIntArray(String key) { return values.get(key) instanceof int[] a ? a.clone() : new int[0]; }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }
}
