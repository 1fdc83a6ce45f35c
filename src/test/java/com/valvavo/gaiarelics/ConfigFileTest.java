/*
 * Checks the common TOML file in the scratch game dir: it is written with defaults, comments and
 * sections when missing, edits take effect on reload, and out-of-range or malformed values are
 * corrected. The edit helper changes the file text, then TestGame.reloadConfig(false) loads it.
 * The AfterEach reload with true deletes the file, so the next test starts from defaults.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private static final GaiaRelicsConfig.Common COMMON = GaiaRelicsConfig.COMMON;

    @AfterEach
    void restoreDefaults() throws IOException {
        TestGame.reloadConfig(true);
    }

    @Test
    void missingFileIsWrittenWithDefaultsCommentsAndSections() throws IOException {
        // Deleting the file first makes sure the text read below is the freshly generated default
        // file.
        TestGame.reloadConfig(true);
        String file = Files.readString(TestGame.configFile());
        for (String expected : List.of("[gaia_blade]", "[gaia_echo_blade]", "[valkyrie_feather]", "#Maximum Gaia Blade level.",
                "maxLevel = 10", "levelOneBonusDropChance = 0.01", "gaiaEntityIds = [\"botania:doppleganger\"]",
                "\"gaiarelics:muspel_essence,5,20\"]", "maxEcho = 100", "flightDurationSeconds = 30")) {
            assertTrue(file.contains(expected), expected);
        }
    }

    @Test
    void editedValueTakesEffectOnNextLoad() throws IOException {
        TestGame.reloadConfig(true);
        edit("maxLevel = 10", "maxLevel = 20");
        TestGame.reloadConfig(false);
        assertEquals(20, COMMON.gaiaBladeMaxLevel.get());
    }

    @Test
    void outOfRangeNumbersAndMalformedEntriesAreRejected() throws IOException {
        TestGame.reloadConfig(true);
        edit("maxLevel = 10", "maxLevel = 0");
        // 1.5 lies outside the allowed chance range, so the value falls back to the default 1.0
        // asserted below.
        edit("maxLevelBonusDropChance = 1.0", "maxLevelBonusDropChance = 1.5");
        edit("[\"botania:doppleganger\"]", "[\"Bad Id\", \"minecraft:zombie\"]");
        // The trailing "\n#" turns the rest of the original line into a comment, so the inserted
        // list is the one that is read.
        edit("gaiaBladeBonusDrops = [", "gaiaBladeBonusDrops = [\"gaiarelics:sourdough,x,2\", \"gaiarelics:sourdough,0,2\", "
                + "\"gaiarelics:sourdough,3,1\", \"gaiarelics:sourdough,1\", \"Bad Id,1,2\", \"gaiarelics:sourdough,2,2\"]\n#");
        // A list where an integer is expected is rejected, and maxEcho returns to 100.
        edit("maxEcho = 100", "maxEcho = [1]");
        TestGame.reloadConfig(false);

        assertEquals(10, COMMON.gaiaBladeMaxLevel.get());
        assertEquals(1.0D, COMMON.gaiaBladeMaxLevelBonusDropChance.get());
        // "Bad Id" is not a valid resource id, so it is dropped and only the zombie id is kept.
        assertEquals(List.of("minecraft:zombie"), COMMON.gaiaEntityIds.get());
        assertEquals(List.of("gaiarelics:sourdough,2,2"), COMMON.gaiaBladeBonusDrops.get());
        assertEquals(100, COMMON.gaiaEchoBladeMaxEcho.get());
        // The corrected maxLevel is written back to the file, not only held in memory.
        assertTrue(Files.readString(TestGame.configFile()).contains("maxLevel = 10"));

        edit("[\"gaiarelics:sourdough,2,2\"]", "[\"gaiarelics:sourdough,0,2\"]");
        // Once every entry is invalid, the list falls back to the three default essence drops
        // instead of becoming empty.
        TestGame.reloadConfig(false);
        assertEquals(3, COMMON.gaiaBladeBonusDrops.get().size());
    }

    /**
     * The assertion makes a stale search string fail loudly, because otherwise String.replace
     * would leave the file unchanged and the test would run against defaults.
     */
    private static void edit(String from, String to) throws IOException {
        String file = Files.readString(TestGame.configFile());
        assertTrue(file.contains(from), from);
        Files.writeString(TestGame.configFile(), file.replace(from, to));
    }
}
