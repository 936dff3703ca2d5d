/*
 * Container menu for the ticket eater: the ticket slot and the card slot from the block entity's
 * inventory, then the 36 player slots. Each machine slot accepts only what the inventory's
 * canPlaceItem allows for it. The client builds the menu in fromNetwork from the block position
 * in the opening buffer. Redeeming is handed to the block entity through getBlockEntity.
 */
package com.velreto.menu;

import com.velreto.blockentity.TicketEaterBlockEntity;
import com.velreto.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TicketEaterMenu extends AbstractContainerMenu {
    // Machine slot positions in GUI
    public static final int TICKET_SLOT_X = 44;
    public static final int CARD_SLOT_X = 114;
    public static final int MACHINE_SLOT_Y = 22;

    // Player inventory
    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 102;
    public static final int PLAYER_HOTBAR_Y = 160;

    /**
     * Menu slots 0 and 1 are the ticket and card slots, 2–28 the main inventory and 29–37 the
     * hotbar.
     */
    public static final int PLAYER_INV_START = 2;

    private final TicketEaterBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public TicketEaterMenu(int containerId, Inventory playerInventory, TicketEaterBlockEntity be) {
        super(ModMenuTypes.TICKET_EATER.get(), containerId);
        this.blockEntity = be;
        this.access = ContainerLevelAccess.create(be.getLevel(), be.getBlockPos());

        SimpleContainer container = be.getInventory();
        this.addSlot(filteredSlot(container, TicketEaterBlockEntity.SLOT_TICKET, TICKET_SLOT_X, MACHINE_SLOT_Y));
        this.addSlot(filteredSlot(container, TicketEaterBlockEntity.SLOT_CARD, CARD_SLOT_X, MACHINE_SLOT_Y));

        // Player inventory (3 rows of 9), indices 9–35
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory,
                        col + row * 9 + 9,
                        PLAYER_INV_X + col * 18,
                        PLAYER_INV_Y + row * 18));
            }
        }

        // Hotbar, indices 0–8
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col,
                    PLAYER_INV_X + col * 18,
                    PLAYER_HOTBAR_Y));
        }
    }

    /** A slot that only takes what the container's canPlaceItem accepts at that index. */
    private static Slot filteredSlot(SimpleContainer container, int index, int x, int y) {
        return new Slot(container, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(index, stack);
            }
        };
    }

    /**
     * Client-side factory used by ModMenuTypes.
     * Reads the block position from the network buffer and looks up the block entity.
     */
    public static TicketEaterMenu fromNetwork(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        Level level = playerInventory.player.level();
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof TicketEaterBlockEntity tebe) {
            return new TicketEaterMenu(containerId, playerInventory, tebe);
        }
        throw new IllegalStateException("No TicketEaterBlockEntity at " + pos);
    }

    // --- Shift-click ---

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return result;

        ItemStack stack = slot.getItem();
        result = stack.copy();

        if (index < PLAYER_INV_START) {
            // Ticket or card slot -> player inventory
            if (!this.moveItemStackTo(stack, PLAYER_INV_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Player inventory -> whichever machine slot accepts the stack
            if (!this.moveItemStackTo(stack, 0, PLAYER_INV_START, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> {
            BlockEntity be = level.getBlockEntity(pos);
            return be == blockEntity &&
                    player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
        }, false);
    }

    public TicketEaterBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
