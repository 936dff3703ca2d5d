/* Stand-in for Minecraft's DimensionDataStorage: saved data by name, loaded from the saved world's tags. */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> saved, HolderLookup.Provider registries) {
        this.saved = saved;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n), registries)
                : factory.constructor().get());
    }

    /** Writes every dirty data into the saved world's tags. */
    public void save() {
        cache.forEach((name, data) -> {
            // Here the data stays dirty after it is saved, while Minecraft clears the flag once
            // the data is written.
            if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), registries));
        });
    }
}
