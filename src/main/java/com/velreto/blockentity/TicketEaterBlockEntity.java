/*
 * Holds a two-slot inventory for the ticket eater block and turns the inserted tickets into money
 * through NumismaticsBridge. The ticket value is the credits per ticket times the stack size.
 * redeemCash converts that value to coin stacks for the player, while redeemBank deposits it into
 * the account read from the card slot and hands the card back. Both are triggered from the server
 * handler for the redeem payload, and each clears the ticket slot only once its payout step has
 * succeeded. The slots are saved to NBT under one compound keyed by slot index, and every
 * inventory change marks the block entity dirty.
 */
package com.velreto.blockentity;

import com.velreto.init.ModBlockEntityTypes;
import com.velreto.item.TicketItem;
import com.velreto.menu.TicketEaterMenu;
import com.velreto.util.NumismaticsBridge;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Backing inventory for the ticket eater block.
 * Two slots:
 *   0 — ticket input
 *   1 — Numismatics Bank Card input (optional, for account deposit)
 */
public class TicketEaterBlockEntity extends BlockEntity implements MenuProvider {

    public static final int SLOT_TICKET = 0;
    public static final int SLOT_CARD = 1;

    /**
     * The setChanged override forwards each content change to the block entity, so the world marks
     * it dirty and the slots are saved.
     */
    private final SimpleContainer inventory = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            TicketEaterBlockEntity.this.setChanged();
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            // Slot 0 accepts only tickets, slot 1 only stacks the bridge recognizes as a card, and
            // any other index accepts nothing.
            return switch (slot) {
                case SLOT_TICKET -> stack.getItem() instanceof TicketItem;
                case SLOT_CARD -> NumismaticsBridge.isCard(stack);
                default -> false;
            };
        }
    };

    public TicketEaterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.TICKET_EATER.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.slotmachine.ticket_eater");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new TicketEaterMenu(containerId, playerInv, this);
    }

    /** Total credits of all tickets in the ticket slot. */
    private int ticketValue() {
        ItemStack stack = inventory.getItem(SLOT_TICKET);
        // An empty or non-ticket slot counts as 0. For example, a stack of 3 tickets worth 5
        // credits each gives 3 × 5 = 15.
        if (!(stack.getItem() instanceof TicketItem)) return 0;
        return TicketItem.getCredits(stack) * stack.getCount();
    }

    /** Pay out the ticket value as coins directly to the player. */
    public void redeemCash(ServerPlayer player) {
        int total = ticketValue();
        // With nothing to redeem, the method returns without a message.
        if (total <= 0) return;
        List<ItemStack> change = NumismaticsBridge.makeChange(total);
        // An empty change list means the total could not be paid in coins. The ticket stays in its
        // slot, so nothing is consumed.
        if (change.isEmpty()) {
            player.displayClientMessage(Component.translatable("slotmachine.ticketeater.no_coins"), true);
            return;
        }
        inventory.setItem(SLOT_TICKET, ItemStack.EMPTY);
        for (ItemStack coin : change) {
            // Coins that don't fit in the player's inventory are dropped at the player rather than
            // discarded.
            if (!player.getInventory().add(coin)) player.drop(coin, false);
        }
        player.displayClientMessage(
                Component.translatable("slotmachine.ticketeater.cashed", total), true);
        setChanged();
    }

    /** Deposit the ticket value into the bound bank account of the inserted Bank Card. */
    public void redeemBank(ServerPlayer player) {
        int total = ticketValue();
        if (total <= 0) return;
        ItemStack card = inventory.getItem(SLOT_CARD);
        UUID account = NumismaticsBridge.readCardAccount(card);
        // A missing account id and an id the bridge reports as nonexistent both abort before
        // anything is consumed.
        if (account == null || !NumismaticsBridge.accountExists(account)) {
            player.displayClientMessage(Component.translatable("slotmachine.ticketeater.no_account"), true);
            return;
        }
        // If the deposit fails, the ticket and the card both stay in their slots.
        if (!NumismaticsBridge.deposit(account, total)) {
            player.displayClientMessage(Component.translatable("slotmachine.ticketeater.deposit_failed"), true);
            return;
        }
        // Consume the ticket; return the card to the player
        inventory.setItem(SLOT_TICKET, ItemStack.EMPTY);
        // The card stack was read before this slot is cleared, so the same stack is handed back to
        // the player, or dropped if the inventory is full.
        inventory.setItem(SLOT_CARD, ItemStack.EMPTY);
        if (!player.getInventory().add(card)) player.drop(card, false);
        player.displayClientMessage(
                Component.translatable("slotmachine.ticketeater.deposited", total), true);
        setChanged();
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        CompoundTag inv = new CompoundTag();
        // Only non-empty slots are written, each under its index as a string key. For example, a
        // card alone is stored under "1" and no "0" key exists.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                inv.put(String.valueOf(i), stack.save(registries));
            }
        }
        tag.put("Inventory", inv);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Clearing first ensures that slots missing from the tag end up empty instead of keeping
        // their previous contents.
        inventory.clearContent();
        if (tag.contains("Inventory")) {
            CompoundTag inv = tag.getCompound("Inventory");
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                String key = String.valueOf(i);
                if (inv.contains(key)) {
                    // parseOptional gives an empty stack for data it cannot read instead of
                    // throwing.
                    inventory.setItem(i, ItemStack.parseOptional(registries, inv.getCompound(key)));
                }
            }
        }
    }
}
