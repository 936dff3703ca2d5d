package com.velreto.block;

/**
 * Constants describing each slot machine tier.
 */
public enum SlotMachineTier {
    STANDARD(
            "slot_machine",
            "~96% RTP",
            "container.slotmachine.slot_machine",
            0xFFCCCCCC,
            "Low", 0xFF88DD88,
            new int[]{26,23,19,15,10,6,3,3,1},
            new int[]{1,2,5,10},
            new int[][]{{0,0,1},{0,0,1},{0,0,1},{0,0,2},{0,2,4},{1,1,6},{0,0,0},{1,2,10},{3,7,9}},
            new int[]{15,40,100}
    ),
    GOLD(
            "gold_slot_machine",
            "~95% RTP",
            "container.slotmachine.gold_slot_machine",
            0xFFFFCC44,
            "Medium", 0xFFFFCC44,
            new int[]{26,23,19,15,10,6,3,3,1},
            new int[]{3,5,10,25},
            new int[][]{{0,0,1},{0,0,1},{0,0,2},{0,0,3},{0,0,3},{0,1,11},{0,0,0},{1,8,18},{3,8,34}},
            new int[]{20,60,150}
    ),
    DIAMOND(
            "diamond_slot_machine",
            "~94% RTP",
            "container.slotmachine.diamond_slot_machine",
            0xFF44DDFF,
            "High", 0xFFFF6644,
            new int[]{26,23,19,15,10,6,3,3,1},
            new int[]{10,25,50,250},
            new int[][]{{0,0,1},{0,0,1},{0,0,1},{0,0,1},{0,0,7},{0,2,13},{0,0,0},{2,10,27},{2,12,41}},
            new int[]{30,90,250}
    );

    /** Block / registry ID. */
    public final String blockId;
    /** Short RTP display string. */
    public final String rtpLabel;
    /** Translation key for the screen title. */
    public final String titleKey;
    /** ARGB GUI accent color. */
    public final int guiAccentColor;
    /** Volatility display label (Low / Medium / High). */
    public final String volatilityLabel;
    /** ARGB volatility label color. */
    public final int volatilityColor;
    /** Weighted symbol distribution for the reel. */
    public final int[] symbolWeights;
    /** Sum of symbolWeights. */
    public final int totalWeight;
    /** Allowed bet amounts. */
    public final int[] betValues;
    /** Payout table, one row of three values per symbol. */
    public final int[][] payouts;
    /** Win-tier multipliers. */
    public final int[] winTierMult;

    SlotMachineTier(String blockId, String rtpLabel, String titleKey,
                    int guiAccentColor, String volatilityLabel, int volatilityColor,
                    int[] symbolWeights, int[] betValues,
                    int[][] payouts, int[] winTierMult) {
        this.blockId = blockId;
        this.rtpLabel = rtpLabel;
        this.titleKey = titleKey;
        this.guiAccentColor = guiAccentColor;
        this.volatilityLabel = volatilityLabel;
        this.volatilityColor = volatilityColor;
        this.symbolWeights = symbolWeights;
        this.betValues = betValues;
        this.payouts = payouts;
        this.winTierMult = winTierMult;
        int total = 0;
        for (int w : symbolWeights) total += w;
        this.totalWeight = total;
    }
}
