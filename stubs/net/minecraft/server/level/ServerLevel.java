/* Stand-in for Minecraft's ServerLevel: the overworld with its saved data. */
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Map<String, CompoundTag> savedData, HolderLookup.Provider registries) {
        super(false, server);
        this.dataStorage = new DimensionDataStorage(savedData, registries);
    }

    /**
     * Held directly here; Minecraft's ServerLevel gets it from its chunk source.
     */
    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
