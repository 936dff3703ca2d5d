/*
 * Drives the slot machine block entity through a Loader test world: open places the block at POS
 * and uses it, insert shift-clicks coins into its coin slot, and press clicks screen buttons by
 * label. Results come from screen text, chat, played sounds and dataAccess. These tests read its
 * slots as reel stops 0-4, last win 5, spin counter 6, jackpot pools from 7, free spins 11,
 * credits 12-13, bet index 14 and explosion flag 15. Spins are random, so spin tests compare
 * credits before and after plus the win, less any jackpot read from chat.
 */
package com.velreto.blockentity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velreto.block.SlotMachineTier;
import com.velreto.data.JackpotSavedData;
import com.velreto.init.ModBlocks;
import com.velreto.init.ModSounds;
import com.velreto.item.TicketItem;
import com.velreto.screen.PaytableScreen;
import com.velreto.screen.SlotMachineScreen;

import dev.ithundxr.createnumismatics.Numismatics;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import loader.Loader;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SlotMachineBlockEntityTest {
    /**
     * One position for every place, use and getBlockEntity call, so a reloaded world finds the
     * machine where it was saved.
     */
    private static final BlockPos POS = new BlockPos(0, 0, 2);
    /**
     * Used with find, not matches, so a prefix before JACKPOT still matches (the command test
     * shows "Grand JACKPOT! You won 600!"); group 1 is the amount.
     */
    private static final Pattern JACKPOT = Pattern.compile("JACKPOT! You won (\\d+)!");
    private Loader game;

    @BeforeAll
    static void load() { Loader.load(true); }

    @BeforeEach
    void newWorld() { game = new Loader(4); }

    private SlotMachineBlockEntity open(Block block) {
        SlotMachineBlockEntity be = (SlotMachineBlockEntity) game.place(POS, block);
        // Using with an empty hand opens the machine's screen, which screen(), screenText() and
        // press() then act on.
        game.use(POS, ItemStack.EMPTY);
        return be;
    }

    /** Puts coins into the coin slot by shift-clicking them from the first hotbar slot. */
    private void insert(ItemStack coins) {
        game.player.getInventory().add(coins);
        game.shiftClick(28);
        // One tick lets the machine turn the slot's coins into credits; the asserts after each
        // insert read credits right away.
        game.tick(1);
    }

    private static String text(String key, Object... args) { return Component.translatable(key, args).getString(); }

    /**
     * Credits span two 16-bit slots, low half in 12 and high half in 13 (<< binds before |): 70000
     * is read back from 4464 and 1, as 4464 + 65536.
     */
    private static int credits(SlotMachineBlockEntity be) { return be.dataAccess.get(12) | be.dataAccess.get(13) << 16; }

    private void finishSpin(SlotMachineBlockEntity be) {
        // Ticks until the spin counter in slot 6 reaches 0, capped at 100 ticks so a spin that
        // never stops ends the loop and fails the asserts after it instead of hanging.
        for (int i = 0; i < 100 && be.dataAccess.get(6) > 0; i++) game.tick(1);
    }

    /** What jackpots paid so far, read from their chat messages: any spin may hit one. */
    private int jackpotsWon() {
        int won = 0;
        // Sums every jackpot message, so a spin test can subtract them from slot 5 and compare the
        // line or scatter pay alone.
        for (String message : game.messages()) {
            Matcher m = JACKPOT.matcher(message);
            if (m.find()) won += Integer.parseInt(m.group(1));
        }
        return won;
    }

    @Test
    void eachTierOpensItsScreenWithItsTitle() {
        Block[] blocks = {ModBlocks.SLOT_MACHINE.get(), ModBlocks.GOLD_SLOT_MACHINE.get(), ModBlocks.DIAMOND_SLOT_MACHINE.get()};
        String[] titles = {"Slot Machine", "Gold Slot Machine", "Diamond Slot Machine"};
        // All three tiers go to the same POS in one world; each screen is checked right after its
        // open.
        for (int i = 0; i < blocks.length; i++) {
            open(blocks[i]);
            assertInstanceOf(SlotMachineScreen.class, game.screen());
            assertEquals(titles[i], game.screen().getTitle().getString());
            assertTrue(game.screenText().containsAll(List.of(titles[i], "Spin", "Cash Out", "Place your bet")));
        }
    }

    @Test
    void coinsBecomeCreditsAtTheirSpurValueAndOtherItemsStay() {
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        insert(Numismatics.coin("cog", 2));
        insert(Numismatics.coin("bevel", 1));
        // Two cogs and a bevel: 2 * 64 + 8 = 136, a cog being worth 64 as in the cash-out test and
        // a bevel 8 as in the diamond test.
        assertEquals(136, credits(be));
        assertTrue(game.screenText().contains("136"));
        assertTrue(be.getInventory().getItem(0).isEmpty());

        // A non-coin item put straight into the coin slot is left there and adds nothing after a
        // tick.
        be.getInventory().setItem(0, new ItemStack(Items.APPLE));
        game.tick(1);
        assertEquals(136, credits(be));
        assertSame(Items.APPLE, be.getInventory().getItem(0).getItem());
    }

    @Test
    void betButtonsStepThroughTheTierBetsAndStopAtItsEnds() {
        SlotMachineBlockEntity be = open(ModBlocks.GOLD_SLOT_MACHINE.get());
        assertArrayEquals(SlotMachineTier.GOLD.betValues, be.getBetValues());
        // The bet index starts at 0 (one + gives index 1 in the save test), so - at the bottom
        // stays at 3.
        game.press("-");
        assertTrue(game.screenText().contains("BET: 3"));
        // Five presses walk past the top, which holds at 25; one - then gives 10, the bet index 2
        // checked below.
        for (int i = 0; i < 5; i++) game.press("+");
        assertTrue(game.screenText().contains("BET: 25"));
        game.press("-");
        assertTrue(game.screenText().contains("BET: 10"));

        // One cog gives enough credits to spin at bet 10 before trying to raise the bet mid-spin.
        insert(Numismatics.coin("cog", 1));
        game.press("Spin");
        be.changeBet(true);
        assertEquals(2, be.dataAccess.get(14), "the bet stays while the reels spin");
    }

    @Test
    void spinTakesTheBetStopsTheReelsAndPaysTheWin() {
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        insert(Numismatics.coin("cog", 1));
        game.press("Spin");
        game.tick(1);
        // 64 credits from the cog, less a bet of 1 at the default index.
        assertEquals(63, credits(be));
        assertTrue(game.screenText().contains("Spinning..."));
        finishSpin(be);
        // Slot 5 holds this spin's win, 0 on a loss, so credits are 63 plus it either way.
        assertEquals(63 + be.dataAccess.get(5), credits(be));
        assertEquals(ModSounds.SLOT_SPIN.get(), game.level.playedSounds.get(0));
        // One reel-stop sound per reel, after the spin sound that played first.
        assertEquals(5, Collections.frequency(game.level.playedSounds, ModSounds.REEL_STOP.get()));
        assertTrue(game.screenText().contains(be.dataAccess.get(5) > 0 ? "You won " + be.dataAccess.get(5) + "!" : "Place your bet"));
    }

    @Test
    void spinWithTooFewCreditsDoesNothing() {
        SlotMachineBlockEntity be = open(ModBlocks.DIAMOND_SLOT_MACHINE.get());
        // One bevel gives 8 credits, below the diamond tier's default bet, so spin refuses: no
        // counter, no deduction, one chat message.
        insert(Numismatics.coin("bevel", 1));
        be.spin(game.player);
        assertEquals(0, be.dataAccess.get(6));
        assertEquals(8, credits(be));
        assertEquals(List.of(text("slotmachine.not_enough_credits")), game.messages());
    }

    @Test
    void linesSubstituteWildsDoubleTheirPayAndStopAtAScatter() {
        int[][] pay = SlotMachineTier.STANDARD.payouts;
        // evaluateSymbols returns {symbol, wild used, run length from the left}: three 7s then
        // other symbols give {7, 0, 3}, paying pay[7][0], so the payout column is run length less
        // 3.
        int[] sevens = SlotMachineBlockEntity.evaluateSymbols(new int[]{7, 7, 7, 1, 2});
        assertArrayEquals(new int[]{7, 0, 3}, sevens);
        assertEquals(pay[7][0], SlotMachineBlockEntity.linePayout(pay, 7, 0, 3));
        // 8 is the wild: it stands in for 7 in a run of four, sets the flag, and linePayout
        // doubles pay[7][1].
        int[] withWild = SlotMachineBlockEntity.evaluateSymbols(new int[]{8, 7, 8, 7, 2});
        assertArrayEquals(new int[]{7, 1, 4}, withWild);
        assertEquals(2 * pay[7][1], SlotMachineBlockEntity.linePayout(pay, 7, 1, 4));
        // The scatter 6 in the middle cuts the run to two 7s.
        assertArrayEquals(new int[]{7, 0, 2}, SlotMachineBlockEntity.evaluateSymbols(new int[]{7, 7, 6, 7, 7}));
        // A line of only wilds counts as symbol 8 with run 5.
        assertArrayEquals(new int[]{8, 1, 5}, SlotMachineBlockEntity.evaluateSymbols(new int[]{8, 8, 8, 8, 8}));
        // Two leading wilds then scatters give run 2, and a run of 2 pays 0 even with the wild
        // flag.
        assertArrayEquals(new int[]{8, 1, 2}, SlotMachineBlockEntity.evaluateSymbols(new int[]{8, 8, 6, 6, 6}));
        assertEquals(0, SlotMachineBlockEntity.linePayout(pay, 7, 1, 2));
    }

    @Test
    void threeScattersPayAndStartFreeSpinsThatTheScreenSpins() {
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        insert(Numismatics.coin("spur", 10));
        // Scatters on the bottom row of reels 2-4, and no line win.
        be.startSpin(new int[]{0, 1, 5, 5, 5}, false, game.player);
        finishSpin(be);
        // Three scatters pay SCATTER_PAYS[0] once the jackpots from chat are taken off slot 5, and
        // award five free spins.
        assertEquals(SlotMachineBlockEntity.SCATTER_PAYS[0], be.dataAccess.get(5) - jackpotsWon());
        assertEquals(5, be.dataAccess.get(11));
        assertTrue(game.screenText().containsAll(List.of("Free spins ready!", "Free Spin")));

        int credits = credits(be);
        // Within 100 ticks the free-spin screen starts a spin by itself, and that free spin leaves
        // the credits as they were.
        game.tick(100);
        assertTrue(be.dataAccess.get(6) > 0, "the screen started the first free spin");
        assertEquals(credits, credits(be));
        // The free spin's stops are read back from slots 0-4 to count every scatter in the 5 by 3
        // window.
        int[] reels = new int[5];
        for (int i = 0; i < 5; i++) reels[i] = be.dataAccess.get(i);
        int scatters = 0;
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 3; row++) if (SlotMachineBlockEntity.getSymbolAt(reels, col, row) == 6) scatters++;
        }
        finishSpin(be);
        // One free spin used and one won per visible scatter: two scatters leave 4 + 2 = 6.
        assertEquals(4 + scatters, be.dataAccess.get(11));
    }

    @Test
    void aScatterOnAFreeSpinBlowsAWildReelToAllWild() {
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        be.debugSetFreeSpins(1);
        // Reel 0 shows a wild on top, reel 4 a scatter: without the explosion no line pays.
        be.startSpin(new int[]{0, 3, 3, 3, 6}, true, game.player);
        // Slot 15 is set as soon as the free spin starts, before its reels stop.
        assertEquals(1, be.dataAccess.get(15));
        // With its last argument 1, getSymbolAt gives the wild 8 at column 1, row 0 of these
        // stops.
        assertEquals(8, SlotMachineBlockEntity.getSymbolAt(new int[]{0, 3, 3, 3, 6}, 1, 0, 1));
        finishSpin(be);
        // The lines made with the exploded reel pay 8 once jackpots are taken off.
        assertEquals(8, be.dataAccess.get(5) - jackpotsWon());
        assertEquals(1, be.dataAccess.get(11), "one free spin used, one won by the scatter");
        be.startSpin(new int[]{2, 2, 2, 2, 2}, true, game.player);
        assertEquals(0, be.dataAccess.get(15), "the next spin clears the explosion");
        finishSpin(be);
        // A paid spin while "bonus complete" still shows: its scatter gives no free spin.
        be.startSpin(new int[]{6, 0, 0, 0, 0}, false, game.player);
        finishSpin(be);
        assertFalse(game.screenText().contains("+1 Free Spin"));
    }

    @Test
    void aMustHitJackpotPaysItsPoolTimesTheBet() {
        SlotMachineBlockEntity be = open(ModBlocks.GOLD_SLOT_MACHINE.get());
        // One cog gives 64 credits; the gold tier's default bet is 3, so 61 remain before the win.
        insert(Numismatics.coin("cog", 1));
        JackpotSavedData jackpots = JackpotSavedData.get(game.level.getServer());
        // Raising the grand pool by MUST_HIT_MAX[3] makes this spin expected to pay the grand
        // jackpot.
        jackpots.addToPool(JackpotSavedData.GRAND, JackpotSavedData.MUST_HIT_MAX[3]);
        int pool = jackpots.getPool(JackpotSavedData.GRAND);
        game.press("Spin");
        int won = jackpotsWon();
        // The spin may add 1 to the pool before paying: a pool of 500 pays 1500, or 1503 at bet 3.
        assertTrue(won == pool * 3 || won == (pool + 1) * 3, "pool x bet, the pool having grown or not");
        assertEquals(List.of(text("slotmachine.jackpot.win", text("slotmachine.jackpot.grand"), won)), game.messages());
        // Paying resets the grand pool to its seed.
        assertEquals(JackpotSavedData.SEEDS[3], jackpots.getPool(JackpotSavedData.GRAND));
        finishSpin(be);
        // Slot 5 counts the jackpot within the spin's total win.
        assertTrue(be.dataAccess.get(5) >= won);
        assertEquals(61 + be.dataAccess.get(5), credits(be));
    }

    @Test
    void cashOutGivesATicketOfTheCredits() {
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        insert(Numismatics.coin("cog", 1));
        game.press("Cash Out");
        ItemStack ticket = game.player.getInventory().getItem(0);
        // The ticket lands in the first hotbar slot with all 64 credits, and the machine's credits
        // drop to 0.
        assertEquals(64, TicketItem.getCredits(ticket));
        assertEquals(List.of("Value: 64 credits"), Loader.tooltip(ticket));
        assertEquals(0, credits(be));
    }

    @Test
    void aCasinoAccountTakesTheCoinsAndRefusesACashOutItCannotCover() {
        UUID account = UUID.randomUUID();
        // Opened with 0, so the 64 after the insert comes only from the coins.
        Numismatics.BANK.openAccount(account, 0);
        SlotMachineBlockEntity be = open(ModBlocks.SLOT_MACHINE.get());
        game.use(POS, Numismatics.card(account));
        assertEquals(account, be.getLinkedAccount());
        assertEquals(text("slotmachine.casino.linked", account), game.messages().get(0));
        insert(Numismatics.coin("cog", 1));
        // With an account linked, inserted coins go to its balance, while credits still read 64
        // below.
        assertEquals(64, Numismatics.BANK.getAccount(account).getBalance());
        game.command("smdbg casino status");
        assertEquals("[smdbg] Linked account " + account + " — balance: 64 spurs.", game.messages().get(1));

        // The balance falls to 63, one short of the 64 credits, so the cash-out is refused and
        // neither credits nor hotbar change.
        Numismatics.BANK.getAccount(account).deduct(1);
        game.press("Cash Out");
        assertEquals(text("slotmachine.casino.cashout_failed"), game.messages().get(2));
        assertEquals(64, credits(be));
        assertTrue(game.player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void theHelpButtonOpensTheTierPaytableAndBackReturns() {
        open(ModBlocks.DIAMOND_SLOT_MACHINE.get());
        SlotMachineScreen machine = (SlotMachineScreen) game.screen();
        game.press("?");
        assertInstanceOf(PaytableScreen.class, game.screen());
        assertTrue(game.screenText().containsAll(List.of("PAYTABLE", "Diamond Slot Machine", "High Volatility", "Back")));
        game.press("Back");
        assertSame(machine, game.screen());
        assertTrue(game.screenText().contains("Spin"));
    }

    @Test
    void aSavedMachineKeepsItsStateAndTheJackpotsTheirPools() {
        SlotMachineBlockEntity be = open(ModBlocks.GOLD_SLOT_MACHINE.get());
        insert(Numismatics.coin("cog", 1));
        // One + moves the bet index from 0 to 1.
        game.press("+");
        be.debugSetFreeSpins(3);
        // Set after insert's tick and never ticked before the save; the load must keep the apple
        // in the coin slot.
        be.getInventory().setItem(0, new ItemStack(Items.APPLE));
        JackpotSavedData.get(game.level.getServer()).addToPool(JackpotSavedData.MAJOR, 7);
        int major = JackpotSavedData.get(game.level.getServer()).getPool(JackpotSavedData.MAJOR);

        Loader reloaded = game.saveAndReload();
        SlotMachineBlockEntity loaded = (SlotMachineBlockEntity) reloaded.level.getBlockEntity(POS);
        assertEquals(64, credits(loaded));
        assertEquals(1, loaded.dataAccess.get(14));
        assertEquals(3, loaded.dataAccess.get(11));
        assertSame(Items.APPLE, loaded.getInventory().getItem(0).getItem());
        // The major pool comes back through dataAccess slot 7 plus the MAJOR index.
        assertEquals(major, loaded.dataAccess.get(7 + JackpotSavedData.MAJOR));

        // Saved while the reels turn: the spin ends and pays after the load.
        loaded.debugTriggerWin();
        Loader again = reloaded.saveAndReload();
        SlotMachineBlockEntity spinning = (SlotMachineBlockEntity) again.level.getBlockEntity(POS);
        // The debug spin takes no bet: credits end at 64 plus its win.
        again.tick(40);
        assertTrue(spinning.dataAccess.get(5) > 0);
        assertEquals(64 + spinning.dataAccess.get(5), credits(spinning));
    }
}
