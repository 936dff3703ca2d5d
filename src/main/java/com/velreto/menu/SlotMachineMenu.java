/*
 * Container menu for a slot machine, holding the coin slot from the block entity's inventory plus
 * the 36 player slots. The machine's state reaches the client through the block entity's
 * ContainerData. The server builds the menu straight from the block entity. The client builds it
 * in fromNetwork from the block position in the opening buffer, using its own copy of the entity.
 * The getters read data slots by fixed index, so those indices must match the layout of
 * dataAccess. Spins are handed to the block entity, which holds all the game state.
 */
package com.velreto.menu;

import com.velreto.block.SlotMachineBlock;
import com.velreto.block.SlotMachineTier;
import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.init.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SlotMachineMenu extends AbstractContainerMenu {
    // GUI dimensions
    public static final int GUI_WIDTH = 256;
    public static final int GUI_HEIGHT = 292;

    // Coin slot position in GUI
    public static final int COIN_SLOT_X = 8;
    public static final int COIN_SLOT_Y = 173;

    // Player inventory
    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 205;
    public static final int PLAYER_HOTBAR_Y = 266;

    // Slot indices
    public static final int SLOT_COIN = 0;
    /**
     * Menu slot 0 is the coin slot. Slots 1–27 are the main inventory and 28–36 are the hotbar,
     * and quickMoveStack uses this value as the boundary between the machine's slot and the
     * player's.
     */
    public static final int PLAYER_INV_START = 1;

    private final SlotMachineBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public SlotMachineMenu(int containerId, Inventory playerInventory, SlotMachineBlockEntity be) {
        super(ModMenuTypes.SLOT_MACHINE.get(), containerId);
        this.blockEntity = be;
        // stillValid uses this captured level and position to check the menu against the world.
        this.access = ContainerLevelAccess.create(be.getLevel(), be.getBlockPos());

        SimpleContainer container = be.getInventory();

        // Coin slot
        this.addSlot(new Slot(container, SLOT_COIN, COIN_SLOT_X, COIN_SLOT_Y));

        // Player inventory (3 rows of 9)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9–35 hold the main grid. For example, row 1 col 2 maps
                // to index 20, drawn at (44, 223).
                this.addSlot(new Slot(playerInventory,
                        col + row * 9 + 9,
                        PLAYER_INV_X + col * 18,
                        PLAYER_INV_Y + row * 18));
            }
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0–8 are added last, so they become menu slots 28–36.
            this.addSlot(new Slot(playerInventory, col,
                    PLAYER_INV_X + col * 18,
                    PLAYER_HOTBAR_Y));
        }

        // Sync container data with block entity's ContainerData
        this.addDataSlots(be.dataAccess);
    }

    /**
     * Client-side factory used by ModMenuTypes.
     * Reads the block position from the network buffer and looks up the block entity.
     */
    public static SlotMachineMenu fromNetwork(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Must read in the same order the server wrote, with the position first.
        BlockPos pos = buf.readBlockPos();
        Level level = playerInventory.player.level();
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof SlotMachineBlockEntity smbe) {
            return new SlotMachineMenu(containerId, playerInventory, smbe);
        }
        // The factory fails if the client has no matching block entity at that position, for
        // example when the chunk is not loaded.
        throw new IllegalStateException("No SlotMachineBlockEntity at " + pos);
    }

    // --- Spin interaction ---

    /**
     * Delegates the spin to the block entity.
     */
    public void tryPerformSpin(ServerPlayer player) {
        blockEntity.spin(player);
    }

    // --- ContainerData accessors (read from synced client data) ---

    public int getReelPosition(int reel) {
        // The reel number is used directly as the data index, so it must stay below 5, where
        // lastWin begins.
        return blockEntity.dataAccess.get(reel);
    }

    public int getLastWin() {
        // Like credits, the last win travels in two 16-bit halves, low at index 5, high at 16.
        return (blockEntity.dataAccess.get(5) & 0xFFFF) | (blockEntity.dataAccess.get(16) & 0xFFFF) << 16;
    }

    public int getSpinTick() {
        return blockEntity.dataAccess.get(6);
    }

    /** Get jackpot pool for a tier. */
    public int getJackpot(int tier) {
        // Jackpots take indices 7–10, one per tier, with tier 0 at index 7.
        return blockEntity.dataAccess.get(7 + tier);
    }

    /** Get remaining free spins count. */
    public int getFreeSpins() {
        return blockEntity.dataAccess.get(11);
    }

    /** Get bitmask of currently exploded reels. */
    public int getExplodedMask() {
        return blockEntity.dataAccess.get(15);
    }

    /** Get current credit balance (reconstructed from two 16-bit halves). */
    public int getCredits() {
        // Data slots sync as shorts, so credits travel in two halves. The mask undoes sign
        // extension. For example, 70000 arrives as lo 4464 and hi 1, and 4464 | (1 << 16) = 70000.
        int lo = blockEntity.dataAccess.get(12) & 0xFFFF;
        int hi = blockEntity.dataAccess.get(13) & 0xFFFF;
        return lo | (hi << 16);
    }

    /** Get current bet index (0-based). */
    public int getBetIndex() {
        return blockEntity.dataAccess.get(14);
    }

    /** Get current bet amount in credits. */
    public int getBetAmount() {
        int idx = getBetIndex();
        int[] values = blockEntity.getBetValues();
        // An index outside the table falls back to the first bet. For example, index 7 with four
        // bet values returns values[0].
        if (idx >= 0 && idx < values.length) {
            return values[idx];
        }
        return values[0];
    }

    /** Get the slot machine tier for this menu. */
    public SlotMachineTier getTier() {
        // If the block is no longer a SlotMachineBlock, the tier reads as STANDARD.
        if (blockEntity.getBlockState().getBlock() instanceof SlotMachineBlock smb) {
            return smb.getTier();
        }
        return SlotMachineTier.STANDARD;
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
            // Coin slot -> player inventory
            if (!this.moveItemStackTo(stack, PLAYER_INV_START, this.slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Player inventory -> coin slot
            if (!this.moveItemStackTo(stack, SLOT_COIN, SLOT_COIN + 1, false)) {
                return ItemStack.EMPTY;
            }
        }

        // A fully moved stack leaves the source slot cleared. Otherwise the slot is only marked
        // changed so the remainder syncs.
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
            // The identity check closes the menu if the block entity was removed or replaced. 64.0
            // is 8 blocks squared, measured to the block's centre.
            return be == blockEntity &&
                    player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
        }, false);
    }

    public SlotMachineBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
