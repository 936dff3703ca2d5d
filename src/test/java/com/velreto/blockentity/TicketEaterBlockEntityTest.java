/*
 * Checks the ticket eater: insert places one at POS, opens it and shift-clicks each given stack
 * from hotbar slot 0 into it, a ticket landing in slot 0 and a card in slot 1. Tests then press
 * Cash or Bank and compare the player's inventory, the eater's slots and chat. One test makes its
 * ticket by cashing out a slot machine placed at another position.
 */
package com.velreto.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velreto.init.ModBlocks;
import com.velreto.item.TicketItem;
import com.velreto.screen.TicketEaterScreen;
import com.velreto.util.NumismaticsBridge;

import dev.ithundxr.createnumismatics.Numismatics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import loader.Loader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TicketEaterBlockEntityTest {
    /**
     * Kept apart from the slot machine at (0, 0, 2) that the first test places.
     */
    private static final BlockPos POS = new BlockPos(2, 0, 0);
    private Loader game;
    private TicketEaterBlockEntity eater;

    @BeforeAll
    static void load() { Loader.load(true); }

    @BeforeEach
    void newWorld() { game = new Loader(4); }

    /** Opens a new ticket eater and shift-clicks the stacks into it from the hotbar. */
    private void insert(ItemStack... stacks) {
        // Places a new eater on every call, so each test calls insert once and then reads eater.
        eater = (TicketEaterBlockEntity) game.place(POS, ModBlocks.TICKET_EATER.get());
        game.use(POS, ItemStack.EMPTY);
        for (ItemStack stack : stacks) {
            // setItem overwrites hotbar slot 0, so each stack is moved out by shiftClick(29)
            // before the next is put there.
            game.player.getInventory().setItem(0, stack);
            game.shiftClick(29);
        }
        game.tick(1);
    }

    private List<String> inventory() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < game.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = game.player.getInventory().getItem(i);
            // toString gives count and item id, such as "3 numismatics:spur", listed in slot
            // order.
            if (!stack.isEmpty()) items.add(stack.toString());
        }
        return items;
    }

    @Test
    void aCashedOutTicketIsPaidInCoins() {
        SlotMachineBlockEntity machine = (SlotMachineBlockEntity) game.place(new BlockPos(0, 0, 2), ModBlocks.SLOT_MACHINE.get());
        // A crown becomes 512 credits after a tick, and cashOut puts the ticket in the player's
        // first hotbar slot.
        machine.getInventory().setItem(0, Numismatics.coin("crown", 1));
        game.tick(1);
        machine.cashOut(game.player);
        insert(game.player.getInventory().getItem(0));
        assertTrue(game.screen() instanceof TicketEaterScreen);
        assertTrue(game.screenText().contains("Value: 512"));
        game.press("Cash");
        assertEquals(List.of("1 numismatics:crown"), inventory());
        assertTrue(eater.getInventory().getItem(0).isEmpty());
        assertEquals(List.of("Cashed 512 in coins"), game.messages());
    }

    @Test
    void aStackOfTicketsPaysForAllOfThem() {
        ItemStack tickets = TicketItem.create(25);
        tickets.setCount(3);
        insert(tickets);
        game.press("Cash");
        // Three 25-credit tickets are 75, paid as 64 + 8 + 3: a cog, a bevel and three spurs.
        assertEquals(List.of("1 numismatics:cog", "1 numismatics:bevel", "3 numismatics:spur"), inventory());
    }

    @Test
    void bankDepositsIntoTheCardAccountAndGivesTheCardBack() {
        UUID account = UUID.randomUUID();
        Numismatics.BANK.openAccount(account, 10);
        insert(TicketItem.create(40), Numismatics.card(account));
        game.press("Bank");
        // The 10 already in the account plus the ticket's 40.
        assertEquals(50, Numismatics.BANK.getAccount(account).getBalance());
        assertTrue(eater.getInventory().getItem(0).isEmpty() && eater.getInventory().getItem(1).isEmpty());
        assertEquals(account, NumismaticsBridge.readCardAccount(game.player.getInventory().getItem(0)));
        assertEquals(List.of("Deposited 40 to your account"), game.messages());
    }

    @Test
    void bankWithACardOfNoAccountUsesNothingUp() {
        // A card for an account never opened: the ticket keeps its 40 and the card stays in slot
        // 1.
        insert(TicketItem.create(40), Numismatics.card(UUID.randomUUID()));
        game.press("Bank");
        assertEquals(List.of("Insert a bound bank card"), game.messages());
        assertEquals(40, TicketItem.getCredits(eater.getInventory().getItem(0)));
        assertEquals(1, eater.getInventory().getItem(1).getCount());
    }

    @Test
    void aSavedTicketEaterKeepsItsSlots() {
        UUID account = UUID.randomUUID();
        // The account is never opened; only the card's stored id is checked after the reload.
        insert(TicketItem.create(40), Numismatics.card(account));
        Loader reloaded = game.saveAndReload();
        TicketEaterBlockEntity loaded = (TicketEaterBlockEntity) reloaded.level.getBlockEntity(POS);
        assertEquals(40, TicketItem.getCredits(loaded.getInventory().getItem(0)));
        assertEquals(account, NumismaticsBridge.readCardAccount(loaded.getInventory().getItem(1)));
    }
}
