/*
 * Registers the mod's items and its creative tab. Each block item wraps a block from ModBlocks
 * through registerSimpleBlockItem, which gives it the same registry name as the block. The ticket
 * is a standalone TicketItem. The tab sits after the combat tab. Its icon and contents are
 * suppliers that read the item holders only when the tab is built, after registration, which is
 * why the builder can refer to the fields above it.
 */
package com.velreto.init;

import com.velreto.item.TicketItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("slotmachine");

    /**
     * Tabs live in their own registry, so they use a separate register from ITEMS.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "slotmachine");

    // Block items
    public static final DeferredItem<BlockItem> SLOT_MACHINE =
            ITEMS.registerSimpleBlockItem(ModBlocks.SLOT_MACHINE);

    public static final DeferredItem<BlockItem> GOLD_SLOT_MACHINE =
            ITEMS.registerSimpleBlockItem(ModBlocks.GOLD_SLOT_MACHINE);

    public static final DeferredItem<BlockItem> DIAMOND_SLOT_MACHINE =
            ITEMS.registerSimpleBlockItem(ModBlocks.DIAMOND_SLOT_MACHINE);

    public static final DeferredItem<BlockItem> TICKET_EATER =
            ITEMS.registerSimpleBlockItem(ModBlocks.TICKET_EATER);

    // Standalone items
    public static final DeferredItem<TicketItem> TICKET =
            ITEMS.registerItem("ticket", TicketItem::new);

    // Creative tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SLOT_MACHINE_TAB =
            CREATIVE_TABS.register("slot_machine_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.slotmachine"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> SLOT_MACHINE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in this order. The ticket added here carries
                        // no TICKET_CREDITS value, because neither its registration nor its
                        // constructor sets one, so it reads 0 credits and shows the empty tooltip.
                        output.accept(SLOT_MACHINE.get());
                        output.accept(GOLD_SLOT_MACHINE.get());
                        output.accept(DIAMOND_SLOT_MACHINE.get());
                        output.accept(TICKET_EATER.get());
                        output.accept(TICKET.get());
                    }).build());
}
