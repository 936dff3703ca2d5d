/*
 * Registers the mod's data component types. TICKET_CREDITS holds a ticket's credit value; it is
 * saved with the stack and synced to clients, so the tooltip can show it.
 */
package com.velreto.init;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "slotmachine");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TICKET_CREDITS =
            COMPONENTS.register("ticket_credits", () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());
}
