/*
 * Wraps Architectury's NetworkManager so callers can send custom payloads to one player, to every
 * player on the server, to players near a source player, or to the server. Both server-to-client
 * payload types must be registered through initS2CPayloads before they are sent. sendToAllPlayers
 * reads the server stored by initServer, so initServer must be called first.
 */
package com.gitlab.rentevan.epod.network;

import com.gitlab.rentevan.epod.network.payload.s2c.BeamCreatedPayload;
import com.gitlab.rentevan.epod.network.payload.s2c.GunShotPayload;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class EpodNetwork {
    /**
     * Distance in blocks added to every side of the source player's bounding box when picking
     * recipients, so the search area is a box, not a sphere.
     */
    public static final double NEARBY_PLAYERS_RADIUS = 128d;

    private MinecraftServer server;

    public void initServer(MinecraftServer server) {
        this.server = server;
    }

    public void initS2CPayloads() {
        NetworkManager.registerS2CPayloadType(GunShotPayload.TYPE, GunShotPayload.CODEC);
        NetworkManager.registerS2CPayloadType(BeamCreatedPayload.TYPE, BeamCreatedPayload.CODEC);
    }

    public void initC2SPayloads() {
    }

    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkManager.sendToPlayer(player, payload);
    }

    public void sendToAllPlayers(CustomPacketPayload payload) {
        NetworkManager.sendToPlayers(server.getPlayerList().getPlayers(), payload);
    }

    /**
     * Collects the players inside the inflated box that pass the non-combat targeting check, then
     * appends the source itself so the sender also receives its own payload.
     */
    public void sendToNearbyPlayers(ServerPlayer source, CustomPacketPayload payload) {
        var players = new ArrayList<ServerPlayer>();
        source.level().getNearbyPlayers(TargetingConditions.forNonCombat(), source, source.getBoundingBox().inflate(NEARBY_PLAYERS_RADIUS))
            .stream().forEach((p) -> {
                players.add((ServerPlayer)p);
            });

        players.add(source);
        NetworkManager.sendToPlayers(players, payload);
    }

    public void sendToServer(CustomPacketPayload payload) {
        NetworkManager.sendToServer(payload);
    }
}
