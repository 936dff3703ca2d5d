/* Stand-in for Minecraft's DataFixTypes: the mod passes none. */
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
