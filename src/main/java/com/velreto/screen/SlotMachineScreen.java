package com.velreto.screen;

import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.client.SymbolIcons;
import com.velreto.data.JackpotSavedData;
import com.velreto.menu.SlotMachineMenu;
import com.velreto.network.BetChangePayload;
import com.velreto.network.CashOutPayload;
import com.velreto.network.SpinPayload;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class SlotMachineScreen extends AbstractContainerScreen<SlotMachineMenu> {

    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("slotmachine", "textures/gui/slot_machine.png");

    // ── Reel layout ──────────────────────────────────────────────────────────
    private static final int REEL_START_X  = 41;   // left edge of first reel column
    private static final int REEL_START_Y  = 38;   // top edge of first row cell
    private static final int CELL_SIZE     = 30;   // width/height of one symbol cell
    private static final int CELL_STRIDE   = 36;   // pixels between cell origins
    private static final int BRAKE_TICKS   = 10;   // deceleration animation frames
    private static final int NUM_ROWS      = 3;
    private static final int MIDDLE_ROW    = 1;

    // Clipping frame: 5 columns × 3 rows
    private static final int REEL_W  = 5 * CELL_STRIDE - 6; // 174
    private static final int REEL_H  = 3 * CELL_STRIDE - 6; // 102

    // ── Buttons ──────────────────────────────────────────────────────────────
    // All buttons share the same Y so they're flush with each other.
    private static final int BTN_Y         = 173;
    private static final int BET_MINUS_X   = 30;
    private static final int BET_PLUS_X    = 75;
    private static final int SPIN_X        = 100;
    private static final int CASHOUT_X     = 159;
    private static final int HELP_X        = 221;

    // ── Jackpot bar ──────────────────────────────────────────────────────────
    // 4 boxes, left to right: GRAND, MAJOR, MINOR, MINI
    private static final int[] JP_TIER_ORDER = {
            JackpotSavedData.GRAND, JackpotSavedData.MAJOR, JackpotSavedData.MINOR, JackpotSavedData.MINI};
    private static final String[] JP_NAMES  = {"GRAND", "MAJOR", "MINOR", "MINI"};
    private static final int[] JP_BG        = {0xFF200030, 0xFF300A00, 0xFF001830, 0xFF002800};
    private static final int[] JP_VALUE_COL = {0xFFDD44FF, 0xFFFF7744, 0xFF44BBFF, 0xFF44EE44};
    private static final int   JP_BAR_Y     = 2;
    private static final int   JP_BAR_H     = 20;
    private static final int   JP_BOX_W     = 64; // 256 / 4

    // ── Colours ──────────────────────────────────────────────────────────────
    private static final int COL_CELL_BG          = 0xFF1B1B1B;
    private static final int COL_SPINNING_BG      = 0xFF0A0A1A;
    private static final int COL_PAYLINE_BG       = 0xFF2A1800;
    private static final int COL_PAYLINE_BORDER   = 0xFFFFB700;
    private static final int COL_LABEL_TEXT       = 0xFF888888;
    private static final int COL_CREDITS          = 0xFF44FF88;

    // ── Payline visualization ────────────────────────────────────────────────
    private static final int[] PAYLINE_COLORS = {
        0xFFFFFF00, 0xFF00FF66, 0xFF00DDFF, 0xFFFF4444, 0xFFFF00FF, 0xFF4488FF,
        0xFFFF8800, 0xFFAA44FF, 0xFFFF6666, 0xFF66FF66, 0xFF6666FF, 0xFFFFFF88,
        0xFFFF88FF, 0xFF88FFFF, 0xFFFF9988, 0xFF88FF99, 0xFF9988FF, 0xFFFFCC44,
        0xFF44FFCC, 0xFFCC44FF
    };

    // ── Buttons ──────────────────────────────────────────────────────────────
    private Button spinButton;
    private Button cashOutButton;
    private Button betMinusButton;
    private Button betPlusButton;

    // ── Symbol scroll animation ──────────────────────────────────────────────
    // Each reel position tracks a continuous float that scrolls symbols upward.
    // position = logical reel position (0..NUM_SYMBOLS-1) as float; symbols pass
    // through faster while spinning, then smoothly decelerate to stop.
    private final double[] reelScrollPos  = new double[5];
    private final double[] reelVelocity   = new double[5];
    // Per-reel ease-out braking phase
    private final boolean[] reelBraking       = new boolean[5];
    private final double[]  reelBrakeStart    = new double[5];
    private final double[]  reelBrakeTarget   = new double[5];
    private final int[]     reelBrakeTick     = new int[5];

    // ── Win detection ────────────────────────────────────────────────────────
    private final List<Integer> winningPaylines = new ArrayList<>();
    private final List<Integer> winningCounts   = new ArrayList<>();
    private int freeSpinAutoTick = 0;

    // ── Animation / state tracking ───────────────────────────────────────────
    private static final int FREE_SPIN_INTRO_DELAY = 100; // ticks before free spins start automatically
    private static final int FREE_SPIN_AUTO_DELAY  = 20;  // ticks between free spin spins
    private boolean wasSpinning    = false;
    private int     lastSpinTick   = 0;
    private int     winFlashTicks  = 0;
    private int     lastFreeSpins  = 0;
    private int     freeSpinAnimTick = 0;
    private int     bonusCompleteTicks = 0;

    // Cinematic free-spins intro
    private static final int FS_INTRO_TICKS = 45;
    private static final int FS_SLIDE_TICKS = 14;
    private static final int FS_DOCK_TOP    = 23;
    private static final int FS_DOCK_H      = 13;
    private int     freeBannerTick = 0;  // ticks since free spins started; 0 = no animation
    private boolean freeSession = false; // sticks true through trigger idle until the session ends

    // Scatter trigger popups ("+1 Free Spin" floating over qualifying cells)
    private static final int FS_POPUP_LIFE = 32;
    private final List<int[]> scatterPopups = new ArrayList<>(); // {canvasX, canvasY, age}

    private boolean spinWasFreeMode = false; // whether the spin in progress is free (for popups)

    // Scatter explosion during free spins. Phases, in ticks: build (GROW) -> detonate (BOOM):
    // the wilds on exploding columns grow, then the columns flash and turn all-wild.
    private static final int EXPL_GROW_TICKS  = 20;
    private static final int EXPL_BOOM_TICKS  = 8;
    private static final int EXPL_TOTAL       = EXPL_GROW_TICKS + EXPL_BOOM_TICKS;
    private boolean explosionActive = false;
    private int     explosionTick   = 0;
    private int     explodingMask   = 0;     // bit k = reel k exploding this spin
    private boolean explosionDone   = false; // explosion finished; reels render all-wild

    // Client-side win presentation tier (visual emphasis only): 0 normal,
    // 1 big win, 2 huge win, 3 mega win. Computed from lastWin / betAmount against
    // the tier's winTierMult thresholds, then drives the win label.
    private static final int WIN_TIER_LIFE = 55;
    private int winTier     = 0;
    private int winTierTick = 0;

    // ── Constructor ──────────────────────────────────────────────────────────

    public SlotMachineScreen(SlotMachineMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth         = SlotMachineMenu.GUI_WIDTH;
        this.imageHeight        = SlotMachineMenu.GUI_HEIGHT;
        this.inventoryLabelY    = 193;
        this.titleLabelY        = 26;
    }

    // ── Init / Lifecycle ─────────────────────────────────────────────────────

    @Override
    protected void init() {
        super.init();

        betMinusButton = addRenderableWidget(Button.builder(Component.literal("-"),
                btn -> PacketDistributor.sendToServer(new BetChangePayload(false)))
                .bounds(leftPos + BET_MINUS_X, topPos + BTN_Y, 20, 20)
                .build());

        betPlusButton = addRenderableWidget(Button.builder(Component.literal("+"),
                btn -> PacketDistributor.sendToServer(new BetChangePayload(true)))
                .bounds(leftPos + BET_PLUS_X, topPos + BTN_Y, 20, 20)
                .build());

        spinButton = addRenderableWidget(Button.builder(
                Component.translatable("button.slotmachine.spin"),
                btn -> sendSpin())
                .bounds(leftPos + SPIN_X, topPos + BTN_Y, 55, 20)
                .build());

        cashOutButton = addRenderableWidget(Button.builder(
                Component.translatable("button.slotmachine.cash_out"),
                btn -> PacketDistributor.sendToServer(new CashOutPayload()))
                .bounds(leftPos + CASHOUT_X, topPos + BTN_Y, 58, 20)
                .build());

        // Opens the current tier's paytable. No server interaction.
        addRenderableWidget(Button.builder(Component.literal("?"),
                btn -> minecraft.setScreen(
                        new PaytableScreen(this, menu.getTier())))
                .bounds(leftPos + HELP_X, topPos + BTN_Y, 20, 20)
                .build());

        // Initialise animation state from current server state so a reopen
        // shows the reels at their synced positions.
        for (int i = 0; i < 5; i++) {
            reelScrollPos[i] = menu.getReelPosition(i);
            reelVelocity[i]  = 0;
            reelBraking[i]   = false;
        }
        wasSpinning           = menu.getSpinTick() > 0;
        // Reopening after an explosion keeps the exploded reels showing all-wild.
        explosionDone         = !wasSpinning && menu.getExplodedMask() != 0;
        lastFreeSpins         = menu.getFreeSpins();
        freeSession           = menu.getFreeSpins() > 0;
        spinWasFreeMode       = freeSession;
        if (freeSession) freeBannerTick = FS_INTRO_TICKS + FS_SLIDE_TICKS; // already docked

        // Kick the spin animation if a pull is already in progress.
        if (wasSpinning) {
            for (int i = 0; i < 5; i++) {
                reelVelocity[i] = 1.5 + i * 0.05;
            }
        }
    }

    /** Advances reel scrolling and braking, reacts to spin start/end transitions,
     *  drives the free-spin and win animations, and updates all button states. */
    @Override
    public void containerTick() {
        super.containerTick();

        int spinTick  = menu.getSpinTick();
        int freeSpins = menu.getFreeSpins();
        int credits   = menu.getCredits();
        int betAmount = menu.getBetAmount();
        boolean nowSpinning = spinTick > 0;

        // ── Spin just started: clear last win, note whether the spin is free, kick the reels off
        if (!wasSpinning && nowSpinning) {
            spinWasFreeMode  = freeSpins > 0; // whether this spin is a free one
            winningPaylines.clear();
            winningCounts.clear();
            winTier = 0; winTierTick = 0;
            explosionActive = false; explosionTick = 0; explodingMask = 0; explosionDone = false;
            for (int i = 0; i < 5; i++) {
                reelVelocity[i] = 1.5 + i * 0.05;
                reelBraking[i] = false;
            }
        }

        // ── Per-reel scroll + braking
        for (int i = 0; i < 5; i++) {
            // Trigger this reel's brake on its stop tick (only if currently moving freely)
            boolean shouldBrake = nowSpinning
                    && spinTick <= SlotMachineBlockEntity.REEL_STOP_AT[i]
                    && !reelBraking[i]
                    && reelVelocity[i] > 0;
            if (shouldBrake) {
                reelBraking[i]    = true;
                reelBrakeStart[i] = reelScrollPos[i];
                reelBrakeTick[i]  = 0;
                int targetSym = menu.getReelPosition(i);
                // Distance a cubic ease-out over BRAKE_TICKS covers when it starts at the
                // current velocity, plus half a symbol of margin; the target is the next
                // position at or beyond it that shows the landed symbol.
                double minDist = reelVelocity[i] * BRAKE_TICKS / 3.0 + 0.5;
                double minTarget = reelScrollPos[i] + minDist;
                long   nextInt = (long)Math.ceil(minTarget);
                int N          = SlotMachineBlockEntity.NUM_SYMBOLS;
                long base      = ((nextInt % N) + N) % N;
                long gap       = (targetSym - base + N) % N;
                reelBrakeTarget[i] = nextInt + gap;
            }

            // Apply motion: brake animation OR free spin
            if (reelBraking[i]) {
                reelBrakeTick[i]++;
                if (reelBrakeTick[i] >= BRAKE_TICKS) {
                    reelScrollPos[i] = reelBrakeTarget[i];
                    reelVelocity[i]  = 0;
                    reelBraking[i]   = false;
                } else {
                    double t     = reelBrakeTick[i] / (double) BRAKE_TICKS;
                    double eased = 1.0 - Math.pow(1.0 - t, 3); // cubic ease-out
                    reelScrollPos[i] = reelBrakeStart[i]
                            + (reelBrakeTarget[i] - reelBrakeStart[i]) * eased;
                }
            } else if (nowSpinning) {
                reelScrollPos[i] += reelVelocity[i];
            }
        }

        // ── Spin just ended: detect winning lines + trigger flash + start the win-tier emphasis
        if (lastSpinTick > 0 && spinTick == 0) {
            // After a free spin, pop up over every scatter that landed.
            if (spinWasFreeMode) spawnScatterPopups();
            // Free spins with exploded reels play the explosion first and resolve the win
            // afterwards. (Otherwise the win resolves now.)
            int exploded = menu.getExplodedMask();
            if (spinWasFreeMode && exploded != 0) {
                explosionActive = true;
                explosionTick   = 0;
                explodingMask   = exploded;
                playFuseSound();
            } else {
                resolveWinPresentation();
            }
        }

        // ── Explosion in progress: GROW then BOOM, then resolve the line win
        if (explosionActive) {
            explosionTick++;
            if (explosionTick == EXPL_GROW_TICKS) playBoomSound();
            if (explosionTick >= EXPL_TOTAL) {
                explosionActive = false;
                explosionDone   = true;
                resolveWinPresentation();
            }
        }

        if (winFlashTicks > 0)       winFlashTicks--;
        if (winTierTick > 0)         winTierTick--;

        // Rise + fade the scatter popups one tick; ages drive their animation in renderScatterPopups.
        if (!scatterPopups.isEmpty()) {
            for (int[] p : scatterPopups) p[2]++;
            scatterPopups.removeIf(p -> p[2] >= FS_POPUP_LIFE);
        }

        // ── Free spins animation advance
        if (freeSpins > 0) freeSpinAnimTick++;
        else if (lastFreeSpins > 0) {
            bonusCompleteTicks = 80;
            freeSpinAnimTick   = 0;
        }
        if (bonusCompleteTicks > 0) bonusCompleteTicks--;

        // ── Cinematic free-spins intro. Starts once the reels are idle, slides into a docked
        //    info strip, and stays docked for the whole free session so the player always sees the count.
        if (lastFreeSpins == 0 && freeSpins > 0) freeSession = true;
        // Only clear the session once no free spins remain AND the bonus-complete banner has finished.
        if (freeSpins == 0 && bonusCompleteTicks == 0) freeSession = false;
        if (freeSession) {
            if (freeBannerTick > 0 || spinTick == 0) freeBannerTick++;
        } else {
            freeBannerTick = 0;
        }

        // First free spin countdown: waits for the intro delay
        if (lastFreeSpins == 0 && freeSpins > 0 && spinTick == 0) freeSpinAutoTick = FREE_SPIN_INTRO_DELAY;
        // Subsequent free spins: 1-second gap after each spin settles
        if (lastSpinTick > 0 && spinTick == 0 && freeSpins > 0 && freeSpinAutoTick == 0) freeSpinAutoTick = FREE_SPIN_AUTO_DELAY;
        if (freeSpinAutoTick > 0 && freeSpins > 0 && spinTick == 0 && !explosionActive) {
            freeSpinAutoTick--;
            if (freeSpinAutoTick == 0) sendSpin();
        }
        if (freeSpins == 0) freeSpinAutoTick = 0;

        // ── Button enable/disable
        boolean notAnimating = spinTick == 0 && freeSpinAutoTick == 0;
        if (spinButton != null) {
            boolean hasCredits = freeSpins > 0 || credits >= betAmount;
            spinButton.active = notAnimating && hasCredits;
            spinButton.setMessage(freeSpins > 0
                    ? Component.translatable("button.slotmachine.free_spin")
                    : Component.translatable("button.slotmachine.spin"));
        }
        if (cashOutButton != null) cashOutButton.active = notAnimating && credits > 0;
        if (betMinusButton != null) betMinusButton.active = notAnimating;
        if (betPlusButton  != null) betPlusButton.active  = notAnimating;

        lastSpinTick  = spinTick;
        lastFreeSpins = freeSpins;
        wasSpinning   = nowSpinning;
    }

    /** Scans all paylines for a line win using the server's evaluation so the highlight
     *  matches what pays, and records which (payline index, matched length) pairs landed. */
    private void detectWinningPaylines() {
        winningPaylines.clear();
        winningCounts.clear();
        int[] reels = new int[5];
        for (int i = 0; i < reels.length; i++) reels[i] = menu.getReelPosition(i);
        int   exploded = menu.getExplodedMask();
        int[][] payouts = menu.getTier().payouts;
        for (int p = 0; p < SlotMachineBlockEntity.PAYLINES.length; p++) {
            int[] syms = new int[5];
            for (int col = 0; col < 5; col++) {
                syms[col] = SlotMachineBlockEntity.getSymbolAt(
                        reels, exploded, col, SlotMachineBlockEntity.PAYLINES[p][col]);
            }
            int[] res = SlotMachineBlockEntity.evaluateSymbols(syms);
            if (SlotMachineBlockEntity.linePayout(payouts, res[0], res[1], res[2]) > 0) {
                winningPaylines.add(p);
                winningCounts.add(res[2]);
            }
        }
    }

    /** Resolves the post-spin win presentation once any explosion has finished:
     *  re-detects the line winners, starts their highlight, and classifies the win tier. */
    private void resolveWinPresentation() {
        detectWinningPaylines();
        int win = menu.getLastWin();
        if (win > 0) winFlashTicks = 30;
        classifyWinTier(win);
    }

    /** Derives the visual win-tier from the achieved multiplier — (win / bet) so it's
     *  bet-independent — against the tier's winTierMult thresholds.
     *  Below the lowest threshold stays 0 (the ordinary flash + "WIN!" label). */
    private void classifyWinTier(int win) {
        int bet  = menu.getBetAmount();
        int mult = bet > 0 ? win / bet : 0;
        int[] t  = menu.getTier().winTierMult;
        winTier = mult >= t[2] ? 3 : mult >= t[1] ? 2 : mult >= t[0] ? 1 : 0;
        winTierTick = winTier > 0 ? WIN_TIER_LIFE : 0;
    }

    // ── Background ───────────────────────────────────────────────────────────

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // 1) Base panel texture
        g.blit(GUI_TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 512, 512);

        // 2) Jackpot bar — four boxes over the base panel
        for (int col = 0; col < JP_TIER_ORDER.length; col++) {
            g.fill(leftPos + col * JP_BOX_W,       topPos + JP_BAR_Y,
                   leftPos + (col + 1) * JP_BOX_W, topPos + JP_BAR_Y + JP_BAR_H,
                   JP_BG[col]);
        }
        // Borders: top, bottom, and dividers between boxes
        final int jpBorder = 0xFF444444;
        final int jpDiv    = 0xFF333333;
        g.fill(leftPos, topPos + JP_BAR_Y,          leftPos + imageWidth, topPos + JP_BAR_Y + 1,            jpBorder);
        g.fill(leftPos, topPos + JP_BAR_Y + JP_BAR_H - 1, leftPos + imageWidth, topPos + JP_BAR_Y + JP_BAR_H, jpBorder);
        for (int col = 1; col < JP_TIER_ORDER.length; col++) {
            g.fill(leftPos + col * JP_BOX_W - 1, topPos + JP_BAR_Y + 1,
                   leftPos + col * JP_BOX_W,      topPos + JP_BAR_Y + JP_BAR_H - 1, jpDiv);
        }

        // 3) Reel cells — one per column, 3 rows
        int clipY1 = topPos  + REEL_START_Y;
        int clipY2 = clipY1  + REEL_H;

        for (int col = 0; col < 5; col++) {
            int colX = leftPos + REEL_START_X + col * CELL_STRIDE;
            boolean anim = reelVelocity[col] > 0 || reelBraking[col];

            if (anim) {
                // Spinning: dark background over the whole column
                g.fill(colX, clipY1, colX + CELL_SIZE, clipY2, COL_SPINNING_BG);
            } else {
                // Stopped: per-cell backgrounds (middle-row highlight)
                for (int row = 0; row < NUM_ROWS; row++) {
                    int cy = topPos + REEL_START_Y + row * CELL_STRIDE;
                    int colour = (row == MIDDLE_ROW) ? COL_PAYLINE_BG : COL_CELL_BG;
                    g.fill(colX, cy, colX + CELL_SIZE, cy + CELL_SIZE, colour);
                }
            }
        }

        // 4) Outer reel-window frame + middle-row accent borders
        int frmX1 = leftPos + REEL_START_X - 3;
        int frmY1 = topPos  + REEL_START_Y - 3;
        int frmX2 = leftPos + REEL_START_X + REEL_W + 3;
        int frmY2 = topPos  + REEL_START_Y + REEL_H + 3;
        drawRect(g, frmX1, frmY1, frmX2, frmY2, 0xFF555566);
        drawRect(g, frmX1 + 1, frmY1 + 1, frmX2 - 1, frmY2 - 1, 0xFF222233);
        int plY = topPos + REEL_START_Y + MIDDLE_ROW * CELL_STRIDE;
        drawHLine(g, frmX1, frmX2, plY - 2,                 COL_PAYLINE_BORDER);
        drawHLine(g, frmX1, frmX2, plY + CELL_SIZE + 1,     COL_PAYLINE_BORDER);

        // 5) Symbols — moving reels draw from the animated scroll position,
        //    stopped reels from the synced reel positions.
        int paylineCY = topPos + REEL_START_Y + MIDDLE_ROW * CELL_STRIDE + CELL_SIZE / 2;
        for (int col = 0; col < 5; col++) {
            int colX = leftPos + REEL_START_X + col * CELL_STRIDE;
            boolean anim = reelVelocity[col] > 0 || reelBraking[col];
            if (anim) {
                double pos    = reelScrollPos[col];
                int    baseIdx = (int)Math.floor(pos);
                double frac    = pos - baseIdx;

                g.enableScissor(colX, clipY1, colX + CELL_SIZE, clipY2);
                int itemOx = (CELL_SIZE - 16) / 2; // horizontal centering

                for (int symOffset = -2; symOffset <= 3; symOffset++) {
                    int symIdx   = Math.floorMod(baseIdx + symOffset, SlotMachineBlockEntity.NUM_SYMBOLS);
                    int yCentre  = (int)(paylineCY + (symOffset - frac) * CELL_STRIDE);
                    int itemY    = yCentre - CELL_SIZE / 2 + (CELL_SIZE - 16) / 2;
                    g.renderFakeItem(SymbolIcons.ALL[symIdx], colX + itemOx, itemY);
                }

                g.disableScissor();
            } else {
                drawStoppedReelSymbols(g, col, colX);
            }
        }

        // 6) Win flash — colour-coded paylines + a box around each matched cell
        if (!winningPaylines.isEmpty() && menu.getSpinTick() == 0) {
            boolean bright = (winFlashTicks % 6) < 3;
            for (int i = 0; i < winningPaylines.size(); i++) {
                int idx     = winningPaylines.get(i);
                int count   = winningCounts.get(i);
                int alpha   = bright ? 0xD2 : 0x78;
                int color   = (alpha << 24) | (PAYLINE_COLORS[idx] & 0x00FFFFFF);
                drawPaylinePath(g, SlotMachineBlockEntity.PAYLINES[idx], color);
                for (int col = 0; col < count; col++) {
                    int row = SlotMachineBlockEntity.PAYLINES[idx][col];
                    int colX = leftPos + REEL_START_X + col * CELL_STRIDE;
                    int cy   = topPos  + REEL_START_Y + row * CELL_STRIDE;
                    drawSymbolBox(g, colX, cy, color);
                }
            }
        }

        // Payline index indicators (20 boxes: 10 per side)
        drawPaylineIndicators(g);

        // Item slot frame at the bottom left
        drawSlotBorder(g, leftPos + SlotMachineMenu.COIN_SLOT_X - 1, topPos + SlotMachineMenu.COIN_SLOT_Y - 1);

        // Free spins golden glow around the SPIN button (drawn into bg so buttons render on top)
        int freeSpins = menu.getFreeSpins();
        if (freeSpins > 0) {
            double pulse = Math.sin(freeSpinAnimTick * 0.18);
            int gAlpha = (int)(100 + pulse * 55);
            int glowColor = (gAlpha << 24) | 0x00FFD700;
            g.fill(leftPos + SPIN_X - 2, topPos + BTN_Y - 2,
                   leftPos + SPIN_X + 57, topPos + BTN_Y + 22, glowColor);
        }
    }

    // ── Render ───────────────────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);

        // Regular win flash border (orange — hidden during free spins and bonus complete)
        int freeSpins = menu.getFreeSpins();
        if (winFlashTicks > 0 && freeSpins == 0 && bonusCompleteTicks == 0) {
            int alpha = Math.min(220, winFlashTicks * 10);
            int flash = (alpha << 24) | 0x00FFB700;
            int bw = 5;
            g.fill(leftPos,                     topPos,                      leftPos + imageWidth,        topPos + bw,             flash);
            g.fill(leftPos,                     topPos + imageHeight - bw,   leftPos + imageWidth,        topPos + imageHeight,    flash);
            g.fill(leftPos,                     topPos + bw,                 leftPos + bw,                topPos + imageHeight-bw, flash);
            g.fill(leftPos + imageWidth - bw,   topPos + bw,                 leftPos + imageWidth,        topPos + imageHeight-bw, flash);
        }

        // Rainbow border + free spins banner during free spins
        if (freeSpins > 0) {
            renderFreeSpinsBanner(g, freeSpins);
        } else if (bonusCompleteTicks > 0) {
            renderBonusCompleteBanner(g);
        }

        // Scatter explosion: flash over the exploding columns once they blast to all-wild.
        renderExplosionFlash(g);

        // Win-tier celebration: big/huge/mega win label.
        renderWinTier(g);

        // Scatter trigger: "+1 Free Spin" pops over each landing scatter, floats up, fades.
        renderScatterPopups(g);
    }

    // ── Payline drawing ──────────────────────────────────────────────────────

    /** Draws a 3-px L-shaped path between consecutive reel centers of a payline. */
    private void drawPaylinePath(GuiGraphics g, int[] payline, int color) {
        final int half = CELL_SIZE / 2;
        for (int i = 0; i < 4; i++) {
            int x1 = leftPos + REEL_START_X + i * CELL_STRIDE + half;
            int y1 = topPos  + REEL_START_Y + payline[i]   * CELL_STRIDE + half;
            int x2 = leftPos + REEL_START_X + (i+1) * CELL_STRIDE + half;
            int y2 = topPos  + REEL_START_Y + payline[i+1] * CELL_STRIDE + half;
            int mx = (x1 + x2) / 2;
            g.fill(x1,  y1 - 1, mx  + 1, y1 + 1 + 1, color); // horizontal arm left of midpoint
            g.fill(mx - 1, Math.min(y1, y2), mx + 1 + 1, Math.max(y1, y2) + 1, color); // vertical between reels
            g.fill(mx,  y2 - 1, x2  + 1, y2 + 1 + 1, color); // horizontal arm right of midpoint
        }
        // Dot at each reel center for visual clarity
        for (int i = 0; i < 5; i++) {
            int cx = leftPos + REEL_START_X + i * CELL_STRIDE + half;
            int cy = topPos  + REEL_START_Y + payline[i] * CELL_STRIDE + half;
            g.fill(cx - 2, cy - 2, cx + 3, cy + 3, color);
        }
    }

    /** Draws 20 payline indicator boxes, 10 at the left edge and 10 right of the reels.
     *  Winning paylines glow bright with a number label; the others are shown dimly. */
    private void drawPaylineIndicators(GuiGraphics g) {
        final int SPACING = 10;  // pixels between successive indicators in a column
        final int IND_H   = 6;   // height of each indicator box
        int rightX = leftPos + REEL_START_X + REEL_W + 5;
        for (int p = 0; p < SlotMachineBlockEntity.PAYLINES.length; p++) {
            boolean isWin = winningPaylines.contains(p);
            int alpha     = isWin ? 220 : 35;
            int base      = PAYLINE_COLORS[p];
            int col       = (alpha << 24) | (base & 0x00FFFFFF);
            // Column 0 = paylines 0-9 (left edge), column 1 = paylines 10-19 (right of the reels)
            int side = p < 10 ? 0 : 1;
            int idx  = p < 10 ? p : p - 10;
            int x    = side == 0 ? leftPos + 4 : rightX;
            int y    = topPos + REEL_START_Y + idx * SPACING + 2;
            g.fill(x, y, x + 4, y + IND_H, col);
            // Tiny number label on winning indicators (skip unlit ones to avoid clutter)
            if (isWin) {
                g.drawString(font, String.valueOf(p + 1),
                        x + 6, y, 0xFF000000 | (base & 0x00FFFFFF), false);
            }
        }
    }

    // ── Free spins banner ────────────────────────────────────────────────────

    private void renderFreeSpinsBanner(GuiGraphics g, int freeSpins) {
        float hue  = (freeBannerTick % 60) / 60.0f;
        int rainbow  = hsvToArgb(hue, 1f, 1f);
        int rainbow2 = hsvToArgb((hue + 0.33f) % 1f, 1f, 1f);
        int rainbow3 = hsvToArgb((hue + 0.66f) % 1f, 1f, 1f);

        // Border frame — present for the whole free session
        int bw = 5;
        g.fill(leftPos,                   topPos,                    leftPos + imageWidth,       topPos + bw,             rainbow);
        g.fill(leftPos,                   topPos + imageHeight - bw, leftPos + imageWidth,       topPos + imageHeight,    rainbow2);
        g.fill(leftPos,                   topPos + bw,               leftPos + bw,               topPos + imageHeight - bw, rainbow3);
        g.fill(leftPos + imageWidth - bw, topPos + bw,               leftPos + imageWidth,       topPos + imageHeight - bw, rainbow2);

        if (freeBannerTick == 0) return; // intro hasn't started yet

        int textCX = leftPos + imageWidth / 2;
        int slideEnd = FS_INTRO_TICKS + FS_SLIDE_TICKS;

        // Animate ticks 0..slideEnd: big centred title -> shrinks -> flies up into the dock.
        // Beyond slideEnd it stays docked as a slim strip for the rest of the free session.
        float introCenterY = topPos + 70 + 6;                      // big title centre during intro
        float dockCenterY  = topPos + FS_DOCK_TOP + FS_DOCK_H / 2f; // centre of the dock strip
        float titleY, titleScale, extrasAlpha;
        boolean docked;
        if (freeBannerTick < FS_INTRO_TICKS) {
            titleY = introCenterY; titleScale = 2.0f; extrasAlpha = 1f; docked = false;
        } else if (freeBannerTick < slideEnd) {
            float p = (freeBannerTick - FS_INTRO_TICKS) / (float) FS_SLIDE_TICKS;
            p = 1f - (1f - p) * (1f - p) * (1f - p); // ease-out cubic
            titleY = introCenterY + (dockCenterY - introCenterY) * p;
            titleScale = 2.0f - p;                    // 2.0 -> 1.0
            extrasAlpha = 1f - p;                    // extras fade out as it docks
            docked = false;
        } else {
            titleY = dockCenterY; titleScale = 1.0f; extrasAlpha = 0f; docked = true;
        }

        // Hype extras (only during the intro — the dock is a clean info strip)
        if (extrasAlpha > 0f) {
            int a = (int)(extrasAlpha * 255) & 0xFF;
            int boxA = (int)(extrasAlpha * 0xEE) & 0xFF;
            int bannerY1 = topPos + 55, bannerY2 = topPos + 125;
            g.fill(leftPos, bannerY1, leftPos + imageWidth, bannerY2, (boxA << 24) | 0x00000022);
            g.fill(leftPos, bannerY1,     leftPos + imageWidth, bannerY1 + 2, withAlpha(rainbow,  a));
            g.fill(leftPos, bannerY2 - 2, leftPos + imageWidth, bannerY2,     withAlpha(rainbow2, a));

            String countText = freeSpins + " remaining";
            int cw = font.width(countText);
            g.drawString(font, countText, leftPos + (imageWidth - cw) / 2, topPos + 100,
                    withAlpha(0xFFFFFF, a), true);
            if (freeSpinAutoTick > 0) {
                int secsLeft = (freeSpinAutoTick + 19) / 20;
                String hint = "Auto-spinning in " + secsLeft + "s...";
                int hw = font.width(hint);
                g.drawString(font, hint, leftPos + (imageWidth - hw) / 2, topPos + 112,
                        withAlpha(0xAAAAAA, a), false);
            }
            // Rotating sparkle ring around the title
            for (int sp = 0; sp < 8; sp++) {
                float angle = (float)(freeBannerTick * 0.08 + sp * Math.PI / 4.0);
                int sparkX = textCX + (int)(Math.cos(angle) * 68);
                int sparkY = topPos + 85 + (int)(Math.sin(angle) * 16);
                g.fill(sparkX - 1, sparkY - 1, sparkX + 2, sparkY + 2,
                        withAlpha(hsvToArgb((hue + sp / 8f) % 1f, 1f, 1f), a));
            }
        }

        if (docked) {
            // Docked info strip — persists for the whole session.
            int y1 = topPos + FS_DOCK_TOP, y2 = y1 + FS_DOCK_H;
            g.fill(leftPos, y1, leftPos + imageWidth, y2, 0xE0000022);
            g.fill(leftPos, y1, leftPos + imageWidth, y1 + 1, rainbow);
            g.fill(leftPos, y2 - 1, leftPos + imageWidth, y2, rainbow2);
            String info = "FREE SPINS  -  " + freeSpins + " remaining"
                    + (freeSpinAutoTick > 0 ? "  (" + ((freeSpinAutoTick + 19) / 20) + "s)" : "");
            int iw = font.width(info);
            int iy = (int) dockCenterY - 4;
            g.drawString(font, info, textCX - iw / 2 - 1, iy + 1, 0xFF000000, false); // shadow
            g.drawString(font, info, textCX - iw / 2,     iy,     rainbow, false);
        } else {
            // Big title moving up into the dock. Drawn last so it sits above the intro fill.
            String freeText = "FREE SPINS!";
            int fw = font.width(freeText);
            g.pose().pushPose();
            g.pose().translate(textCX, titleY - 4.0f * titleScale, 300);
            g.pose().scale(titleScale, titleScale, 1f);
            g.drawString(font, freeText, -fw / 2 - 1, 1, 0xFF000000, false); // shadow
            g.drawString(font, freeText, -fw / 2, 0, rainbow, false);
            g.pose().popPose();
        }
    }

    // ── Scatter trigger popups ("+1 Free Spin") ──────────────────────────────

    /** Finds the scatters in the landed window and spawns one popup per scatter cell,
     *  column by column, each with a "ding" whose pitch rises per scatter. */
    private void spawnScatterPopups() {
        int[] reels = new int[5];
        for (int i = 0; i < reels.length; i++) reels[i] = menu.getReelPosition(i);
        int found = 0;
        for (int col = 0; col < 5; col++) {
            for (int row = 0; row < 3; row++) {
                if (SlotMachineBlockEntity.getSymbolAt(reels, col, row) == SlotMachineBlockEntity.SCATTER) {
                    int cx = leftPos + REEL_START_X + col * CELL_STRIDE + CELL_SIZE / 2;
                    int cy = topPos  + REEL_START_Y + row * CELL_STRIDE;
                    scatterPopups.add(new int[]{cx, cy, 0});
                    playScatterDing(found++);
                }
            }
        }
    }

    private void playScatterDing(int index) {
        if (minecraft == null) return;
        float pitch = Math.min(2.0f, 1.0f + index * 0.12f); // each successive scatter a tad higher
        minecraft.getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_BELL.value(), pitch));
    }

    private void renderScatterPopups(GuiGraphics g) {
        if (scatterPopups.isEmpty()) return;
        for (int[] p : scatterPopups) {
            float t = p[2] / (float) FS_POPUP_LIFE;            // 0 -> 1 over its life
            int alpha = (int)(255 * Math.min(1f, (1f - t) * 1.6f)); // hold, then fade out
            if (alpha <= 0) continue;
            int rise = (int)(t * 18);                            // float upward
            float pop = 1.0f + Math.max(0f, 0.4f - t);           // quick pop at spawn, then settle
            String s = "+1 Free Spin";
            int fw = font.width(s);
            g.pose().pushPose();
            g.pose().translate(p[0], p[1] - 4 - rise, 400);
            g.pose().scale(pop, pop, 1f);
            g.drawString(font, s, -fw / 2 - 1, 1, alpha << 24, false);        // shadow
            g.drawString(font, s, -fw / 2,     0, (alpha << 24) | 0xFFD700, false); // gold
            g.pose().popPose();
        }
    }

    /** Replaces the alpha byte of an RGB colour. */
    private static int withAlpha(int rgb, int a) {
        return (a << 24) | (rgb & 0x00FFFFFF);
    }

    /** Draws a stopped reel's three symbols top-to-bottom. An exploded reel shows all-wild
     *  once its explosion has detonated, and keeps doing so until the next spin. */
    private void drawStoppedReelSymbols(GuiGraphics g, int col, int colX) {
        int centre = menu.getReelPosition(col);
        boolean reelExploded = (menu.getExplodedMask() & (1 << col)) != 0;
        // All-wild after the explosion finished, or from the BOOM phase of a running explosion.
        boolean showAllWild = reelExploded
                && (explosionDone || (explosionActive && explosionTick >= EXPL_GROW_TICKS));
        // During GROW, the wilds on an exploding reel scale up.
        boolean growing = explosionActive && (explodingMask & (1 << col)) != 0
                && explosionTick < EXPL_GROW_TICKS;
        float grow = growing
                ? 1f + 0.9f * (explosionTick / (float) EXPL_GROW_TICKS) : 1f;
        for (int row = 0; row < NUM_ROWS; row++) {
            int landed = Math.floorMod(centre + row - 1, SlotMachineBlockEntity.NUM_SYMBOLS);
            int sym = showAllWild ? SlotMachineBlockEntity.WILD : landed;
            int cx = colX + CELL_SIZE / 2;
            int cy = topPos + REEL_START_Y + row * CELL_STRIDE + CELL_SIZE / 2;
            boolean isWildCell = sym == SlotMachineBlockEntity.WILD;
            drawSymbolScaled(g, SymbolIcons.ALL[sym], cx, cy, growing && isWildCell ? grow : 1f);
        }
    }

    /** Renders an item icon centred at (cx, cy), optionally scaled about that centre
     *  (1f = unscaled). */
    private void drawSymbolScaled(GuiGraphics g, ItemStack icon, int cx, int cy, float scale) {
        if (scale == 1f) {
            g.renderFakeItem(icon, cx - 8, cy - 8);
            return;
        }
        g.pose().pushPose();
        g.pose().translate(cx, cy, 0f);
        g.pose().scale(scale, scale, 1f);
        g.renderFakeItem(icon, -8, -8);
        g.pose().popPose();
    }

    /** BOOM phase of the explosion: a flash over each exploding column that widens
     *  and fades, white at first and warm towards the end. */
    private void renderExplosionFlash(GuiGraphics g) {
        if (!explosionActive || explosionTick < EXPL_GROW_TICKS) return;
        float t = (explosionTick - EXPL_GROW_TICKS) / (float) EXPL_BOOM_TICKS;
        int alpha = (int)(230 * (1f - t));
        if (alpha <= 0) return;
        int colour = withAlpha(t < 0.4f ? 0xFFFFFF : 0xFFB733, alpha); // white core -> warm fade
        int clipY1 = topPos + REEL_START_Y, clipY2 = clipY1 + REEL_H;
        int bleed = (int)(t * 8); // blast wider as it fades
        for (int col = 0; col < 5; col++) {
            if ((explodingMask & (1 << col)) == 0) continue;
            int colX = leftPos + REEL_START_X + col * CELL_STRIDE;
            g.fill(colX - bleed, clipY1 - bleed,
                   colX + CELL_SIZE + bleed, clipY2 + bleed, colour);
        }
    }

    private void playFuseSound() {
        if (minecraft == null) return;
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.TNT_PRIMED, 1.0f));
    }

    private void playBoomSound() {
        if (minecraft == null) return;
        minecraft.getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.GENERIC_EXPLODE.value(), 1.0f));
    }

    // ── Win-tier celebration ─────────────────────────────────────────────────

    private static final String[] WIN_TIER_LABELS = {"", "BIG WIN!", "HUGE WIN!", "MEGA WIN!!"};
    private static final int[]    WIN_TIER_COLORS  = {0, 0xFFD54A, 0xFF8A2B, 0xFF3B3B};
    private static final float[]  WIN_TIER_SCALE   = {0, 1.6f, 2.0f, 2.6f};

    /** A scale-popped "BIG WIN!" style label with the win amount over the reel window,
     *  fading over WIN_TIER_LIFE ticks. MEGA cycles the rainbow. */
    private void renderWinTier(GuiGraphics g) {
        if (winTier <= 0 || winTierTick <= 0) return;
        int elapsed = WIN_TIER_LIFE - winTierTick;
        // Scale-pop intro (first ~8 ticks) then ease down & settle.
        float intro = Math.min(1f, elapsed / 8f);
        float ease  = 1f - (1f - intro) * (1f - intro);
        float throb = 1f + 0.04f * (float) Math.sin(elapsed * 0.5); // gentle celebratory throb
        float scale = WIN_TIER_SCALE[winTier] * (0.4f + 0.6f * ease) * throb;
        int alpha   = (int)(255 * Math.min(1f, winTierTick / 10f));   // hold, then fade out
        int rgb = winTier == 3 ? (hsvToArgb((elapsed % 30) / 30f, 1f, 1f) & 0x00FFFFFF)
                                : WIN_TIER_COLORS[winTier];
        String txt = WIN_TIER_LABELS[winTier];
        String amt = "+" + menu.getLastWin();

        int cx = leftPos + imageWidth / 2;
        int cy = topPos + REEL_START_Y + REEL_H / 2 - 8;
        g.pose().pushPose();
        g.pose().translate(cx, cy, 350);
        g.pose().scale(scale, scale, 1f);
        int fw = font.width(txt);
        g.drawString(font, txt, -fw / 2 - 1, 1, withAlpha(0, alpha), false);     // shadow
        g.drawString(font, txt, -fw / 2,     0, withAlpha(rgb, alpha), false);
        int aw = font.width(amt);
        g.drawString(font, amt, -aw / 2,    12, withAlpha(0xFFFFFF, alpha), false);
        g.pose().popPose();
    }

    private void renderBonusCompleteBanner(GuiGraphics g) {
        int alpha = Math.min(200, bonusCompleteTicks * 4);
        int bg = (alpha << 24) | 0x001100;
        g.fill(leftPos, topPos + 70, leftPos + imageWidth, topPos + 115, bg);

        int textAlpha = Math.min(255, bonusCompleteTicks * 5);
        int textColor = (textAlpha << 24) | 0x44FF44;
        String msg = "BONUS COMPLETE!";
        g.pose().pushPose();
        g.pose().translate(leftPos + imageWidth / 2.0, topPos + 83.0, 300);
        g.pose().scale(1.5f, 1.5f, 1.0f);
        int mw = font.width(msg);
        g.drawString(font, msg, -mw / 2, 0, textColor, true);
        g.pose().popPose();
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Tier accent colour for the title and status emphasis.
        int accent = menu.getTier().guiAccentColor;

        // Jackpot bar values (GRAND / MAJOR / MINOR / MINI, left → right),
        // shown as the jackpot multiplied by the current bet.
        for (int col = 0; col < JP_TIER_ORDER.length; col++) {
            int tier    = JP_TIER_ORDER[col];
            int boxLeft = col * JP_BOX_W;
            int value   = menu.getJackpot(tier) * menu.getBetAmount();

            String nameStr = JP_NAMES[col];
            g.drawString(font, nameStr,
                    boxLeft + (JP_BOX_W - font.width(nameStr)) / 2, 5,
                    0xFFFFFFFF, false);

            String valStr = String.valueOf(value);
            g.drawString(font, valStr,
                    boxLeft + (JP_BOX_W - font.width(valStr)) / 2, 14,
                    JP_VALUE_COL[col], false);
        }

        // Title
        g.drawString(font, title, titleLabelX, titleLabelY, accent, false);

        // Status (win/spinning message)
        int spinTick  = menu.getSpinTick();
        int lastWin   = menu.getLastWin();
        int freeSpins = menu.getFreeSpins();
        Component status;
        int statusColor;
        if (spinTick > 0) {
            status = Component.translatable("slotmachine.spinning");
            statusColor = COL_LABEL_TEXT;
        } else if (freeSpins > 0) {
            status = Component.translatable("slotmachine.free_spins_ready");
            statusColor = accent;
        } else if (lastWin > 0) {
            status = Component.translatable("slotmachine.win", lastWin);
            statusColor = accent;
        } else {
            status = Component.translatable("slotmachine.ready");
            statusColor = COL_LABEL_TEXT;
        }
        g.drawString(font, status, (imageWidth - font.width(status)) / 2, 143, statusColor, false);

        // Credits (above button row)
        int credits = menu.getCredits();
        String creditsLabel = "CREDITS:";
        String creditsValue = String.valueOf(credits);
        g.drawString(font, creditsLabel, 8, 155, COL_LABEL_TEXT, false);
        g.drawString(font, creditsValue, imageWidth - 8 - font.width(creditsValue), 155, COL_CREDITS, false);

        // Deposit label
        g.drawString(font, Component.translatable("slotmachine.deposit"), 8, 163, COL_LABEL_TEXT, false);

        // Bet above the +/- buttons (centered between them)
        int betAmount = menu.getBetAmount();
        String betStr = "BET: " + betAmount;
        int betCenterX = 62;  // center between BET_MINUS_X+10 (40) and BET_PLUS_X+10 (85)
        g.drawString(font, betStr, betCenterX - font.width(betStr) / 2, 163, COL_LABEL_TEXT, false);

        // Player inventory label
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, COL_LABEL_TEXT, false);
    }

    // ── Input ────────────────────────────────────────────────────────────────

    private void sendSpin() {
        PacketDistributor.sendToServer(new SpinPayload());
        if (spinButton != null) spinButton.active = false;
    }

    // ── Drawing helpers ──────────────────────────────────────────────────────

    private static int hsvToArgb(float h, float s, float v) {
        return Color.HSBtoRGB(h, s, v) | 0xFF000000;
    }

    private static void drawHLine(GuiGraphics g, int x1, int x2, int y, int colour) {
        g.fill(x1, y, x2, y + 1, colour);
    }

    private static void drawRect(GuiGraphics g, int x1, int y1, int x2, int y2, int colour) {
        g.fill(x1,    y1,     x2,     y1 + 1, colour);
        g.fill(x1,    y2 - 1, x2,     y2,     colour);
        g.fill(x1,    y1 + 1, x1 + 1, y2 - 1, colour);
        g.fill(x2 - 1, y1 + 1, x2,    y2 - 1, colour);
    }

    /** Draws a 30×30 bordered box fully inside the cell at (x, y), thickness 2. */
    private static void drawSymbolBox(GuiGraphics g, int x, int y, int color) {
        int x2 = x + CELL_SIZE;
        int y2 = y + CELL_SIZE;
        g.fill(x,      y,       x2,     y + 2,   color);
        g.fill(x,      y2 - 2,  x2,     y2,      color);
        g.fill(x,      y + 2,   x + 2,  y2 - 2,  color);
        g.fill(x2 - 2, y + 2,   x2,     y2 - 2,  color);
    }

    /** Draws an 18×18 inset item-slot frame with a bevelled border. */
    private static void drawSlotBorder(GuiGraphics g, int x, int y) {
        g.fill(x,       y,       x + 18, y + 1,  0xFF373737); // top shadow
        g.fill(x,       y,       x + 1,  y + 18, 0xFF373737); // left shadow
        g.fill(x + 1,   y + 17,  x + 18, y + 18, 0xFFFFFFFF); // bottom highlight
        g.fill(x + 17,  y + 1,   x + 18, y + 17, 0xFFFFFFFF); // right highlight
        g.fill(x + 1,   y + 1,   x + 17, y + 17, 0xFF8B8B8B); // fill
    }
}
