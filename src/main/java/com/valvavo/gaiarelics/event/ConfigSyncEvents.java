/*
 * When a player logs in, the server sends that player a snapshot of the common config values. The
 * handler is registered without a side restriction but acts only when the entity is a
 * ServerPlayer. It packs the Gaia Blade and Gaia Echo Blade values into one
 * ClientboundSyncGaiaRelicsConfigPacket and hands it to ModNetworking.
 */
package com.valvavo.gaiarelics.event;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.network.ModNetworking;
import com.valvavo.gaiarelics.network.packet.ClientboundSyncGaiaRelicsConfigPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = GaiaRelics.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ConfigSyncEvents {
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Argument order must match the packet constructor's parameter order. Values are read at
        // send time, and this handler does not resend them after a later config change.
        ModNetworking.sendConfigToPlayer(
                player,
                new ClientboundSyncGaiaRelicsConfigPacket(
                        GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.get(),
                        GaiaRelicsConfig.COMMON.gaiaBladeKillsPerLevel.get(),
                        GaiaRelicsConfig.COMMON.gaiaBladeLevelOneCooldownSeconds.get(),
                        GaiaRelicsConfig.COMMON.gaiaBladeMaxLevelCooldownSeconds.get(),
                        GaiaRelicsConfig.COMMON.gaiaBladeLevelOneBonusDropChance.get(),
                        GaiaRelicsConfig.COMMON.gaiaBladeMaxLevelBonusDropChance.get(),
                        copyStringList(GaiaRelicsConfig.COMMON.gaiaEntityIds.get()),
                        copyStringList(GaiaRelicsConfig.COMMON.gaiaBladeBonusDrops.get()),
                        GaiaRelicsConfig.COMMON.gaiaEchoBladeMaxEcho.get(),
                        GaiaRelicsConfig.COMMON.gaiaEchoBladeEchoPerLootStep.get(),
                        GaiaRelicsConfig.COMMON.gaiaEchoBladeLootChancePerStep.get()
            )
        );
    }

    /**
     * Copies the wildcard-typed config list into a new ArrayList<String>, giving the packet its
     * own list of the exact element type.
     */
    private static List<String> copyStringList(List<? extends String> source) {
        List<String> result = new ArrayList<>();

        for (String value : source) {
            result.add(value);
        }

        return result;
    }
}
