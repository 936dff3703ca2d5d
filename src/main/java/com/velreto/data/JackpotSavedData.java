package com.velreto.data;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class JackpotSavedData extends SavedData {
    public static final String DATA_NAME = "slotmachine_jackpots";

    // Tier indices
    public static final int MINI  = 0;
    public static final int MINOR = 1;
    public static final int MAJOR = 2;
    public static final int GRAND = 3;

    // Starting seed value per tier
    public static final int[] SEEDS      = { 1,  5,  20,  100 };

    // Translation keys for each tier name
    public static final String[] TIER_KEYS = {
        "slotmachine.jackpot.mini",
        "slotmachine.jackpot.minor",
        "slotmachine.jackpot.major",
        "slotmachine.jackpot.grand",
    };

    // Win-odds denominator per tier (1-in-N)
    public static final int[] ODDS = { 2000, 10000, 50000, 250000 };

    // Pool growth odds per tier
    public static final int[] GROWTH_ODDS = { 18, 55, 145, 360 };

    // Must-hit range: a new random threshold is rolled inside this range on every win.
    public static final int[] MUST_HIT_MIN = {   2,   20,    200,  1000 };
    public static final int[] MUST_HIT_MAX = {   5,   50,    800,  5000 };

    // ── Instance ──────────────────────────────────────────────────────────────

    private final int[] pools;

    // One must-hit threshold per tier. Rolled fresh after every win.
    private final int[] mustHitBy;

    private static final Random RAND = new Random();

    public JackpotSavedData() {
        this.pools      = Arrays.copyOf(SEEDS, SEEDS.length);
        this.mustHitBy  = new int[SEEDS.length];
        for (int t = 0; t < SEEDS.length; t++) mustHitBy[t] = randomThreshold(t);
    }

    private JackpotSavedData(int[] pools, int[] mustHitBy) {
        this.pools     = pools;
        this.mustHitBy = mustHitBy;
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public static JackpotSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(factory(), DATA_NAME);
    }

    @SuppressWarnings("null")
    private static SavedData.Factory<JackpotSavedData> factory() {
        return new SavedData.Factory<>(
                JackpotSavedData::new,
                JackpotSavedData::load,
                null
        );
    }

    @SuppressWarnings("null")
    public static JackpotSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        int[] pools = {
            tag.contains("Mini")  ? tag.getInt("Mini")  : SEEDS[MINI],
            tag.contains("Minor") ? tag.getInt("Minor") : SEEDS[MINOR],
            tag.contains("Major") ? tag.getInt("Major") : SEEDS[MAJOR],
            tag.contains("Grand") ? tag.getInt("Grand") : SEEDS[GRAND],
        };
        // Roll a fresh must-hit threshold if the tag has none saved.
        int[] mustHitBy = {
            tag.contains("MustHitMini")  ? tag.getInt("MustHitMini")  : randomThreshold(MINI),
            tag.contains("MustHitMinor") ? tag.getInt("MustHitMinor") : randomThreshold(MINOR),
            tag.contains("MustHitMajor") ? tag.getInt("MustHitMajor") : randomThreshold(MAJOR),
            tag.contains("MustHitGrand") ? tag.getInt("MustHitGrand") : randomThreshold(GRAND),
        };
        return new JackpotSavedData(pools, mustHitBy);
    }

    @Override
    @SuppressWarnings("null")
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("Mini",  pools[MINI]);
        tag.putInt("Minor", pools[MINOR]);
        tag.putInt("Major", pools[MAJOR]);
        tag.putInt("Grand", pools[GRAND]);
        tag.putInt("MustHitMini",  mustHitBy[MINI]);
        tag.putInt("MustHitMinor", mustHitBy[MINOR]);
        tag.putInt("MustHitMajor", mustHitBy[MAJOR]);
        tag.putInt("MustHitGrand", mustHitBy[GRAND]);
        return tag;
    }

    // ── Pool API ──────────────────────────────────────────────────────────────

    public int getPool(int tier) { return pools[tier]; }

    public int getMustHitBy(int tier) { return mustHitBy[tier]; }

    /** True if this pool has reached (or passed) its must-hit threshold. */
    public boolean isMustHit(int tier) { return pools[tier] >= mustHitBy[tier]; }

    /** Add an amount to the pool. */
    public void addToPool(int tier, int amount) {
        pools[tier] = Math.min(pools[tier] + amount, Integer.MAX_VALUE);
        setDirty();
    }

    /** Collect the full pool — resets to seed and rolls a new must-hit threshold. */
    public int collectPool(int tier) {
        int won = pools[tier];
        pools[tier] = SEEDS[tier];
        mustHitBy[tier] = randomThreshold(tier);
        setDirty();
        return won;
    }

    /**
     * Roll a uniformly random threshold in [MUST_HIT_MIN, MUST_HIT_MAX].
     */
    private static int randomThreshold(int tier) {
        int range = MUST_HIT_MAX[tier] - MUST_HIT_MIN[tier];
        return MUST_HIT_MIN[tier] + RAND.nextInt(range + 1);
    }
}
