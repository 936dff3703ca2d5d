/*
 * Loads the mod through Loader, then checks what it registered, the creative tab and ticket
 * values. The ids helper lists one registry's paths under the mod's namespace, so each assertion
 * checks both which entries exist and their order. The first test also checks the server-bound
 * payloads and menu screens, then runs a debug jackpot command. The second test checks the tab's
 * items and title, ticket tooltips, and that a ticket keeps its credits when saved and parsed.
 */
package com.velreto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velreto.init.ModItems;
import com.velreto.init.ModMenuTypes;
import com.velreto.item.TicketItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import loader.Loader;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlotMachineModTest {
    @BeforeAll
    static void load() { Loader.load(true); }

    /**
     * The list follows the keySet's iteration order, and List equality is order-sensitive, so
     * expected lists must name entries in that same order.
     */
    private static List<String> ids(Registry<?> registry) {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation id : registry.entries().keySet()) {
            if (id.getNamespace().equals(SlotMachineMod.MOD_ID)) ids.add(id.getPath());
        }
        return ids;
    }

    @Test
    void theModRegistersEverything() {
        List<String> blocks = List.of("slot_machine", "gold_slot_machine", "diamond_slot_machine", "ticket_eater");
        assertEquals(blocks, ids(BuiltInRegistries.BLOCK));
        // Items are expected to be the four block ids followed by "ticket", in that order.
        List<String> items = new ArrayList<>(blocks);
        items.add("ticket");
        assertEquals(items, ids(BuiltInRegistries.ITEM));
        assertEquals(List.of("ticket_credits"), ids(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("slot_machine", "ticket_eater"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("slot_machine", "ticket_eater"), ids(BuiltInRegistries.MENU));
        assertEquals(List.of("slot_spin", "reel_stop", "slot_win", "slot_win_big"), ids(BuiltInRegistries.SOUND_EVENT));
        assertEquals(List.of("slot_machine_tab"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        List<String> payloads = new ArrayList<>();
        for (CustomPacketPayload.Type<?> type : PayloadRegistrar.TO_SERVER.keySet()) payloads.add(type.id().getPath());
        assertEquals(List.of("spin", "cash_out", "bet_change", "redeem_ticket"), payloads);
        // Set equality ignores order but requires exactly these two menu types to have screens.
        assertEquals(Set.of(ModMenuTypes.SLOT_MACHINE.get(), ModMenuTypes.TICKET_EATER.get()), MenuScreens.SCREENS.keySet());

        Loader game = new Loader(0);
        game.command("smdbg jackpot mini");
        // Reads only the first message the game collected after the command.
        assertEquals("Mini JACKPOT! You won 501!", game.messages().get(0));
    }

    @Test
    void theTabListsTheFiveItemsAndTheTicketShowsItsValue() {
        CreativeModeTab tab = ModItems.SLOT_MACHINE_TAB.get();
        // Builds the contents first, because getDisplayItems returns what that build produced.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<String> shown = new ArrayList<>();
        for (ItemStack stack : tab.getDisplayItems()) shown.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
        assertEquals(List.of("slot_machine", "gold_slot_machine", "diamond_slot_machine", "ticket_eater", "ticket"), shown);
        assertEquals("Slot Machines", tab.getDisplayName().getString());
        // Index 4 is the ticket from the expected list above, which tooltips "No value" as shown
        // in the tab.
        assertEquals(List.of("No value"), Loader.tooltip(tab.getDisplayItems().get(4)));

        ItemStack ticket = TicketItem.create(250);
        assertEquals(List.of("Value: 250 credits"), Loader.tooltip(ticket));
        // A negative credit value also gives "No value".
        assertEquals(List.of("No value"), Loader.tooltip(TicketItem.create(-5)));
        // Saving and parsing back shows the credits survive persistence.
        ItemStack saved = ItemStack.parseOptional(Loader.REGISTRIES,
                (net.minecraft.nbt.CompoundTag) ticket.save(Loader.REGISTRIES));
        assertEquals(250, TicketItem.getCredits(saved));
    }
}
