// Stand-in loader: the game client of a single-player start.
package standin.loader;

import dev.architectury.event.events.client.ClientTickEvent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Client {
    // the server's entities the client has copies of (with the same ids)
    private static final Map<Entity, Entity> COPIES = new LinkedHashMap<>();
    // the places in the player's level whose blocks changed since the last tick, sent as the game sends a chunk's changes
    private static final Set<BlockPos> CHANGED = new LinkedHashSet<>();
    private static ServerPlayer serverPlayer;

    // the client's level and player: the player has the id of its twin on the server, to which its game mode talks
    static void start(MinecraftServer server, ServerPlayer player) {
        var mc = Minecraft.getInstance();
        mc.level = new ClientLevel(server.registryAccess());
        mc.player = new LocalPlayer(mc.level, player.getGameProfile());
        mc.player.setId(player.getId());
        mc.level.addFreshEntity(mc.player);
        mc.gameMode = new MultiPlayerGameMode(player);
        COPIES.put(player, mc.player);
        serverPlayer = player;
    }

    public static void blockChanged(Level level, BlockPos pos) {
        if(serverPlayer != null && level == serverPlayer.level()) {
            CHANGED.add(pos);
        }
    }

    // what the server sends of a changed block: its state, then the update packet of its block entity, which the client's loads
    private static void sendBlock(BlockPos pos) {
        var level = Minecraft.getInstance().level;
        level.setBlock(pos, serverPlayer.level().getBlockState(pos), Block.UPDATE_ALL);
        var blockEntity = serverPlayer.level().getBlockEntity(pos);
        if(blockEntity != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet
                && level.getBlockEntity(pos) instanceof BlockEntity copy && copy.getType() == packet.type() && !packet.tag().isEmpty()) {
            copy.loadWithComponents(packet.tag(), level.registryAccess());
        }
    }

    // the server sends an entity added to its level to the client, which makes its own copy (players other than its own are not copied)
    public static void added(Entity entity) {
        var mc = Minecraft.getInstance();
        if(mc.level != null && !(entity instanceof Player) && entity.getType().create(mc.level) instanceof Entity copy) {
            copy.setId(entity.getId());
            send(entity, copy);
            COPIES.put(entity, copy);
            mc.level.addFreshEntity(copy);
        }
    }

    public static void removed(Entity entity) {
        var copy = COPIES.remove(entity);
        if(copy != null) {
            copy.discard();
        }
    }

    // what the server sends of an entity: its place, look and synched data (whether it uses an item among them), and a player's hand items as its inventory menu does
    private static void send(Entity entity, Entity copy) {
        copy.setPos(entity.position());
        copy.setXRot(entity.getXRot());
        copy.setYRot(entity.getYRot());
        entity.getEntityData().copyTo(copy.getEntityData());
        if(entity instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
            for(var hand : InteractionHand.values()) {
                if(!ItemStack.matches(living.getItemInHand(hand), livingCopy.getItemInHand(hand))) {
                    livingCopy.setItemInHand(hand, living.getItemInHand(hand).copy());
                }
            }
            if(!living.isUsingItem() && livingCopy.isUsingItem()) {
                livingCopy.stopUsingItem();
            }
        }
    }

    // one client tick: what the server sent, the tick event, then the client level
    static void tick() {
        var mc = Minecraft.getInstance();
        if(mc.level != null) {
            CHANGED.forEach(Client::sendBlock);
            CHANGED.clear();
            COPIES.forEach(Client::send);
            ClientTickEvent.CLIENT_PRE.invoker().tick(mc);
            mc.level.tick();
        }
    }

    private Client() {}
}
