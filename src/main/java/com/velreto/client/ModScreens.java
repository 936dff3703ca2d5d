/*
 * Binds the slot machine and ticket eater menu types to their screen constructors when the
 * NeoForge screen-registration event is handled.
 */
package com.velreto.client;

import com.velreto.init.ModMenuTypes;
import com.velreto.screen.SlotMachineScreen;
import com.velreto.screen.TicketEaterScreen;

import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ModScreens {
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.SLOT_MACHINE.get(), SlotMachineScreen::new);
        event.register(ModMenuTypes.TICKET_EATER.get(), TicketEaterScreen::new);
    }
}
