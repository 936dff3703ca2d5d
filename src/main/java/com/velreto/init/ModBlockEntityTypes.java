/*
 * Registers the block entity types for the "slotmachine" namespace in a deferred register, so each
 * type is built only when the registry fires. Each supplier calls get() on blocks from ModBlocks
 * inside its lambda, so those blocks must already be registered when the supplier runs. Passing
 * null to build means the type is registered without a data-fixer type.
 */
package com.velreto.init;

import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.blockentity.TicketEaterBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "slotmachine");

    /**
     * All three slot machine tiers share this one type, so each of them hosts a
     * SlotMachineBlockEntity. A tier left out of this list would not count as a valid block for
     * the type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SlotMachineBlockEntity>> SLOT_MACHINE =
            BLOCK_ENTITY_TYPES.register("slot_machine",
                    () -> BlockEntityType.Builder.of(
                            SlotMachineBlockEntity::new,
                            ModBlocks.SLOT_MACHINE.get(),
                            ModBlocks.GOLD_SLOT_MACHINE.get(),
                            ModBlocks.DIAMOND_SLOT_MACHINE.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TicketEaterBlockEntity>> TICKET_EATER =
            BLOCK_ENTITY_TYPES.register("ticket_eater",
                    () -> BlockEntityType.Builder.of(
                            TicketEaterBlockEntity::new,
                            ModBlocks.TICKET_EATER.get()
                    ).build(null));
}
