/*
 * Carries the server's blade and Gaia settings to a client and stores them through
 * SyncedGaiaRelicsConfig. encode and decode must walk the fields in exactly the same order and
 * widths: four ints, two doubles, two length-prefixed string lists, then three ints. handle queues
 * the store as deferred work instead of writing client state directly on the network call.
 */
package com.valvavo.gaiarelics.network.packet;

import com.valvavo.gaiarelics.client.config.SyncedGaiaRelicsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// 将服务器使用的盖亚/盖亚之刃相关配置同步到客户端。
public record ClientboundSyncGaiaRelicsConfigPacket(
        int gaiaBladeMaxLevel,
        int gaiaBladeKillsPerLevel,
        int gaiaBladeLevelOneCooldownSeconds,
        int gaiaBladeMaxLevelCooldownSeconds,
        double gaiaBladeLevelOneBonusDropChance,
        double gaiaBladeMaxLevelBonusDropChance,
        List<String> gaiaEntityIds,
        List<String> gaiaBladeBonusDrops,
        int gaiaEchoBladeMaxEcho,
        int gaiaEchoBladeEchoPerLootStep,
        int gaiaEchoBladeLootChancePerStep
) {
    public static void encode(
            ClientboundSyncGaiaRelicsConfigPacket message,
            FriendlyByteBuf buffer
    ) {
        buffer.writeInt(message.gaiaBladeMaxLevel);
        buffer.writeInt(message.gaiaBladeKillsPerLevel);
        buffer.writeInt(message.gaiaBladeLevelOneCooldownSeconds);
        buffer.writeInt(message.gaiaBladeMaxLevelCooldownSeconds);
        buffer.writeDouble(message.gaiaBladeLevelOneBonusDropChance);
        buffer.writeDouble(message.gaiaBladeMaxLevelBonusDropChance);

        // Each list goes out as an int count followed by that many strings. An empty list writes
        // only the count 0.
        buffer.writeInt(message.gaiaEntityIds.size());
        for (String value : message.gaiaEntityIds) {
            buffer.m_130070_(value);
        }

        buffer.writeInt(message.gaiaBladeBonusDrops.size());
        for (String value : message.gaiaBladeBonusDrops) {
            buffer.m_130070_(value);
        }

        // These three ints follow both lists, so any change to how the lists are written moves
        // where they are read.
        buffer.writeInt(message.gaiaEchoBladeMaxEcho);
        buffer.writeInt(message.gaiaEchoBladeEchoPerLootStep);
        buffer.writeInt(message.gaiaEchoBladeLootChancePerStep);
    }

    /**
     * Reads in encode's order. A field read out of order would shift and corrupt every field after
     * it.
     */
    public static ClientboundSyncGaiaRelicsConfigPacket decode(FriendlyByteBuf buffer) {
        int gaiaBladeMaxLevel = buffer.readInt();
        int gaiaBladeKillsPerLevel = buffer.readInt();
        int gaiaBladeLevelOneCooldownSeconds = buffer.readInt();
        int gaiaBladeMaxLevelCooldownSeconds = buffer.readInt();
        double gaiaBladeLevelOneBonusDropChance = buffer.readDouble();
        double gaiaBladeMaxLevelBonusDropChance = buffer.readDouble();

        // The count only bounds the loop, so a count of 0 or a negative value leaves the list
        // empty.
        int entityIdCount = buffer.readInt();
        List<String> gaiaEntityIds = new ArrayList<>();
        for (int index = 0; index < entityIdCount; index++) {
            gaiaEntityIds.add(buffer.m_130277_());
        }

        int bonusDropCount = buffer.readInt();
        List<String> gaiaBladeBonusDrops = new ArrayList<>();
        for (int index = 0; index < bonusDropCount; index++) {
            gaiaBladeBonusDrops.add(buffer.m_130277_());
        }

        int gaiaEchoBladeMaxEcho = buffer.readInt();
        int gaiaEchoBladeEchoPerLootStep = buffer.readInt();
        int gaiaEchoBladeLootChancePerStep = buffer.readInt();

        return new ClientboundSyncGaiaRelicsConfigPacket(
                gaiaBladeMaxLevel,
                gaiaBladeKillsPerLevel,
                gaiaBladeLevelOneCooldownSeconds,
                gaiaBladeMaxLevelCooldownSeconds,
                gaiaBladeLevelOneBonusDropChance,
                gaiaBladeMaxLevelBonusDropChance,
                gaiaEntityIds,
                gaiaBladeBonusDrops,
                gaiaEchoBladeMaxEcho,
                gaiaEchoBladeEchoPerLootStep,
                gaiaEchoBladeLootChancePerStep
        );
    }

    public static void handle(
            ClientboundSyncGaiaRelicsConfigPacket message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {
        NetworkEvent.Context context = contextSupplier.get();
        // The store runs later as queued work, with all eleven values passed in one call.
        context.enqueueWork(() -> SyncedGaiaRelicsConfig.set(
                message.gaiaBladeMaxLevel,
                message.gaiaBladeKillsPerLevel,
                message.gaiaBladeLevelOneCooldownSeconds,
                message.gaiaBladeMaxLevelCooldownSeconds,
                message.gaiaBladeLevelOneBonusDropChance,
                message.gaiaBladeMaxLevelBonusDropChance,
                message.gaiaEntityIds,
                message.gaiaBladeBonusDrops,
                message.gaiaEchoBladeMaxEcho,
                message.gaiaEchoBladeEchoPerLootStep,
                message.gaiaEchoBladeLootChancePerStep
        ));

        // The packet is marked handled immediately, without waiting for the queued store to run.
        context.setPacketHandled(true);
    }
}
