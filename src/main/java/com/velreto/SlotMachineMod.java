/*
 * Bootstraps the mod: the constructor attaches the deferred registers to the mod event bus and
 * adds listeners for network payload and command registration. On the client only, it also adds a
 * listener for screen registration. Four client-to-server payloads are registered. Each handler
 * moves its work onto the server thread, checks that the sender is a server player with the
 * matching menu open, and then forwards the request to that menu or its block entity. Spin,
 * cash-out and bet-change requests go through SlotMachineMenu, and ticket redemption goes through
 * TicketEaterMenu.
 */
package com.velreto;

import com.mojang.logging.LogUtils;
import com.velreto.client.ModScreens;
import com.velreto.command.SlotMachineCommand;
import com.velreto.init.ModBlockEntityTypes;
import com.velreto.init.ModBlocks;
import com.velreto.init.ModDataComponents;
import com.velreto.init.ModItems;
import com.velreto.init.ModMenuTypes;
import com.velreto.init.ModSounds;
import com.velreto.menu.SlotMachineMenu;
import com.velreto.menu.TicketEaterMenu;
import com.velreto.network.BetChangePayload;
import com.velreto.network.CashOutPayload;
import com.velreto.network.RedeemTicketPayload;
import com.velreto.network.SpinPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(SlotMachineMod.MOD_ID)
public class SlotMachineMod {
    public static final String MOD_ID = "slotmachine";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes in the mod bus and container when it loads the mod. The registers must be
     * attached here, before the registry events fire, or their entries are never registered.
     */
    public SlotMachineMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register all deferred registers
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_TABS.register(modEventBus);
        ModDataComponents.COMPONENTS.register(modEventBus);
        ModBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        // Register network payloads
        modEventBus.addListener(SlotMachineMod::registerPayloads);

        // Register commands
        NeoForge.EVENT_BUS.addListener(SlotMachineMod::registerCommands);

        // Client-only screen registration
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The physical-side check means the client-only screen class is referenced only where
            // client code exists. A dedicated server never adds this listener.
            modEventBus.addListener(ModScreens::registerScreens);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The string is the network protocol version for these payloads, and client and server
        // register the same value.
        PayloadRegistrar registrar = event.registrar("1");

        // playToServer means these payloads are accepted only in the client-to-server direction.
        // Each codec decodes the packet before its handler runs.
        registrar.playToServer(
                SpinPayload.TYPE,
                SpinPayload.STREAM_CODEC,
                SlotMachineMod::handleSpin
        );
        registrar.playToServer(
                CashOutPayload.TYPE,
                CashOutPayload.STREAM_CODEC,
                SlotMachineMod::handleCashOut
        );
        registrar.playToServer(
                BetChangePayload.TYPE,
                BetChangePayload.STREAM_CODEC,
                SlotMachineMod::handleBetChange
        );
        registrar.playToServer(
                RedeemTicketPayload.TYPE,
                RedeemTicketPayload.STREAM_CODEC,
                SlotMachineMod::handleRedeemTicket
        );
    }

    public static void registerCommands(RegisterCommandsEvent event) {
        SlotMachineCommand.register(event.getDispatcher());
    }

    private static void handleSpin(SpinPayload payload, IPayloadContext context) {
        // Handlers are called off the main thread, so the work is queued onto the server thread
        // before it touches the menu or the world.
        context.enqueueWork(() -> {
            Player player = context.player();
            // A spin is honored only while the sender has a slot machine menu open. In any other
            // state the packet is dropped without a reply.
            if (player instanceof ServerPlayer serverPlayer
                    && serverPlayer.containerMenu instanceof SlotMachineMenu menu) {
                menu.tryPerformSpin(serverPlayer);
            }
        });
    }

    private static void handleCashOut(CashOutPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer
                    && serverPlayer.containerMenu instanceof SlotMachineMenu menu) {
                menu.getBlockEntity().cashOut(serverPlayer);
            }
        });
    }

    private static void handleBetChange(BetChangePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer
                    && serverPlayer.containerMenu instanceof SlotMachineMenu menu) {
                // Only a direction flag from the payload is passed on, never an amount.
                menu.getBlockEntity().changeBet(payload.increase());
            }
        });
    }

    private static void handleRedeemTicket(RedeemTicketPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer
                    && serverPlayer.containerMenu instanceof TicketEaterMenu menu) {
                // One payload type covers both redemption paths: true deposits into the card's
                // account, and false pays out coins.
                if (payload.bank()) {
                    menu.getBlockEntity().redeemBank(serverPlayer);
                } else {
                    menu.getBlockEntity().redeemCash(serverPlayer);
                }
            }
        });
    }
}
