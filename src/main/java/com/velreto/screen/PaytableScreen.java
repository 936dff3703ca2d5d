/*
 * Renders a non-pausing paytable overlay for one SlotMachineTier, reading its payouts, symbol
 * weights and labels plus the static scatter pays and jackpot odds. Every frame, render recomputes
 * the centred panel origin from the current screen size and paints the panel top to bottom: title,
 * tier banner, column headers, seven symbol rows, the wild and scatter rows, jackpot odds and an
 * RTP note. Each section's y is derived from the one above it, so changing one height shifts
 * everything below. The single Back button added in init restores the parent screen and is drawn
 * by super.render.
 */
package com.velreto.screen;

import com.velreto.block.SlotMachineTier;
import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.client.SymbolIcons;
import com.velreto.data.JackpotSavedData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PaytableScreen extends Screen {

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int W        = 270;
    /**
     * Panel size in pixels; init and render both centre it with (screen size - panel size) / 2,
     * e.g. a 480-wide screen gives lx = (480 - 270) / 2 = 105.
     */
    private static final int H        = 312;

    // ── Colours ───────────────────────────────────────────────────────────────
    private static final int COL_BG          = 0xFF0D0D1C;
    private static final int COL_PANEL       = 0xFF141420;   // column header background
    private static final int COL_HEADER_BG   = 0xFF1A1A2C;
    private static final int COL_BORDER      = 0xFF3A3A5A;
    private static final int COL_ACCENT      = 0xFFFFB700;
    private static final int COL_TEXT        = 0xFFCCCCCC;
    private static final int COL_GOLD        = 0xFFFFD700;
    private static final int COL_DIM         = 0xFF777777;
    private static final int COL_GREEN       = 0xFF44DD44;
    private static final int COL_PURPLE      = 0xFFCC44FF;
    private static final int COL_CYAN        = 0xFF44CCFF;

    // ── Column X offsets (relative to left edge) ──────────────────────────────
    private static final int COL_ICON        = 6;
    private static final int COL_NAME        = 28;
    private static final int COL_3X          = 104;
    private static final int COL_4X          = 142;
    private static final int COL_5X          = 180;
    private static final int COL_FREQ        = 220;

    // ── Row layout ────────────────────────────────────────────────────────────
    private static final int ROW_H          = 18;
    /**
     * The column header band spans ly + 30 to ly + 49, so rows start at 50 and row i begins at ly
     * + 50 + 18 × i.
     */
    private static final int ROW_START      = 50;   // Y relative to top of panel (after col header)

    // Symbol indices that appear in the paytable (Scatter=6 and Wild=8 are shown separately)
    private static final int[] PAYTABLE_ROW_SYMS = {0, 1, 2, 3, 4, 5, 7};
    /**
     * Indexed by symbol index, not by row, so it must keep all nine names in symbol order even
     * though Wild and Scatter are drawn from literals below.
     */
    private static final String[] SYMBOL_NAMES_DISPLAY = {
            "Cherry", "Lemon", "Orange", "Plum", "Bell", "Bar", "Scatter", "Seven", "Wild"
    };

    // ── State ─────────────────────────────────────────────────────────────────
    private final Screen          parent;
    /**
     * parent is the screen Back returns to; tier supplies every per-machine number shown.
     */
    private final SlotMachineTier tier;

    public PaytableScreen(Screen parent, SlotMachineTier tier) {
        super(Component.translatable("screen.slotmachine.paytable"));
        this.parent = parent;
        this.tier   = tier;
    }

    // ── init ──────────────────────────────────────────────────────────────────
    @Override
    protected void init() {
        // Same centring as render, so the Back button stays horizontally centred (W / 2 - 30,
        // width 60) and 22 pixels above the panel bottom.
        int lx = (width  - W) / 2;
        int ly = (height - H) / 2;

        addRenderableWidget(Button.builder(
                Component.translatable("button.slotmachine.back"),
                btn -> minecraft.setScreen(parent))
                .bounds(lx + W / 2 - 30, ly + H - 22, 60, 14).build());
    }

    // ── render ────────────────────────────────────────────────────────────────
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);

        // Recomputed each frame so the panel stays centred after a window resize.
        int lx = (width  - W) / 2;
        int ly = (height - H) / 2;

        // Border + background
        g.fill(lx - 1, ly - 1, lx + W + 1, ly + H + 1, COL_BORDER);
        g.fill(lx, ly, lx + W, ly + H, COL_BG);

        // Title bar (gold)
        g.fill(lx, ly, lx + W, ly + 14, COL_HEADER_BG);
        g.fill(lx, ly + 13, lx + W, ly + 14, COL_ACCENT);
        g.drawCenteredString(font, "PAYTABLE", lx + W / 2, ly + 3, COL_GOLD);

        // Tier identity banner (machine name + RTP tag + volatility tag)
        int tierBannerY = ly + 15;
        g.fill(lx, tierBannerY, lx + W, tierBannerY + 14, 0xFF111122);
        g.fill(lx, tierBannerY + 13, lx + W, tierBannerY + 14, COL_BORDER);
        // The machine name is resolved from the tier's translation key, while the RTP and
        // volatility labels are drawn as given.
        String machineName = Component.translatable(tier.titleKey).getString();
        g.drawString(font, machineName, lx + 6, tierBannerY + 3, tier.guiAccentColor, false);
        // Centred RTP tag
        g.drawCenteredString(font, tier.rtpLabel, lx + W / 2, tierBannerY + 3, COL_DIM);
        // Right-aligned volatility tag
        String volStr = tier.volatilityLabel + " Volatility";
        // Right-aligns the volatility tag by measuring its width and placing it 6 pixels in from
        // the right edge.
        int volW = font.width(volStr);
        g.drawString(font, volStr, lx + W - 6 - volW, tierBannerY + 3, tier.volatilityColor, false);

        // Column headers row  (background first, then separator line)
        int hdrY = ly + 30;
        g.fill(lx, hdrY,     lx + W, hdrY + 19, COL_PANEL);
        g.drawString(font, "Symbol", lx + COL_NAME, hdrY + 2, COL_DIM, false);
        g.drawString(font, "3\u00d7",   lx + COL_3X,   hdrY + 2, COL_DIM, false);
        g.drawString(font, "4\u00d7",   lx + COL_4X,   hdrY + 2, COL_DIM, false);
        g.drawString(font, "5\u00d7",   lx + COL_5X,   hdrY + 2, COL_DIM, false);
        g.drawString(font, "Freq",   lx + COL_FREQ, hdrY + 2, COL_DIM, false);
        // Header bottom border
        g.fill(lx, hdrY + 18, lx + W, hdrY + 19, COL_BORDER);

        // Symbol rows  (alternating subtle background)
        for (int i = 0; i < PAYTABLE_ROW_SYMS.length; i++) {
            int sym = PAYTABLE_ROW_SYMS[i];
            // Rows are placed by position in PAYTABLE_ROW_SYMS, not by symbol index, so Seven
            // (symbol 7) lands in the seventh row at ly + 50 + 6 × 18 = ly + 158.
            int ry  = ly + ROW_START + i * ROW_H;

            // Alternating row bg: even rows slightly lighter, odd rows use COL_BG
            int rowBg = (i % 2 == 0) ? 0xFF111120 : COL_BG;
            // Filling to ROW_H - 1 leaves a one-pixel strip of the panel colour between rows.
            g.fill(lx, ry, lx + W, ry + ROW_H - 1, rowBg);

            // Item icon
            g.fill(lx + COL_ICON, ry + 1, lx + COL_ICON + 16, ry + 17, rowBg);
            g.renderFakeItem(SymbolIcons.ALL[sym], lx + COL_ICON, ry + 1);

            // Symbol name
            g.drawString(font, SYMBOL_NAMES_DISPLAY[sym],
                    lx + COL_NAME, ry + 5, COL_TEXT, false);

            // 3/4/5× payouts
            int[] p = tier.payouts[sym];
            // p[0], p[1] and p[2] are the 3-, 4- and 5-of-a-kind payouts; fmt turns a zero into a
            // dash.
            g.drawString(font, fmt(p[0]), lx + COL_3X, ry + 5, COL_TEXT, false);
            g.drawString(font, fmt(p[1]), lx + COL_4X, ry + 5, COL_TEXT, false);
            g.drawString(font, fmt(p[2]), lx + COL_5X, ry + 5, COL_TEXT, false);

            // Frequency %
            float freq = 100f * tier.symbolWeights[sym] / tier.totalWeight;
            // freq is computed in float because 100f is multiplied first; e.g. weight 10 of a
            // total 80 gives 12.5, shown as "12.5%" in the medium colour.
            g.drawString(font, String.format("%.1f%%", freq),
                    lx + COL_FREQ, ry + 5, freqColor(freq), false);
        }

        // ── WILD + SCATTER + JACKPOT sections ────────────────────────────────
        int afterRows = ly + ROW_START + PAYTABLE_ROW_SYMS.length * ROW_H;

        // Top separator
        g.fill(lx, afterRows, lx + W, afterRows + 1, COL_BORDER);

        // ── Wild row ───────────────────────────────────────────────────────
        int wildY = afterRows + 2;
        // afterRows is ly + 50 + 7 × 18 = ly + 176, so the wild band starts at ly + 178 and is 20
        // pixels tall.
        g.fill(lx, wildY, lx + W, wildY + ROW_H + 2, 0xFF18101C);
        g.fill(lx + COL_ICON, wildY + 2, lx + COL_ICON + 16, wildY + ROW_H, 0xFF18101C);
        g.renderFakeItem(SymbolIcons.ALL[SlotMachineBlockEntity.WILD], lx + COL_ICON, wildY + 2);
        g.drawString(font, "Wild", lx + COL_NAME, wildY + 2, COL_PURPLE, false);
        // WILD rule text, two lines to the right of the name
        g.drawString(font, "Substitutes for any symbol",
                lx + COL_NAME + 30, wildY + 1, COL_DIM, false);
        g.drawString(font, "Any wild in a win: x2 bonus",
                lx + COL_NAME + 30, wildY + 10, COL_PURPLE, false);
        // Wild and scatter frequencies use the same weight-over-total formula as the symbol rows.
        float wFreq = 100f * tier.symbolWeights[SlotMachineBlockEntity.WILD] / tier.totalWeight;
        g.drawString(font, String.format("%.1f%%", wFreq),
                lx + COL_FREQ, wildY + 5, freqColor(wFreq), false);

        // ── Scatter row ───────────────────────────────────────────────────
        int scatY = wildY + ROW_H + 4;
        // Scatter starts 22 pixels below the wild row, at ly + 200, with a 26-pixel band to fit
        // its two text lines.
        g.fill(lx, scatY, lx + W, scatY + ROW_H + 8, 0xFF101810);
        g.fill(lx + COL_ICON, scatY + 2, lx + COL_ICON + 16, scatY + ROW_H, 0xFF101810);
        g.renderFakeItem(SymbolIcons.ALL[SlotMachineBlockEntity.SCATTER], lx + COL_ICON, scatY + 2);
        g.drawString(font, "Scatter", lx + COL_NAME, scatY + 1, COL_GREEN, false);
        // Pays row: line 1 = positions + credits
        g.drawString(font, "Pays anywhere  3=" + SlotMachineBlockEntity.SCATTER_PAYS[0]
                        + "c  4=" + SlotMachineBlockEntity.SCATTER_PAYS[1]
                        + "c  5=" + SlotMachineBlockEntity.SCATTER_PAYS[2] + "c",
                lx + COL_NAME + 42, scatY + 1, COL_DIM, false);
        // Line 2: bonus text
        g.drawString(font, "3+ Scatters trigger 5 Free Spins!",
                lx + COL_NAME + 42, scatY + 10, COL_GREEN, false);
        float sFreq = 100f * tier.symbolWeights[SlotMachineBlockEntity.SCATTER] / tier.totalWeight;
        g.drawString(font, String.format("%.1f%%", sFreq),
                lx + COL_FREQ, scatY + 5, freqColor(sFreq), false);

        // ── Jackpots section ──────────────────────────────────────────────────
        int jpY = scatY + ROW_H + 10;
        // The jackpot section begins at ly + 228: a border, then the heading at ly + 231 and the
        // jackpot names at ly + 242.
        g.fill(lx, jpY, lx + W, jpY + 1, COL_BORDER);
        jpY += 3;
        g.drawString(font, "JACKPOTS  (shared pool \u2014 payout scales with bet)",
                lx + 6, jpY, COL_ACCENT, false);
        jpY += 11;

        // Colours and names are indexed alongside JackpotSavedData.ODDS, one entry per jackpot
        // level.
        int[]   jpColors = { 0xFF44EE44, 0xFF44BBFF, 0xFFFF7744, 0xFFDD44FF };
        String[] jpNames = { "MINI", "MINOR", "MAJOR", "GRAND" };
        for (int j = 0; j < 4; j++) {
            // Columns 66 pixels apart put the four jackpots at lx + 6, 72, 138 and 204.
            int jcx = lx + 6 + j * 66;
            g.drawString(font, jpNames[j], jcx, jpY, jpColors[j], false);
            g.drawString(font, "1 in " + JackpotSavedData.ODDS[j], jcx, jpY + 9, COL_DIM, false);
        }

        // RTP note — combined session + jackpots + free-spins estimate, per tier.
        jpY += 20;
        // After the odds lines jpY is ly + 262, so the note's separator sits at ly + 274 and its
        // two text lines at ly + 277 and ly + 286.
        int noteY = jpY + 13;
        g.fill(lx, noteY - 1, lx + W, noteY, COL_BORDER);
        g.drawString(font, "Overall RTP by tier (incl. jackpots & free spins):", lx + 6, noteY + 2, COL_DIM, false);
        // These per-tier RTP figures are fixed text and do not change with the tier being shown.
        g.drawString(font, "Standard ~96%",  lx +  6, noteY + 11, COL_TEXT,     false);
        g.drawString(font, "Gold ~95%",      lx + 80, noteY + 11, 0xFFFFCC44,   false);
        g.drawString(font, "Diamond ~94%",   lx + 148, noteY + 11, COL_CYAN,   false);

        // Called after the custom painting so the Back button is drawn on top of the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static String fmt(int payout) {
        // A zero payout means that count pays nothing and shows as a dash; any other value gets a
        // "c" suffix, e.g. 25 becomes "25c".
        if (payout == 0) return "-";
        return payout + "c";
    }

    /**
     * Colour-code symbol frequency: common = green, medium = yellow, rare = orange, ultra-rare = red.
     */
    private static int freqColor(float freqPct) {
        // Thresholds are checked from highest down, so 12.5% fails the first test and gets the
        // medium colour, while anything under 4% falls through to red.
        if (freqPct >= 15f) return COL_GREEN;   // very common
        if (freqPct >= 8f)  return 0xFFCCCC44;  // medium
        if (freqPct >= 4f)  return 0xFFFF8844;  // rare
        return 0xFFFF4444;                       // ultra-rare
    }

    // Minimal background — just dim the level behind the screen
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Replaces the default background with a flat half-transparent black fill over the whole
        // screen.
        g.fill(0, 0, width, height, 0x80000000);
    }

    /**
     * Returning false keeps the game running while the paytable is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
