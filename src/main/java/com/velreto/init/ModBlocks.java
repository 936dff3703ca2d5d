/*
 * Registers the four mod blocks in the "slotmachine" block register, and each supplier builds its
 * block lazily when the registry event runs. The three slot machines share one block class and
 * differ only by the SlotMachineTier they are given and by their strength, which rises with the
 * tier. All four blocks need the correct tool to drop anything. All four use noOcclusion, so their
 * faces do not hide the faces of neighbouring blocks.
 */
package com.velreto.init;

import com.velreto.block.SlotMachineBlock;
import com.velreto.block.SlotMachineTier;
import com.velreto.block.TicketEaterBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("slotmachine");

    /**
     * strength(3.5f) sets both hardness and explosion resistance to 3.5. The ticket eater uses the
     * same value.
     */
    public static final DeferredBlock<SlotMachineBlock> SLOT_MACHINE =
            BLOCKS.register("slot_machine",
                    () -> new SlotMachineBlock(SlotMachineTier.STANDARD,
                            BlockBehaviour.Properties.of()
                                    .strength(3.5f)
                                    .requiresCorrectToolForDrops()
                                    .noOcclusion()));

    /**
     * The gold tier has the same properties as the standard machine, with strength raised to 5.0.
     */
    public static final DeferredBlock<SlotMachineBlock> GOLD_SLOT_MACHINE =
            BLOCKS.register("gold_slot_machine",
                    () -> new SlotMachineBlock(SlotMachineTier.GOLD,
                            BlockBehaviour.Properties.of()
                                    .strength(5.0f)
                                    .requiresCorrectToolForDrops()
                                    .noOcclusion()));

    /**
     * The diamond tier is the hardest of the three at 7.0, but it stays the same SlotMachineBlock
     * class, with only the tier argument changed.
     */
    public static final DeferredBlock<SlotMachineBlock> DIAMOND_SLOT_MACHINE =
            BLOCKS.register("diamond_slot_machine",
                    () -> new SlotMachineBlock(SlotMachineTier.DIAMOND,
                            BlockBehaviour.Properties.of()
                                    .strength(7.0f)
                                    .requiresCorrectToolForDrops()
                                    .noOcclusion()));

    /**
     * The ticket eater has its own block class, and ModBlockEntityTypes pairs it with a separate
     * block entity type.
     */
    public static final DeferredBlock<TicketEaterBlock> TICKET_EATER =
            BLOCKS.register("ticket_eater",
                    () -> new TicketEaterBlock(BlockBehaviour.Properties.of()
                            .strength(3.5f)
                            .requiresCorrectToolForDrops()
                            .noOcclusion()));
}
