/*
 * Registers the /smdbg debug command tree and runs each subcommand either on the slot machine
 * nearest the player or on that player's chat. The freespins, win and casino branches act on a
 * SlotMachineBlockEntity found by findNearest. The jackpot branch only builds a chat message from
 * JackpotSavedData's constant tables and never reads or changes saved pools. Each handler reports
 * through sendFailure or sendSuccess and returns 0 when it fails.
 */
package com.velreto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.data.JackpotSavedData;
import com.velreto.util.NumismaticsBridge;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SlotMachineCommand {
    /**
     * The freespins, win and casino branches require permission level 2, but jackpot has no
     * requires clause, so any source can reach it. Jackpot with no tier word acts like grand, and
     * freespins with no count uses 10, while an explicit count must be 1–100.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("smdbg")

            .then(Commands.literal("freespins")
                .requires(src -> src.hasPermission(2))
                .executes(ctx -> cmdFreeSpins(ctx.getSource(), 10))
                .then(Commands.argument("count", IntegerArgumentType.integer(1, 100))
                    .executes(ctx -> cmdFreeSpins(ctx.getSource(),
                        IntegerArgumentType.getInteger(ctx, "count")))))

            .then(Commands.literal("jackpot")
                .executes(ctx -> cmdJackpot(ctx.getSource(), JackpotSavedData.GRAND)) // default: grand
                .then(Commands.literal("mini").executes(ctx -> cmdJackpot(ctx.getSource(), JackpotSavedData.MINI)))
                .then(Commands.literal("minor").executes(ctx -> cmdJackpot(ctx.getSource(), JackpotSavedData.MINOR)))
                .then(Commands.literal("major").executes(ctx -> cmdJackpot(ctx.getSource(), JackpotSavedData.MAJOR)))
                .then(Commands.literal("grand").executes(ctx -> cmdJackpot(ctx.getSource(), JackpotSavedData.GRAND))))

            .then(Commands.literal("win")
                .requires(src -> src.hasPermission(2))
                .executes(ctx -> cmdWin(ctx.getSource())))

            .then(Commands.literal("casino")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("status")
                    .executes(ctx -> cmdCasinoStatus(ctx.getSource())))
                .then(Commands.literal("unlink")
                    .executes(ctx -> cmdCasinoUnlink(ctx.getSource()))))
        );
    }

    private static int cmdCasinoStatus(CommandSourceStack src) {
        SlotMachineBlockEntity machine = findNearest(src);
        if (machine == null) {
            src.sendFailure(Component.literal("[smdbg] No slot machine found within 8 blocks."));
            return 0;
        }
        // A null account still counts as success and returns 1; only a missing machine returns 0.
        UUID account = machine.getLinkedAccount();
        if (account == null) {
            src.sendSuccess(() -> Component.literal("[smdbg] No casino account linked to this machine."), false);
        } else {
            int balance = NumismaticsBridge.getBalance(account);
            // A negative balance from the bridge is shown as "unavailable"; zero or more prints
            // as, for example, "250 spurs".
            String bal = balance < 0 ? "unavailable" : balance + " spurs";
            src.sendSuccess(() -> Component.literal("[smdbg] Linked account " + account + " — balance: " + bal + "."), false);
        }
        return 1;
    }

    private static int cmdCasinoUnlink(CommandSourceStack src) {
        SlotMachineBlockEntity machine = findNearest(src);
        if (machine == null) {
            src.sendFailure(Component.literal("[smdbg] No slot machine found within 8 blocks."));
            return 0;
        }
        // No check for an existing link is made, so this reports success even on a machine with no
        // linked account.
        machine.unlinkAccount();
        src.sendSuccess(() -> Component.literal(
            "[smdbg] Casino account unlinked from " + machine.getBlockPos() + "."), false);
        return 1;
    }

    private static int cmdFreeSpins(CommandSourceStack src, int count) {
        SlotMachineBlockEntity machine = findNearest(src);
        if (machine == null) {
            src.sendFailure(Component.literal("[smdbg] No slot machine found within 8 blocks."));
            return 0;
        }
        machine.debugSetFreeSpins(count);
        src.sendSuccess(() -> Component.literal(
            "[smdbg] Set " + count + " free spin(s) on slot machine at " + machine.getBlockPos() +
            ". Open the machine to see the overlay."), false);
        // The count is the command result, so "/smdbg freespins 25" returns 25 and the bare form
        // returns 10.
        return count;
    }

    private static int cmdJackpot(CommandSourceStack src, int tier) {
        // A player is required because the message goes to that player alone; console sources fail
        // and return 0.
        if (!(src.getEntity() instanceof ServerPlayer player)) {
            src.sendFailure(Component.literal("[smdbg] Must be run as a player."));
            return 0;
        }
        // Send the win chat message directly without touching the pool
        int fakeAmount = JackpotSavedData.SEEDS[tier] + 500;
        // The amount is the seed plus 500, so grand gives 100 + 500 = 600 and mini gives 1 + 500 =
        // 501; the pools are left unchanged.
        player.sendSystemMessage(Component.translatable("slotmachine.jackpot.win",
            Component.translatable(JackpotSavedData.TIER_KEYS[tier]),
            fakeAmount));
        src.sendSuccess(() -> Component.literal(
            "[smdbg] Sent " + JackpotSavedData.TIER_KEYS[tier] + " jackpot message."), false);
        return 1;
    }

    private static int cmdWin(CommandSourceStack src) {
        SlotMachineBlockEntity machine = findNearest(src);
        if (machine == null) {
            src.sendFailure(Component.literal("[smdbg] No slot machine found within 8 blocks."));
            return 0;
        }
        // A false return from debugTriggerWin is reported as the machine already spinning and
        // returns 0 with nothing else done.
        if (!machine.debugTriggerWin()) {
            src.sendFailure(Component.literal("[smdbg] The slot machine is already spinning."));
            return 0;
        }
        src.sendSuccess(() -> Component.literal(
            "[smdbg] Triggered winning spin on " + machine.getBlockPos() +
            ". Watch the reels!"), false);
        return 1;
    }

    /**
     * Returns null for any non-player source, so every machine command run from the console
     * reports "No slot machine found" instead of a separate player error.
     */
    private static SlotMachineBlockEntity findNearest(CommandSourceStack src) {
        if (!(src.getEntity() instanceof ServerPlayer player)) return null;

        ServerLevel level = player.serverLevel();
        BlockPos origin = player.blockPosition();
        SlotMachineBlockEntity nearest = null;
        double bestDist = Double.MAX_VALUE;
        // R limits each axis on its own, so the scan covers a 17 × 17 × 17 cube of 4913 positions,
        // and a machine in a corner can be about 13.9 blocks away in a straight line.
        final int R = 8;

        for (int dx = -R; dx <= R; dx++)
        for (int dy = -R; dy <= R; dy++)
        for (int dz = -R; dz <= R; dz++) {
            BlockEntity be = level.getBlockEntity(origin.offset(dx, dy, dz));
            if (!(be instanceof SlotMachineBlockEntity smbe)) continue;
            double d = origin.distSqr(smbe.getBlockPos());
            // Squared distance ranks machines the same as true distance. Strict less-than keeps
            // the first machine found at a tied distance, scanning in ascending dx, then dy, then
            // dz.
            if (d < bestDist) { bestDist = d; nearest = smbe; }
        }
        return nearest;
    }
}
