/*
 * Checks that logging a player in copies the server's common settings into SyncedGaiaRelicsConfig,
 * whose getters the client reads. Every integer, chance and list setting is given a distinct value
 * first, so each getter can be matched against the value it should carry. The AfterEach reset
 * restores defaults on the shared COMMON instance for later tests.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valvavo.gaiarelics.client.config.SyncedGaiaRelicsConfig;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import java.io.IOException;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigSyncTest {
    @AfterEach
    void restoreDefaults() throws IOException {
        TestGame.reset();
    }

    @Test
    void loginSendsTheGaiaAndEchoSettingsToTheClient() throws IOException {
        // The reset comes first so values left in COMMON by earlier tests cannot leak into this
        // test.
        TestGame.reset();
        GaiaRelicsConfig.Common common = GaiaRelicsConfig.COMMON;
        common.gaiaBladeMaxLevel.set(7);
        common.gaiaBladeKillsPerLevel.set(3);
        common.gaiaBladeLevelOneCooldownSeconds.set(40);
        common.gaiaBladeMaxLevelCooldownSeconds.set(2);
        common.gaiaBladeLevelOneBonusDropChance.set(0.2D);
        common.gaiaBladeMaxLevelBonusDropChance.set(0.9D);
        common.gaiaEntityIds.set(List.of("minecraft:zombie", "botania:doppleganger"));
        common.gaiaBladeBonusDrops.set(List.of("gaiarelics:sourdough,1,2"));
        common.gaiaEchoBladeMaxEcho.set(50);
        common.gaiaEchoBladeEchoPerLootStep.set(5);
        common.gaiaEchoBladeLootChancePerStep.set(20);

        // The login is the only step between setting the values and reading the synced copy, so it
        // is what carries them over.
        TestGame.login(new ServerLevel());

        // The integers are compared as one list in a fixed order: max level, kills per level, both
        // cooldowns, then the three echo settings. A mismatch therefore shows every value at once.
        assertEquals(List.of(7, 3, 40, 2, 50, 5, 20), List.of(SyncedGaiaRelicsConfig.getGaiaBladeMaxLevel(),
                SyncedGaiaRelicsConfig.getGaiaBladeKillsPerLevel(), SyncedGaiaRelicsConfig.getGaiaBladeLevelOneCooldownSeconds(),
                SyncedGaiaRelicsConfig.getGaiaBladeMaxLevelCooldownSeconds(), SyncedGaiaRelicsConfig.getGaiaEchoBladeMaxEcho(),
                SyncedGaiaRelicsConfig.getGaiaEchoBladeEchoPerLootStep(), SyncedGaiaRelicsConfig.getGaiaEchoBladeLootChancePerStep()));
        assertEquals(List.of(0.2D, 0.9D), List.of(SyncedGaiaRelicsConfig.getGaiaBladeLevelOneBonusDropChance(),
                SyncedGaiaRelicsConfig.getGaiaBladeMaxLevelBonusDropChance()));
        assertEquals(List.of("minecraft:zombie", "botania:doppleganger"), SyncedGaiaRelicsConfig.getGaiaEntityIds());
        assertEquals(List.of("gaiarelics:sourdough,1,2"), SyncedGaiaRelicsConfig.getGaiaBladeBonusDrops());
    }
}
