/* Stand-in for NeoForge's ModContainer: the loaded mod's id. */
package net.neoforged.fml;

public class ModContainer {
    public ModContainer(String modId) {}
}
