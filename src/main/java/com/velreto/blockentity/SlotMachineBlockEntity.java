/*
 * Game state and rules of a slot machine. Coins dropped in the coin slot become credits on the
 * next server tick. A spin settles its whole outcome up front (reels, exploded reels, line and
 * scatter pays, jackpot) and then counts the spin tick down while the reels stop one by one; the
 * win is credited and free spins are updated only when the count reaches 0. The menu reads the
 * state through dataAccess, whose indices SlotMachineMenu's getters rely on.
 */
package com.velreto.blockentity;

import com.velreto.block.SlotMachineBlock;
import com.velreto.block.SlotMachineTier;
import com.velreto.data.JackpotSavedData;
import com.velreto.init.ModBlockEntityTypes;
import com.velreto.init.ModSounds;
import com.velreto.item.TicketItem;
import com.velreto.menu.SlotMachineMenu;
import com.velreto.util.NumismaticsBridge;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SlotMachineBlockEntity extends BlockEntity implements MenuProvider {

    /** Symbols: 0 Cherry, 1 Lemon, 2 Orange, 3 Plum, 4 Bell, 5 Bar, 6 Scatter, 7 Seven, 8 Wild. */
    public static final int NUM_SYMBOLS = 9;
    public static final int SCATTER = 6;
    public static final int WILD = 8;

    /** Row (0 top, 1 middle, 2 bottom) on each of the five reels, for all 20 paylines. */
    public static final int[][] PAYLINES = {
            {1, 1, 1, 1, 1},
            {0, 0, 0, 0, 0},
            {2, 2, 2, 2, 2},
            {0, 1, 2, 1, 0},
            {2, 1, 0, 1, 2},
            {0, 0, 1, 2, 2},
            {2, 2, 1, 0, 0},
            {1, 0, 0, 0, 1},
            {1, 2, 2, 2, 1},
            {0, 1, 1, 1, 0},
            {2, 1, 1, 1, 2},
            {1, 0, 1, 0, 1},
            {1, 2, 1, 2, 1},
            {0, 1, 0, 1, 0},
            {2, 1, 2, 1, 2},
            {1, 1, 0, 1, 1},
            {1, 1, 2, 1, 1},
            {0, 0, 2, 0, 0},
            {2, 2, 0, 2, 2},
            {0, 2, 0, 2, 0},
    };

    /** Bet multiples paid for 3, 4 and 5 scatters anywhere in the window. */
    public static final int[] SCATTER_PAYS = {5, 20, 100};

    /**
     * Spin tick at which each reel stops. The screen brakes a reel over 10 ticks from its stop,
     * so the last stop must be at least 10 for every reel to settle before the spin ends.
     */
    public static final int[] REEL_STOP_AT = {34, 28, 22, 16, 10};
    private static final int SPIN_TICKS = 40;

    /** Paid spins with at least this many scatters award free spins. */
    private static final int FREE_SPIN_TRIGGER = 3;
    private static final int FREE_SPINS_AWARDED = 5;

    private static final Random RAND = new Random();

    private final SimpleContainer inventory = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            SlotMachineBlockEntity.this.setChanged();
        }
    };

    // Saved state
    private int credits = 0;
    private int betIndex = 0;
    private int freeSpins = 0;
    private final int[] reels = new int[5];
    private int lastWin = 0;
    private int explodedMask = 0;
    @Nullable
    private UUID linkedAccount = null;

    // Spin in progress
    private int spinTick = 0;
    private int pendingWin = 0;
    private boolean pendingFree = false;
    private int pendingScatters = 0;

    /**
     * 0–4 reel positions, 5/16 last win low/high 16 bits, 6 spin tick, 7–10 jackpot pools (mini to
     * grand), 11 free spins, 12/13 credits low/high 16 bits, 14 bet index, 15 exploded mask. The
     * server computes each value from the fields; the client returns what the menu's data slots
     * wrote.
     */
    public final ContainerData dataAccess = new ContainerData() {
        private final int[] synced = new int[17];

        @Override
        public int get(int index) {
            if (level == null || level.isClientSide) return synced[index];
            return switch (index) {
                case 0, 1, 2, 3, 4 -> reels[index];
                case 5 -> lastWin & 0xFFFF;
                case 6 -> spinTick;
                case 7, 8, 9, 10 -> JackpotSavedData.get(level.getServer()).getPool(index - 7);
                case 11 -> freeSpins;
                case 12 -> credits & 0xFFFF;
                case 13 -> (credits >>> 16) & 0xFFFF;
                case 14 -> betIndex;
                case 15 -> explodedMask;
                case 16 -> (lastWin >>> 16) & 0xFFFF;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            synced[index] = value;
        }

        @Override
        public int getCount() {
            return 17;
        }
    };

    public SlotMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.SLOT_MACHINE.get(), pos, state);
    }

    private SlotMachineTier getTier() {
        if (getBlockState().getBlock() instanceof SlotMachineBlock smb) {
            return smb.getTier();
        }
        return SlotMachineTier.STANDARD;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable(getTier().titleKey);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new SlotMachineMenu(containerId, playerInv, this);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    // --- Bet ---

    public int[] getBetValues() {
        return getTier().betValues;
    }

    private int currentBet() {
        return getBetValues()[betIndex];
    }

    public void changeBet(boolean increase) {
        if (spinTick > 0) return;
        int next = Math.max(0, Math.min(getBetValues().length - 1, betIndex + (increase ? 1 : -1)));
        if (next != betIndex) {
            betIndex = next;
            setChanged();
        }
    }

    // --- Symbols and paylines ---

    /**
     * Symbol on a row (0–2) of a reel. The reel position is the middle row's symbol; the top row
     * shows the symbol before it and the bottom row the one after.
     */
    public static int getSymbolAt(int[] reels, int col, int row) {
        return Math.floorMod(reels[col] + row - 1, NUM_SYMBOLS);
    }

    /** As getSymbolAt, but an exploded reel shows a wild on every row. */
    public static int getSymbolAt(int[] reels, int explodedMask, int col, int row) {
        if ((explodedMask & (1 << col)) != 0) return WILD;
        return getSymbolAt(reels, col, row);
    }

    /**
     * Evaluates one payline's five symbols, left to right. Returns {symbol, wild, count}: the
     * first non-wild symbol (wild if there is none, or if it is a scatter), 1 if a wild is part of
     * the run, and how many reels from the left show that symbol or a wild. A scatter ends the run.
     */
    public static int[] evaluateSymbols(int[] syms) {
        int symbol = WILD;
        for (int s : syms) {
            if (s != WILD) {
                symbol = s == SCATTER ? WILD : s;
                break;
            }
        }
        int wild = 0;
        int count = 0;
        for (int s : syms) {
            if (s == WILD) {
                wild = 1;
            } else if (s != symbol) {
                break;
            }
            count++;
        }
        return new int[]{symbol, wild, count};
    }

    /**
     * Line pay in bet multiples: the paytable entry for 3, 4 or 5 in a row, doubled when a wild is
     * part of the run.
     */
    public static int linePayout(int[][] payouts, int symbol, int wild, int count) {
        if (count < 3) return 0;
        int pay = payouts[symbol][count - 3];
        return wild == 1 ? pay * 2 : pay;
    }

    // --- Spinning ---

    /**
     * Starts a spin for the player: a free spin while any remain, otherwise a paid one that takes
     * the current bet from the credits.
     */
    public void spin(ServerPlayer player) {
        if (spinTick > 0) return;
        boolean free = freeSpins > 0;
        if (!free) {
            int bet = currentBet();
            if (credits < bet) {
                player.displayClientMessage(Component.translatable("slotmachine.not_enough_credits"), true);
                return;
            }
            credits -= bet;
        }
        SlotMachineTier tier = getTier();
        int[] landed = new int[reels.length];
        for (int i = 0; i < landed.length; i++) {
            landed[i] = drawSymbol(tier);
        }
        startSpin(landed, free, player);
    }

    /** Draws a reel position weighted by the tier's symbol weights. */
    private static int drawSymbol(SlotMachineTier tier) {
        int roll = RAND.nextInt(tier.totalWeight);
        for (int s = 0; s < tier.symbolWeights.length; s++) {
            roll -= tier.symbolWeights[s];
            if (roll < 0) return s;
        }
        return tier.symbolWeights.length - 1;
    }

    /**
     * Lands the reels and settles the spin's outcome, which is paid out when the spin tick reaches
     * 0. On a free spin that lands a scatter, every reel showing a wild explodes into all wilds
     * before the lines are evaluated. The jackpot message goes to the player, if there is one.
     */
    void startSpin(int[] landed, boolean free, @Nullable ServerPlayer player) {
        SlotMachineTier tier = getTier();
        int bet = currentBet();
        System.arraycopy(landed, 0, reels, 0, reels.length);
        explodedMask = 0;

        int scatters = 0;
        for (int col = 0; col < reels.length; col++) {
            for (int row = 0; row < 3; row++) {
                if (getSymbolAt(reels, col, row) == SCATTER) scatters++;
            }
        }
        if (free && scatters >= 1) {
            for (int col = 0; col < reels.length; col++) {
                for (int row = 0; row < 3; row++) {
                    if (getSymbolAt(reels, col, row) == WILD) explodedMask |= 1 << col;
                }
            }
        }

        int win = 0;
        for (int[] line : PAYLINES) {
            int[] syms = new int[line.length];
            for (int col = 0; col < line.length; col++) {
                syms[col] = getSymbolAt(reels, explodedMask, col, line[col]);
            }
            int[] res = evaluateSymbols(syms);
            win += linePayout(tier.payouts, res[0], res[1], res[2]) * bet;
        }
        if (scatters >= 3) {
            win += SCATTER_PAYS[Math.min(scatters, 5) - 3] * bet;
        }

        // Jackpots are shared by all machines: every pool may grow, then at most one is won,
        // checking the highest tier first.
        JackpotSavedData jackpots = JackpotSavedData.get(level.getServer());
        for (int t = 0; t < JackpotSavedData.GROWTH_ODDS.length; t++) {
            if (RAND.nextInt(JackpotSavedData.GROWTH_ODDS[t]) == 0) jackpots.addToPool(t, 1);
        }
        for (int t = JackpotSavedData.GRAND; t >= JackpotSavedData.MINI; t--) {
            if (jackpots.isMustHit(t) || RAND.nextInt(JackpotSavedData.ODDS[t]) == 0) {
                int amount = jackpots.collectPool(t) * bet;
                win += amount;
                if (player != null) {
                    player.sendSystemMessage(Component.translatable("slotmachine.jackpot.win",
                            Component.translatable(JackpotSavedData.TIER_KEYS[t]), amount));
                }
                break;
            }
        }

        pendingWin = win;
        pendingFree = free;
        pendingScatters = scatters;
        spinTick = SPIN_TICKS;
        playSound(ModSounds.SLOT_SPIN.get());
        setChanged();
    }

    /** Called every server tick by the block's ticker. */
    public void serverTick() {
        ItemStack coins = inventory.getItem(0);
        int value = NumismaticsBridge.coinValue(coins);
        if (value > 0) {
            int total = value * coins.getCount();
            inventory.setItem(0, ItemStack.EMPTY);
            credits += total;
            if (linkedAccount != null) NumismaticsBridge.deposit(linkedAccount, total);
            setChanged();
        }

        if (spinTick > 0) {
            spinTick--;
            for (int stop : REEL_STOP_AT) {
                if (spinTick == stop) playSound(ModSounds.REEL_STOP.get());
            }
            if (spinTick == 0) finishSpin();
        }
    }

    /** Pays the settled win and updates free spins, the only place free spins change. */
    private void finishSpin() {
        int bet = currentBet();
        credits += pendingWin;
        lastWin = pendingWin;
        if (pendingWin > 0) {
            boolean big = pendingWin >= getTier().winTierMult[0] * bet;
            playSound(big ? ModSounds.SLOT_WIN_BIG.get() : ModSounds.SLOT_WIN.get());
        }
        if (pendingFree) {
            // Each scatter landed on a free spin awards one more.
            freeSpins = freeSpins - 1 + pendingScatters;
        } else if (pendingScatters >= FREE_SPIN_TRIGGER) {
            freeSpins += FREE_SPINS_AWARDED;
        }
        pendingWin = 0;
        setChanged();
    }

    private void playSound(SoundEvent sound) {
        level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    // --- Cash out ---

    /**
     * Turns all credits into one ticket for the player. With a casino account linked, the credits
     * are taken from it first, and nothing happens if it cannot pay.
     */
    public void cashOut(ServerPlayer player) {
        if (credits <= 0 || spinTick > 0) return;
        if (linkedAccount != null && !NumismaticsBridge.deduct(linkedAccount, credits)) {
            player.displayClientMessage(Component.translatable("slotmachine.casino.cashout_failed"), true);
            return;
        }
        ItemStack ticket = TicketItem.create(credits);
        if (!player.getInventory().add(ticket)) player.drop(ticket, false);
        credits = 0;
        setChanged();
    }

    // --- Casino account ---

    @Nullable
    public UUID getLinkedAccount() {
        return linkedAccount;
    }

    public void linkAccount(UUID account) {
        linkedAccount = account;
        setChanged();
    }

    public void unlinkAccount() {
        linkedAccount = null;
        setChanged();
    }

    // --- Debug ---

    public void debugSetFreeSpins(int count) {
        freeSpins = count;
        setChanged();
    }

    /**
     * A spin that costs nothing and lands every reel on Bell: Bells across the middle line, with
     * Plums above and Bars below, and no scatter or wild. Returns false while the reels still turn.
     */
    public boolean debugTriggerWin() {
        if (spinTick > 0) return false;
        int[] landed = new int[reels.length];
        Arrays.fill(landed, 4);
        startSpin(landed, false, null);
        return true;
    }

    // --- Persistence ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Credits", credits);
        tag.putInt("BetIndex", betIndex);
        tag.putInt("FreeSpins", freeSpins);
        tag.putIntArray("Reels", reels);
        tag.putInt("LastWin", lastWin);
        tag.putInt("ExplodedMask", explodedMask);
        if (linkedAccount != null) tag.putUUID("CasinoAccount", linkedAccount);
        tag.putInt("SpinTick", spinTick);
        tag.putInt("PendingWin", pendingWin);
        tag.putBoolean("PendingFree", pendingFree);
        tag.putInt("PendingScatters", pendingScatters);
        CompoundTag inv = new CompoundTag();
        ItemStack stack = inventory.getItem(0);
        if (!stack.isEmpty()) {
            inv.put("0", stack.save(registries));
        }
        tag.put("Inventory", inv);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        credits = tag.getInt("Credits");
        betIndex = tag.getInt("BetIndex");
        freeSpins = tag.getInt("FreeSpins");
        int[] savedReels = tag.getIntArray("Reels");
        if (savedReels.length == reels.length) {
            System.arraycopy(savedReels, 0, reels, 0, reels.length);
        }
        lastWin = tag.getInt("LastWin");
        explodedMask = tag.getInt("ExplodedMask");
        linkedAccount = tag.hasUUID("CasinoAccount") ? tag.getUUID("CasinoAccount") : null;
        spinTick = tag.getInt("SpinTick");
        pendingWin = tag.getInt("PendingWin");
        pendingFree = tag.getBoolean("PendingFree");
        pendingScatters = tag.getInt("PendingScatters");
        inventory.clearContent();
        if (tag.contains("Inventory")) {
            CompoundTag inv = tag.getCompound("Inventory");
            if (inv.contains("0")) {
                inventory.setItem(0, ItemStack.parseOptional(registries, inv.getCompound("0")));
            }
        }
    }
}
