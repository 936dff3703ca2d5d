/*
 * Loads with false, under which Cash finds no coins: a 30-credit ticket shift-clicked into a new
 * ticket eater stays in its slot and the player gets only the refusal message.
 */
package com.velreto.blockentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velreto.init.ModBlocks;
import com.velreto.item.TicketItem;

import java.util.List;

import loader.Loader;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TicketEaterWithoutNumismaticsTest {
    @Test
    void cashWithNoCoinsToPayLeavesTheTicket() {
        Loader.load(false);
        Loader game = new Loader(4);
        BlockPos pos = new BlockPos(2, 0, 0);
        TicketEaterBlockEntity eater = (TicketEaterBlockEntity) game.place(pos, ModBlocks.TICKET_EATER.get());
        game.use(pos, ItemStack.EMPTY);
        game.player.getInventory().add(TicketItem.create(30));
        // 29 is the same menu index the other ticket eater tests shift-click from.
        game.shiftClick(29);
        game.tick(1);
        game.press("Cash");
        assertEquals(List.of("No coins available to pay out"), game.messages());
        assertEquals(30, TicketItem.getCredits(eater.getInventory().getItem(0)));
    }
}
