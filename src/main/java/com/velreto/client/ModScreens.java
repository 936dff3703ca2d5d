package com.velreto.client;

import com.velreto.init.ModMenuTypes;
import com.velreto.menu.SlotMachineMenu;
import com.velreto.menu.TicketEaterMenu;
import com.velreto.screen.SlotMachineScreen;
import com.velreto.screen.TicketEaterScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ModScreens {
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register((MenuType<SlotMachineMenu>) ModMenuTypes.SLOT_MACHINE.get(),
            (SlotMachineMenu menu, Inventory inv, Component title) ->
                new SlotMachineScreen(menu, inv, title));
        event.register((MenuType<TicketEaterMenu>) ModMenuTypes.TICKET_EATER.get(),
            (TicketEaterMenu menu, Inventory inv, Component title) ->
                new TicketEaterScreen(menu, inv, title));
    }
}
