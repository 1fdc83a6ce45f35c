/*
 * Checks the loot a Gaia Guardian kill leaves in the level's drop list when the player holds the
 * Gaia Blade or the Gaia Echo Blade. Each test starts from TestGame.reset, which reloads the
 * default config, and then logs a player into a fresh level. Settings are changed on the shared
 * COMMON instance before the kill, so each test sets every value it depends on. The assertions
 * read level.drops in order: the main drops come first and any bonus drops follow.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import java.io.IOException;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.entity.GaiaGuardianEntity;

class BonusLootTest {
    private static final GaiaRelicsConfig.Common COMMON = GaiaRelicsConfig.COMMON;

    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
        level = new ServerLevel();
        player = TestGame.login(level);
    }

    @Test
    void gaiaBladeKillDuplicatesTheMainDropsAndAddsTheConfiguredDrops() {
        // A chance of 1.0 makes the bonus roll certain, so the expected drops do not depend on
        // randomness.
        COMMON.gaiaBladeLevelOneBonusDropChance.set(1.0D);
        TestGame.hold(player, "gaia_blade");
        new GaiaGuardianEntity(level).hurt(new DamageSource(player), 1.0F);

        // The main drop of 2 diamonds appears twice, so a successful roll duplicates the main loot
        // as well as adding bonus drops.
        assertEquals("[2 minecraft:diamond, 2 minecraft:diamond]", level.drops.subList(0, 2).toString());
        assertEquals(List.of("gaiarelics:nifl_essence", "gaiarelics:yggdrasil_essence", "gaiarelics:muspel_essence"),
                level.drops.subList(2, 5).stream().map(stack -> stack.getItem().toString()).toList());
        for (ItemStack stack : level.drops.subList(2, 5)) {
            // The default bonus entries end in ",5,20", so each stack count must fall between
            // those two bounds, inclusive.
            assertTrue(stack.getCount() >= 5 && stack.getCount() <= 20, stack.toString());
        }
    }

    @Test
    void eachRollHappensOncePerEntityAndChanceZeroAddsNothing() {
        COMMON.gaiaBladeLevelOneBonusDropChance.set(1.0D);
        // Only "sourdough,2,2" survives: the other entries name a missing item, have a zero or
        // non-numeric minimum, or have a minimum above the maximum, and they add nothing.
        COMMON.gaiaBladeBonusDrops.set(List.of("gaiarelics:missing,1,2", "gaiarelics:sourdough,0,1", "gaiarelics:sourdough,x,1",
                "gaiarelics:sourdough,3,1", "gaiarelics:sourdough,2,2"));
        TestGame.hold(player, "gaia_blade");
        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);
        guardian.hurt(new DamageSource(player), 1.0F);
        // Dropping loot a second time for the same guardian adds just one more diamond stack, with
        // no second duplicate or sourdough, so each roll happens once per entity.
        level.dropLoot(guardian, player);

        assertEquals("[2 minecraft:diamond, 2 minecraft:diamond, 2 gaiarelics:sourdough, 2 minecraft:diamond]", level.drops.toString());

        level.drops.clear();
        // Moving to tick 1000 lets the blade's cooldown from the first kill run out, so the next
        // hit counts again.
        level.setGameTime(1000L);
        COMMON.gaiaBladeLevelOneBonusDropChance.set(0.0D);
        new GaiaGuardianEntity(level).hurt(new DamageSource(player), 1.0F);
        assertEquals("[2 minecraft:diamond]", level.drops.toString());
    }

    @Test
    void echoKillDuplicatesTheMainDropsUnlessTheGaiaBladeFinishedIt() {
        // With one echo per step and 100 per step, the echo from the killing hit alone is enough
        // to make the duplicate certain.
        COMMON.gaiaEchoBladeEchoPerLootStep.set(1);
        COMMON.gaiaEchoBladeLootChancePerStep.set(100);
        // A zero Gaia Blade chance means the blade adds no duplicate of its own when it finishes
        // the second guardian below.
        COMMON.gaiaBladeLevelOneBonusDropChance.set(0.0D);
        TestGame.hold(player, "gaia_echo_blade");
        new GaiaGuardianEntity(level).hurt(new DamageSource(player), 100.0F);
        assertEquals("[2 minecraft:diamond, 2 minecraft:diamond]", level.drops.toString());

        level.drops.clear();
        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);
        guardian.hurt(new DamageSource(player), 1.0F);
        TestGame.hold(player, "gaia_blade");
        // The echo blade hit tags the guardian first, but the Gaia Blade lands the kill, so only
        // the single main drop remains.
        guardian.hurt(new DamageSource(player), 1.0F);
        assertEquals("[2 minecraft:diamond]", level.drops.toString());
    }
}
