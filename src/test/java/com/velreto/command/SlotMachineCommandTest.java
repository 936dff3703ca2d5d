/*
 * Runs smdbg debug commands through Loader.command, with a Loader built with 2 and one built with
 * 0, which is refused freespins and win. The machine commands act on the nearest slot machine
 * within the range named in NO_MACHINE, and jackpot sends its win message even with 0.
 */
package com.velreto.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.init.ModBlocks;

import java.util.List;
import java.util.UUID;

import loader.Loader;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SlotMachineCommandTest {
    private static final String NO_MACHINE = "[smdbg] No slot machine found within 8 blocks.";

    @BeforeAll
    static void load() { Loader.load(true); }

    private static SlotMachineBlockEntity machine(Loader game, BlockPos pos) {
        return (SlotMachineBlockEntity) game.place(pos, ModBlocks.SLOT_MACHINE.get());
    }

    @Test
    void debugCommandsActOnTheNearestMachine() {
        Loader game = new Loader(2);
        SlotMachineBlockEntity far = machine(game, new BlockPos(6, 0, 6));
        // Only the nearer machine changes; the one at (6, 0, 6) keeps 0.
        SlotMachineBlockEntity near = machine(game, new BlockPos(0, 1, 2));
        game.command("smdbg freespins 3");
        assertEquals(3, near.dataAccess.get(11));
        assertEquals(0, far.dataAccess.get(11));
        // With no number, freespins sets 10.
        game.command("smdbg freespins");
        assertEquals(10, near.dataAccess.get(11));
        // 101 is refused and leaves the 10.
        game.command("smdbg freespins 101");
        assertEquals(10, near.dataAccess.get(11));

        game.command("smdbg win");
        assertTrue(near.dataAccess.get(6) > 0);
        // A second win while the first spins is refused with a message, and 100 ticks then let the
        // first pay.
        game.command("smdbg win");
        assertEquals("[smdbg] The slot machine is already spinning.", game.messages().get(game.messages().size() - 1));
        game.tick(100);
        assertTrue(near.dataAccess.get(5) > 0);

        // Linked directly, so unlink has an account to clear.
        near.linkAccount(UUID.randomUUID());
        game.command("smdbg casino unlink");
        assertNull(near.getLinkedAccount());
        game.command("smdbg casino status");
        assertEquals("[smdbg] No casino account linked to this machine.", game.messages().get(game.messages().size() - 1));
    }

    @Test
    void jackpotSendsTheWinMessageToAnyPlayer() {
        Loader game = new Loader(0);
        // minor, and no argument (which gives grand), each send the win and a confirmation, with
        // fixed amounts 505 and 600.
        game.command("smdbg jackpot minor");
        game.command("smdbg jackpot");
        assertEquals(List.of("Minor JACKPOT! You won 505!", "[smdbg] Sent slotmachine.jackpot.minor jackpot message.",
                "Grand JACKPOT! You won 600!", "[smdbg] Sent slotmachine.jackpot.grand jackpot message."), game.messages());
    }

    @Test
    void commandsFailFarFromAMachineOrWithoutPermission() {
        Loader game = new Loader(2);
        // A machine at (9, 0, 0) is expected out of range, so each command gets the same not-found
        // message.
        SlotMachineBlockEntity machine = machine(game, new BlockPos(9, 0, 0));
        game.command("smdbg freespins 3");
        game.command("smdbg win");
        game.command("smdbg casino status");
        assertEquals(List.of(NO_MACHINE, NO_MACHINE, NO_MACHINE), game.messages());

        Loader player = new Loader(0);
        machine = machine(player, new BlockPos(0, 0, 1));
        // With 0 the commands are unknown to the player: the dispatcher skips nodes whose
        // requirement fails, so nothing changes and each command yields one error message.
        player.command("smdbg freespins 3");
        player.command("smdbg win");
        assertEquals(0, machine.dataAccess.get(11));
        assertEquals(0, machine.dataAccess.get(6));
        assertEquals(2, player.messages().size());
        assertTrue(player.messages().get(0).startsWith("Unknown or incomplete command"));
    }
}
