/* Stand-in for Minecraft's Container. */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /**
     * A no-op default here, where Minecraft's Container leaves it to each implementation.
     */
    default void setChanged() {}

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

    default void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
    }
}
