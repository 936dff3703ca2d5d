/* Stand-in for NeoForge's PacketDistributor: a payload to the server is encoded, decoded and handled at once. */
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        handle(PayloadRegistrar.TO_SERVER.get(payload.type()), payload);
        for (CustomPacketPayload more : payloads) handle(PayloadRegistrar.TO_SERVER.get(more.type()), more);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.ServerHandler<T> target, CustomPacketPayload payload) {
        if (target == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        target.codec().encode(buf, (T) payload);
        T received = target.codec().decode(buf);
        // Here the sender is the client's own player, not the server-side player NeoForge gives.
        Player player = Minecraft.getInstance().player;
        target.handler().handle(received, new IPayloadContext() {
            public Player player() { return player; }

            // Runs the task at once on the calling thread, while NeoForge queues it for the main
            // thread.
            public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
        });
    }
}
