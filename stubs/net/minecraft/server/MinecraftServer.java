/* Stand-in for Minecraft's MinecraftServer: one overworld. */
package net.minecraft.server;

import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld;

    /** A server over the saved world's data tags, which its saved data reads and writes. */
    public MinecraftServer(Map<String, CompoundTag> savedData, HolderLookup.Provider registries) {
        this.overworld = new ServerLevel(this, savedData, registries);
    }

    public ServerLevel overworld() { return overworld; }
}
