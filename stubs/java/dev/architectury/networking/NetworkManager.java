// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

// a payload sent to a player is written with its codec and read back by the client of that player, if one runs here
public final class NetworkManager {
    private static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, NetworkReceiver<?>> S2C_RECEIVERS = new HashMap<>();

    public enum Side {
        S2C,
        C2S
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable runnable);
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type, codec);
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CODECS.put(type, codec);
        if(side == Side.S2C) {
            S2C_RECEIVERS.put(type, receiver);
        }
    }

    /**
     * Nothing goes over a connection: the payload reaches only a client player in this process
     * whose entity id equals the target's, and is dropped otherwise.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var client = Minecraft.getInstance().player;
        if(client != null && client.getId() == player.getId()) {
            receive(payload, client);
        }
    }

    public static void sendToPlayers(Iterable<ServerPlayer> players, CustomPacketPayload payload) {
        players.forEach(player -> sendToPlayer(player, payload));
    }

    // no payload goes from the client to the server in this mod
    public static void sendToServer(CustomPacketPayload payload) {
        throw new UnsupportedOperationException("No C2S payload is registered: " + payload.type().id());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void receive(CustomPacketPayload payload, Player client) {
        var codec = (StreamCodec) CODECS.get(payload.type());
        var receiver = (NetworkReceiver) S2C_RECEIVERS.get(payload.type());
        if(codec == null) {
            throw new IllegalStateException("Payload type not registered: " + payload.type().id());
        }
        var buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        var decoded = codec.decode(buf);
        if(receiver != null) {
            receiver.receive(decoded, new PacketContext() {
                @Override
                public Player getPlayer() {
                    return client;
                }

                @Override
                public void queue(Runnable runnable) {
                    // Runs the task at once on the calling thread, where Architectury hands it to
                    // the game thread.
                    runnable.run();
                }
            });
        }
    }

    private NetworkManager() {}
}
