package com.velreto.util;

import com.velreto.SlotMachineMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Integration with Create: Numismatics through item and component registry
 * lookups and reflection.
 *
 * <ul>
 *   <li><b>Item id namespace:</b> {@code numismatics}.</li>
 *   <li><b>Coins:</b> {@code numismatics:spur} (1) {@code bevel} (8) {@code sprocket} (16)
 *       {@code cog} (64) {@code crown} (512) {@code sun} (4096).</li>
 *   <li><b>Bank API:</b>
 *       {@code dev.ithundxr.createnumismatics.Numismatics#BANK} and the
 *       {@code BankAccount} account/deposit/deduct/balance methods are resolved
 *       <b>reflectively</b>. Every call degrades gracefully
 *       (returns false/-1) when the surface is absent.</li>
 *   <li><b>Cards:</b> a card's linked account is read from the
 *       {@code card_account_id} or {@code id_card_uuid} data component, whichever
 *       holds a {@link UUID}.</li>
 * </ul>
 * All public methods are total: absent mod / absent API surface simply yields
 * "no card / no account / cannot verify".
 */
public final class NumismaticsBridge {

    public static final String NAMESPACE = "numismatics";

    private NumismaticsBridge() {}

    // ------------------------------------------------------------------ coins

    /** Face value of a coin stack in Spurs; 0 if not a Numismatics coin. */
    public static int coinValue(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null || !NAMESPACE.equals(id.getNamespace())) return 0;
        return switch (id.getPath()) {
            case "spur" -> 1;
            case "bevel" -> 8;
            case "sprocket" -> 16;
            case "cog" -> 64;
            case "crown" -> 512;
            case "sun" -> 4096;
            default -> 0;
        };
    }

    /** Whether the stack is any denomination of coin. */
    public static boolean isCoin(ItemStack stack) {
        return coinValue(stack) > 0;
    }

    /** Coin paths highest-value first, paired with their Spur value. */
    private static final String[] COIN_PATHS = { "sun", "crown", "cog", "sprocket", "bevel", "spur" };
    private static final int[] COIN_VALUES = { 4096, 512, 64, 16, 8, 1 };

    /**
     * Greedily break a Spur amount into the largest denominations available.
     * Returns an empty list if Numismatics is absent.
     */
    public static List<ItemStack> makeChange(int spurs) {
        List<ItemStack> out = new ArrayList<>();
        if (spurs <= 0) return out;
        // Check the lowest coin first so we don't emit phantom amounts if absent.
        var lowOpt = BuiltInRegistries.ITEM.getOptional(
                ResourceLocation.fromNamespaceAndPath(NAMESPACE, "spur"));
        if (lowOpt.isEmpty()) return out;
        int remaining = spurs;
        for (int i = 0; i < COIN_PATHS.length && remaining > 0; i++) {
            if (remaining < COIN_VALUES[i]) continue;
            var opt = BuiltInRegistries.ITEM.getOptional(
                    ResourceLocation.fromNamespaceAndPath(NAMESPACE, COIN_PATHS[i]));
            if (opt.isEmpty()) continue;
            Item coin = opt.get();
            int count = remaining / COIN_VALUES[i];
            remaining -= count * COIN_VALUES[i];
            int max = Math.max(1, new ItemStack(coin).getMaxStackSize());
            while (count > 0) {
                int n = Math.min(count, max);
                out.add(new ItemStack(coin, n));
                count -= n;
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ cards

    /** Whether the stack carries a linked-account component (card). */
    public static boolean isCard(ItemStack stack) {
        return readCardAccount(stack) != null;
    }

    /**
     * Extract the linked bank-account UUID from a card stack by probing the
     * known component keys. Returns null if none found.
     */
    @Nullable
    public static UUID readCardAccount(ItemStack stack) {
        if (stack.isEmpty()) return null;
        // Known keys: "card_account_id" first, then "id_card_uuid".
        UUID known = readUuidComponent(stack, "card_account_id");
        if (known != null) return known;
        return readUuidComponent(stack, "id_card_uuid");
    }

    @Nullable
    private static UUID readUuidComponent(ItemStack stack, String path) {
        var type = BuiltInRegistries.DATA_COMPONENT_TYPE
                .get(ResourceLocation.fromNamespaceAndPath(NAMESPACE, path));
        if (type == null) return null;
        Object value = stack.get(type);
        return value instanceof UUID u ? u : null;
    }

    // -------------------------------------------------------------- accounts
    // Reflectively resolved once; the account methods degrade gracefully
    // (return false/-1) when the bank API is absent.

    private static boolean reflectionResolved = false;
    private static boolean reflectionAvailable = false;
    // Reflection handles captured once.
    private static Object bankManager;
    private static Method mGetAccount;   // (UUID)
    private static Method mDeposit;      // (int)
    private static Method mDeduct;       // (int) -> boolean
    private static Method mGetBalance;   // () -> int

    private static synchronized void resolveReflection() {
        if (reflectionResolved) return;
        reflectionResolved = true;
        try {
            Class<?> nm = Class.forName("dev.ithundxr.createnumismatics.Numismatics");
            Field bankField = nm.getField("BANK");
            bankManager = bankField.get(null);
            mGetAccount = bankManager.getClass().getMethod("getAccount", UUID.class);

            Class<?> account = Class.forName(
                    "dev.ithundxr.createnumismatics.content.backend.BankAccount");
            mDeposit = account.getMethod("deposit", int.class);
            mDeduct = account.getMethod("deduct", int.class);
            mGetBalance = account.getMethod("getBalance");
            reflectionAvailable = true;
        } catch (Throwable t) {
            reflectionAvailable = false;
            SlotMachineMod.LOGGER.warn(
                    "[slotmachine] Numismatics bank API not found; casino account features disabled.", t);
        }
    }

    @Nullable
    private static Object getAccountObject(UUID account) {
        resolveReflection();
        if (!reflectionAvailable || account == null) return null;
        try {
            return mGetAccount.invoke(bankManager, account);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Whether a bank account with this id exists. */
    public static boolean accountExists(UUID account) {
        return getAccountObject(account) != null;
    }

    /** Deposits Spurs into an account; no-op if the account or API is absent. */
    public static boolean deposit(UUID account, int amount) {
        if (amount <= 0) return true;
        Object acc = getAccountObject(account);
        if (acc == null) return false;
        try {
            mDeposit.invoke(acc, amount);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Withdraws Spurs from an account; returns whether it succeeded. */
    public static boolean deduct(UUID account, int amount) {
        if (amount <= 0) return true;
        Object acc = getAccountObject(account);
        if (acc == null) return false;
        try {
            Object ok = mDeduct.invoke(acc, amount);
            return ok instanceof Boolean b && b;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Spur balance of an account; -1 if the account/API is absent. */
    public static int getBalance(UUID account) {
        Object acc = getAccountObject(account);
        if (acc == null) return -1;
        try {
            Object bal = mGetBalance.invoke(acc);
            return bal instanceof Integer i ? i : -1;
        } catch (Throwable t) {
            return -1;
        }
    }
}
