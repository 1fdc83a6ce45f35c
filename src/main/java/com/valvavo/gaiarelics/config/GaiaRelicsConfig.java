/*
 * Declares the mod's common settings through Forge's config spec builder, in three sections:
 * gaia_blade, gaia_echo_blade and valkyrie_feather. Each number has a default and a bounded range.
 * The static initializer builds the Common holder and its spec together, so game code reads values
 * through GaiaRelicsConfig.COMMON. The two string lists are checked element by element by the
 * private validators at the end of the class.
 */
package com.valvavo.gaiarelics.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class GaiaRelicsConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure runs the Common constructor against the builder and returns the filled holder
        // paired with the finished spec, so both refer to the same value handles.
        Pair<Common, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(Common::new);

        COMMON = pair.getLeft();
        COMMON_SPEC = pair.getRight();
    }

    public static class Common {
        public final ForgeConfigSpec.IntValue gaiaBladeMaxLevel;
        public final ForgeConfigSpec.IntValue gaiaBladeKillsPerLevel;

        public final ForgeConfigSpec.IntValue gaiaBladeLevelOneCooldownSeconds;
        public final ForgeConfigSpec.IntValue gaiaBladeMaxLevelCooldownSeconds;

        public final ForgeConfigSpec.DoubleValue gaiaBladeLevelOneBonusDropChance;
        public final ForgeConfigSpec.DoubleValue gaiaBladeMaxLevelBonusDropChance;

        public final ForgeConfigSpec.ConfigValue<List<? extends String>> gaiaEntityIds;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> gaiaBladeBonusDrops;

        public final ForgeConfigSpec.IntValue gaiaEchoBladeMaxEcho;
        public final ForgeConfigSpec.IntValue gaiaEchoBladeEchoPerLootStep;
        public final ForgeConfigSpec.IntValue gaiaEchoBladeLootChancePerStep;

        public final ForgeConfigSpec.IntValue valkyrieFeatherFlightDurationSeconds;
        public final ForgeConfigSpec.IntValue valkyrieFeatherCooldownSeconds;

        public Common(ForgeConfigSpec.Builder builder) {
            // Each push is matched by a pop before the next section starts; without the pop, later
            // keys would nest under this path.
            builder.push("gaia_blade");

            this.gaiaBladeMaxLevel = builder
                    .comment("Maximum Gaia Blade level.")
                    .defineInRange("maxLevel", 10, 1, 100);

            this.gaiaBladeKillsPerLevel = builder
                    .comment("Gaia kills required for each Gaia Blade level.")
                    .defineInRange("killsPerLevel", 10, 1, 1000);

            this.gaiaBladeLevelOneCooldownSeconds = builder
                    .comment("Gaia Blade cooldown at level 1, in seconds.")
                    .defineInRange("levelOneCooldownSeconds", 50, 0, 3600);

            this.gaiaBladeMaxLevelCooldownSeconds = builder
                    .comment("Gaia Blade cooldown at maximum level, in seconds.")
                    .defineInRange("maxLevelCooldownSeconds", 5, 0, 3600);

            // Both Gaia Blade chances are fractions from 0 to 1, so 0.01 means 1%; this differs
            // from lootChancePerStep below, which is in whole percent.
            this.gaiaBladeLevelOneBonusDropChance = builder
                    .comment("Bonus drop chance at Gaia Blade level 1. 0.01 = 1%.")
                    .defineInRange("levelOneBonusDropChance", 0.01D, 0.0D, 1.0D);

            this.gaiaBladeMaxLevelBonusDropChance = builder
                    .comment("Bonus drop chance at maximum Gaia Blade level. 1.0 = 100%.")
                    .defineInRange("maxLevelBonusDropChance", 1.0D, 0.0D, 1.0D);

            // Each element must parse as a resource location after trimming, or the spec judges it
            // invalid.
            this.gaiaEntityIds = builder
                    .comment(
                            "Entity ids that count as Gaia targets.",
                            "Botania Gaia Guardian uses id: botania:doppleganger"
                    )
                    .defineList(
                            "gaiaEntityIds",
                            List.of("botania:doppleganger"),
                            GaiaRelicsConfig::isValidResourceLocation
                    );

            // Entries stay plain strings after validation, so the item id and count range are only
            // checked as text here and have to be split again by any reader.
            this.gaiaBladeBonusDrops = builder
                    .comment(
                            "Additional items that may drop from Gaia when using Gaia Blade.",
                            "Format: modid:item,min_count,max_count",
                            "Examples:",
                            "minecraft:diamond,1,3",
                            "botania:gaia_ingot,1,1",
                            "thermal:enderium_ingot,1,2",
                            "One shared roll uses the blade chance. If it succeeds, every configured entry drops."
                    )
                    .defineList(
                            "gaiaBladeBonusDrops",
                            List.of(
                                    "gaiarelics:nifl_essence,5,20",
                                    "gaiarelics:yggdrasil_essence,5,20",
                                    "gaiarelics:muspel_essence,5,20"
                            ),
                            GaiaRelicsConfig::isValidDropEntry
                    );

            builder.pop();

            builder.push("gaia_echo_blade");

            this.gaiaEchoBladeMaxEcho = builder
                    .comment("Maximum Echo stored by Gaia Echo Blade.")
                    .defineInRange("maxEcho", 100, 1, 10000);

            this.gaiaEchoBladeEchoPerLootStep = builder
                    .comment("Echo required for each main-loot bonus step.")
                    .defineInRange("echoPerLootStep", 10, 1, 10000);

            // The value is a whole percent from 0 to 100, e.g. 10 means 10%, not 0.10.
            this.gaiaEchoBladeLootChancePerStep = builder
                    .comment("Main-loot duplicate chance added per Echo step, in percent.")
                    .defineInRange("lootChancePerStep", 10, 0, 100);

            builder.pop();

            builder.push("valkyrie_feather");

            this.valkyrieFeatherFlightDurationSeconds = builder
                    .comment("Temporary flight duration, in seconds.")
                    .defineInRange("flightDurationSeconds", 30, 1, 3600);

            this.valkyrieFeatherCooldownSeconds = builder
                    .comment("Cooldown after temporary flight ends, in seconds.")
                    .defineInRange("cooldownSeconds", 60, 0, 3600);

            builder.pop();
        }
    }

    /**
     * Accepts only strings whose trimmed text makes m_135820_ return non-null; any other object
     * type is rejected.
     */
    private static boolean isValidResourceLocation(Object object) {
        if (object instanceof String id) {
            return ResourceLocation.m_135820_(id.trim()) != null;
        }

        return false;
    }

    private static boolean isValidDropEntry(Object object) {
        if (!(object instanceof String entry)) {
            return false;
        }

        // The whole entry and then each field are trimmed, so spaces around the commas do not
        // affect the checks below.
        String[] split = entry.trim().split(",");

        // split drops trailing empty fields, so "a,1,2," still yields three parts, while "a,1"
        // yields two and fails.
        if (split.length != 3) {
            return false;
        }

        ResourceLocation itemId = ResourceLocation.m_135820_(split[0].trim());

        if (itemId == null) {
            return false;
        }

        try {
            int min = Integer.parseInt(split[1].trim());
            int max = Integer.parseInt(split[2].trim());

            // Counts must start at 1 with max not below min: "1,1" passes, while "0,2" and "3,2"
            // fail. Non-numeric text or values outside the int range throw and are rejected below.
            return min > 0 && max >= min;
        } catch (NumberFormatException exception) {
            return false;
        }
    }
}
