/*
 * Static, process-wide holder of gaia blade and echo blade tuning values, read through getters and
 * replaced all at once by set. Until set is first called, the getters return the defaults written
 * on the fields. Lists are copied on the way in and exposed read-only on the way out, so no caller
 * can change them except through set.
 */
package com.valvavo.gaiarelics.client.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SyncedGaiaRelicsConfig {
    /**
     * These defaults hold until the first set call; nothing in this class reads them from a file.
     */
    private static int gaiaBladeMaxLevel = 10;
    private static int gaiaBladeKillsPerLevel = 10;
    private static int gaiaBladeLevelOneCooldownSeconds = 50;
    private static int gaiaBladeMaxLevelCooldownSeconds = 5;
    /**
     * Chances are stored exactly as passed to set; nothing here clamps them to 0..1.
     */
    private static double gaiaBladeLevelOneBonusDropChance = 0.01D;
    private static double gaiaBladeMaxLevelBonusDropChance = 1.0D;
    private static List<String> gaiaEntityIds = new ArrayList<>();
    private static List<String> gaiaBladeBonusDrops = new ArrayList<>();
    private static int gaiaEchoBladeMaxEcho = 100;
    private static int gaiaEchoBladeEchoPerLootStep = 10;
    private static int gaiaEchoBladeLootChancePerStep = 10;

    /**
     * Every value is replaced in one call, and no argument is checked, so a zero or negative
     * level, kill count or step value is stored as it is.
     */
    public static void set(int newGaiaBladeMaxLevel,
                           int newGaiaBladeKillsPerLevel,
                           int newGaiaBladeLevelOneCooldownSeconds,
                           int newGaiaBladeMaxLevelCooldownSeconds,
                           double newGaiaBladeLevelOneBonusDropChance,
                           double newGaiaBladeMaxLevelBonusDropChance,
                           List<String> newGaiaEntityIds,
                           List<String> newGaiaBladeBonusDrops,
                           int newGaiaEchoBladeMaxEcho,
                           int newGaiaEchoBladeEchoPerLootStep,
                           int newGaiaEchoBladeLootChancePerStep) {
        gaiaBladeMaxLevel = newGaiaBladeMaxLevel;
        gaiaBladeKillsPerLevel = newGaiaBladeKillsPerLevel;
        gaiaBladeLevelOneCooldownSeconds = newGaiaBladeLevelOneCooldownSeconds;
        gaiaBladeMaxLevelCooldownSeconds = newGaiaBladeMaxLevelCooldownSeconds;
        gaiaBladeLevelOneBonusDropChance = newGaiaBladeLevelOneBonusDropChance;
        gaiaBladeMaxLevelBonusDropChance = newGaiaBladeMaxLevelBonusDropChance;
        // Copying detaches the stored lists from the caller's lists, so later edits by the caller
        // don't show up here; a null list throws NullPointerException from the ArrayList
        // constructor.
        gaiaEntityIds = new ArrayList<>(newGaiaEntityIds);
        gaiaBladeBonusDrops = new ArrayList<>(newGaiaBladeBonusDrops);
        gaiaEchoBladeMaxEcho = newGaiaEchoBladeMaxEcho;
        gaiaEchoBladeEchoPerLootStep = newGaiaEchoBladeEchoPerLootStep;
        gaiaEchoBladeLootChancePerStep = newGaiaEchoBladeLootChancePerStep;
    }

    public static int getGaiaBladeMaxLevel() {
        return gaiaBladeMaxLevel;
    }

    public static int getGaiaBladeKillsPerLevel() {
        return gaiaBladeKillsPerLevel;
    }

    public static int getGaiaBladeLevelOneCooldownSeconds() {
        return gaiaBladeLevelOneCooldownSeconds;
    }

    public static int getGaiaBladeMaxLevelCooldownSeconds() {
        return gaiaBladeMaxLevelCooldownSeconds;
    }

    public static double getGaiaBladeLevelOneBonusDropChance() {
        return gaiaBladeLevelOneBonusDropChance;
    }

    public static double getGaiaBladeMaxLevelBonusDropChance() {
        return gaiaBladeMaxLevelBonusDropChance;
    }

    /**
     * Returns a read-only view of the list held right now. Because set swaps in a new list rather
     * than clearing this one, a view fetched earlier keeps showing the old entries.
     */
    public static List<String> getGaiaEntityIds() {
        return Collections.unmodifiableList(gaiaEntityIds);
    }

    public static List<String> getGaiaBladeBonusDrops() {
        return Collections.unmodifiableList(gaiaBladeBonusDrops);
    }

    public static int getGaiaEchoBladeMaxEcho() {
        return gaiaEchoBladeMaxEcho;
    }

    public static int getGaiaEchoBladeEchoPerLootStep() {
        return gaiaEchoBladeEchoPerLootStep;
    }

    public static int getGaiaEchoBladeLootChancePerStep() {
        return gaiaEchoBladeLootChancePerStep;
    }
}
