/*
 * Checks what a Gaia Blade hit on a Gaia Guardian does: the blade's kill count goes up, the
 * guardian's persistent data is tagged, the player is credited, the cooldown starts and the
 * guardian dies. It also checks how level, rarity, cooldown, bonus chance and kills to next level
 * follow the kill count, and which hits are left as plain damage. setUp gives each test a default
 * config and a fresh level and player, and the field helper reads private guardian fields by
 * reflection.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.event.GaiaBladeEvents;
import com.valvavo.gaiarelics.item.GaiaBladeItem;

import java.io.IOException;
import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.entity.GaiaGuardianEntity;

class GaiaBladeStrikeTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
        level = new ServerLevel();
        player = TestGame.login(level);
    }

    @Test
    void strikeCountsTheKillTagsAndCreditsTheGuardianAndFinishesIt() throws ReflectiveOperationException {
        ItemStack blade = TestGame.hold(player, "gaia_blade");
        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);
        guardian.m_7911_(50.0F);

        // A 0.5 damage hit still leaves the guardian dead by the last assertion, so the finish
        // does not depend on the damage dealt.
        guardian.hurt(new DamageSource(player), 0.5F);

        assertEquals(1, GaiaBladeItem.getGaiaKills(blade));
        CompoundTag data = guardian.getPersistentData();
        assertTrue(data.m_128471_(GaiaBladeEvents.TAG_KILLED_BY_GAIA_BLADE));
        assertEquals(player.m_20148_(), data.m_128342_(GaiaBladeEvents.TAG_GAIA_BLADE_KILLER));
        // 0.01 is the level-one bonus chance, because one kill is still level 1.
        assertEquals(0.01D, data.m_128459_(GaiaBladeEvents.TAG_GAIA_BLADE_BONUS_CHANCE), 1e-9);
        assertSame(player, guardian.getLastHurtByPlayer());
        assertSame(player, field(guardian, "trueKiller"));
        assertEquals(0, field(guardian, "mobSpawnTicks"));
        // The cooldown end tick of 1000 is 50 seconds × 20 ticks from game time 0, and the
        // player's cooldown tracker reports the same 1000 ticks.
        assertEquals(1000L, blade.m_41783_().m_128454_(GaiaBladeItem.TAG_COOLDOWN_END_TICK));
        assertEquals(1000, player.m_36335_().getRemainingTicks(blade.getItem()));
        assertTrue(guardian.m_21224_());
    }

    @Test
    void levelRarityCooldownAndChanceFollowTheKills() {
        ItemStack blade = new ItemStack(TestGame.item("gaia_blade"));
        // kills, level, rarity, cooldown seconds, bonus chance, kills to next level
        Object[][] expectations = {
                {-5, 1, Rarity.COMMON, 50, 0.01D, 10},
                {25, 3, Rarity.UNCOMMON, 40, 0.23D, 5},
                {60, 7, Rarity.RARE, 20, 0.67D, 10},
                {500, 10, Rarity.EPIC, 5, 1.0D, 0},
        };
        for (Object[] expected : expectations) {
            // With 10 kills per level, -5 is held at level 1. 25 gives level 3 with 5 kills to 30,
            // 60 gives level 7 with 10 to 70, and 500 is capped at level 10 with 0 left.
            blade.m_41784_().m_128405_(GaiaBladeItem.TAG_GAIA_KILLS, (int) expected[0]);
            assertEquals(expected[1], GaiaBladeItem.getGaiaLevel(blade));
            assertEquals(expected[2], blade.getItem().m_41460_(blade));
            // Cooldown drops 5 seconds per level from 50 to 5 over 9 steps, so level 3 gives 40
            // and level 7 gives 20. Chance rises 0.11 per level from 0.01, so level 3 gives 0.23
            // and level 7 gives 0.67.
            assertEquals(expected[3], GaiaBladeItem.getCooldownSeconds(blade));
            assertEquals((double) expected[4], GaiaBladeItem.getBonusDropChance(blade), 1e-9);
            assertEquals(expected[5], GaiaBladeItem.getKillsToNextLevel(blade));
        }

        // With a max level of 1, the single level counts as the max level, so cooldown and chance
        // take the max-level values 5 and 1.0.
        GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.set(1);
        assertEquals(5, GaiaBladeItem.getCooldownSeconds(blade));
        assertEquals(1.0D, GaiaBladeItem.getBonusDropChance(blade), 1e-9);
    }

    @Test
    void hitsThatDoNotQualifyAreLeftAlone() {
        ItemStack blade = TestGame.hold(player, "gaia_blade");
        // Four hits that are not strikes: a zombie target, a guardian hit by a zombie, a guardian
        // in a client-side level, and a guardian hit with sourdough in hand. Each takes only the 1
        // damage and ends at 19 health.
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, level);
        zombie.hurt(new DamageSource(player), 1.0F);
        GaiaGuardianEntity hitByZombie = new GaiaGuardianEntity(level);
        hitByZombie.hurt(new DamageSource(zombie), 1.0F);
        GaiaGuardianEntity onClient = new GaiaGuardianEntity(new Level(true));
        onClient.hurt(new DamageSource(player), 1.0F);
        TestGame.hold(player, "sourdough");
        GaiaGuardianEntity hitWithOtherItem = new GaiaGuardianEntity(level);
        hitWithOtherItem.hurt(new DamageSource(player), 1.0F);

        for (LivingEntity target : new LivingEntity[] {zombie, hitByZombie, onClient, hitWithOtherItem}) {
            assertEquals(19.0F, target.getHealth());
        }
        assertEquals(0, GaiaBladeItem.getGaiaKills(blade));

        player.m_150109_().setItem(player.m_150109_().selected, blade);
        // The first guardian is a counted kill that starts the cooldown, so the second guardian
        // takes plain damage while the cooldown runs.
        new GaiaGuardianEntity(level).hurt(new DamageSource(player), 1.0F);
        GaiaGuardianEntity duringCooldown = new GaiaGuardianEntity(level);
        duringCooldown.hurt(new DamageSource(player), 1.0F);
        assertEquals(19.0F, duringCooldown.getHealth());
        assertEquals(1, GaiaBladeItem.getGaiaKills(blade));

        // At tick 1000, which equals the stored end tick, the cooldown is already over and the hit
        // counts as a second kill.
        level.setGameTime(1000L);
        duringCooldown.hurt(new DamageSource(player), 1.0F);
        assertEquals(2, GaiaBladeItem.getGaiaKills(blade));
    }

    /**
     * setAccessible lets the test read private fields of the guardian that have no getter.
     */
    private static Object field(GaiaGuardianEntity guardian, String name) throws ReflectiveOperationException {
        Field field = GaiaGuardianEntity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(guardian);
    }
}
