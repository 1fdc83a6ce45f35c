/*
 * Owns the mod's single Forge SimpleChannel and registers two server-to-client packets on it, each
 * sent to one chosen player. register() must run before any send. Packet ids are handed out by
 * nextPacketId in registration order, so both sides must register the same packets in the same
 * order to agree on the ids.
 */
package com.valvavo.gaiarelics.network;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.network.packet.ClientboundSyncGaiaRelicsConfigPacket;
import com.valvavo.gaiarelics.network.packet.ClientboundValkyrieFeatherHudPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    /**
     * Both client and server accept only this exact string, so two sides with different values
     * reject the channel.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(GaiaRelics.MOD_ID, "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();

    /**
     * Starts at 0, so the HUD packet gets id 0 and the config packet gets id 1.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(
                        ClientboundValkyrieFeatherHudPacket.class,
                        nextPacketId(),
                        NetworkDirection.PLAY_TO_CLIENT
                )
                .encoder(ClientboundValkyrieFeatherHudPacket::encode)
                .decoder(ClientboundValkyrieFeatherHudPacket::decode)
                .consumerMainThread(ClientboundValkyrieFeatherHudPacket::handle)
                .add();

        CHANNEL.messageBuilder(
                        ClientboundSyncGaiaRelicsConfigPacket.class,
                        nextPacketId(),
                        NetworkDirection.PLAY_TO_CLIENT
                )
                .encoder(ClientboundSyncGaiaRelicsConfigPacket::encode)
                .decoder(ClientboundSyncGaiaRelicsConfigPacket::decode)
                .consumerMainThread(ClientboundSyncGaiaRelicsConfigPacket::handle)
                .add();
    }

    /**
     * Delivers to exactly one player through the PLAYER distributor.
     */
    public static void sendToPlayer(ServerPlayer player, ClientboundValkyrieFeatherHudPacket message) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                message
        );
    }

    /**
     * Delivers the config snapshot to one player, in the same way as sendToPlayer.
     */
    public static void sendConfigToPlayer(
            ServerPlayer player,
            ClientboundSyncGaiaRelicsConfigPacket message
    ) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                message
        );
    }

    /**
     * Post-increment returns the current id and then advances the counter for the next
     * registration.
     */
    private static int nextPacketId() {
        return packetId++;
    }
}
