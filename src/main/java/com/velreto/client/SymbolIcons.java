/*
 * Holds a fixed array of nine vanilla item stacks that serve as client-side display icons, one for
 * each symbol.
 */
package com.velreto.client;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Client-side: ItemStack icons for each symbol. */
public final class SymbolIcons {
    private SymbolIcons() {}

    /**
     * Each entry is a single stack instance built once, so every reader of ALL gets the same
     * objects; this class makes no copies.
     */
    public static final ItemStack[] ALL = {
        new ItemStack(Items.APPLE),
        new ItemStack(Items.YELLOW_DYE),
        new ItemStack(Items.ORANGE_DYE),
        new ItemStack(Items.PURPLE_DYE),
        new ItemStack(Items.BELL),
        new ItemStack(Items.IRON_INGOT),
        new ItemStack(Items.TOTEM_OF_UNDYING),
        new ItemStack(Items.BLAZE_ROD),
        new ItemStack(Items.NETHER_STAR),
    };
}
