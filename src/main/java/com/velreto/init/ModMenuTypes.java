/*
 * Registers the two menu types. IMenuTypeExtension.create lets each client-side factory read extra
 * data from the packet that opens the menu. Both fromNetwork factories start by reading a block
 * position from that buffer, so the server has to write the position when it opens either menu.
 */
package com.velreto.init;

import com.velreto.menu.SlotMachineMenu;
import com.velreto.menu.TicketEaterMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "slotmachine");

    public static final DeferredHolder<MenuType<?>, MenuType<SlotMachineMenu>> SLOT_MACHINE =
            MENU_TYPES.register("slot_machine",
                    () -> IMenuTypeExtension.create(SlotMachineMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<TicketEaterMenu>> TICKET_EATER =
            MENU_TYPES.register("ticket_eater",
                    () -> IMenuTypeExtension.create(TicketEaterMenu::fromNetwork));
}
