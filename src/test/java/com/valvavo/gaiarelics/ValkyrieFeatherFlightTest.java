/*
 * Checks the flight the Valkyrie Feather gives, stepped through level.tick(). Carrying the feather
 * sets f_35936_. Once a flight starts it is taken away after the configured time, followed by a
 * cooldown and the f_19591_ effect. setUp sets both durations to 1 second, which is 20 ticks, so
 * the tick counts stay short. The startFlying and tick helpers drive every change, and the
 * player's persistent data carries the timers across logout and login.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.event.ValkyrieFeatherEvents;

import java.io.IOException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class ValkyrieFeatherFlightTest {
    private ServerLevel level;
    private ServerPlayer player;
    private Abilities abilities;

    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
        GaiaRelicsConfig.COMMON.valkyrieFeatherFlightDurationSeconds.set(1);
        GaiaRelicsConfig.COMMON.valkyrieFeatherCooldownSeconds.set(1);
        level = new ServerLevel();
        player = TestGame.login(level);
        abilities = player.m_150110_();
    }

    @Test
    void featherInACurioSlotGivesTimedFlightThenCooldownAndSlowFalling() {
        assertTrue(CuriosApi.getCuriosHelper().setEquippedCurio(player, "charm", new ItemStack(TestGame.item("valkyrie_feather"))));
        // One tick is enough for a feather in the curio slot to grant f_35936_.
        level.tick();
        assertTrue(abilities.f_35936_);

        startFlying();
        // startFlying spends the starting tick. The flight holds for 19 more ticks and ends on the
        // 20th, one second at 20 ticks per second.
        tick(19);
        assertTrue(abilities.f_35936_ && abilities.f_35935_);
        tick(1);
        assertFalse(abilities.f_35936_ || abilities.f_35935_);
        assertTrue(player.hasEffect(MobEffects.f_19591_));

        // The cooldown also lasts 20 ticks: no grant after 19, then granted again on the 20th.
        tick(19);
        assertFalse(abilities.f_35936_);
        tick(1);
        assertTrue(abilities.f_35936_);
    }

    @Test
    void losingTheFeatherEndsTheFlightAndLandingEndsSlowFalling() {
        // Slot 20 shows the feather also works from the main inventory, not only from a curio
        // slot.
        player.m_150109_().setItem(20, new ItemStack(TestGame.item("valkyrie_feather")));
        level.tick();
        startFlying();
        // Removing the feather mid-flight takes the grant away on the next tick.
        player.m_150109_().setItem(20, ItemStack.f_41583_);
        level.tick();
        assertFalse(abilities.f_35936_);

        player.m_150109_().setItem(20, new ItemStack(TestGame.item("valkyrie_feather")));
        // Ten ticks into the 20-tick cooldown, a returned feather grants nothing yet and the
        // f_19591_ effect still holds.
        tick(10);
        assertFalse(abilities.f_35936_);
        assertTrue(player.hasEffect(MobEffects.f_19591_));
        player.setOnGround(true);
        // After 20 ticks on the ground the effect has gone.
        tick(20);
        assertFalse(player.hasEffect(MobEffects.f_19591_));
    }

    @Test
    void creativePlayersAreLeftAloneAndLogoutTakesTheGrantBack() {
        player.m_150109_().setItem(0, new ItemStack(TestGame.item("valkyrie_feather")));
        player.creative = true;
        abilities.f_35936_ = true;
        abilities.f_35935_ = true;
        // 30 ticks is longer than a 20-tick flight, yet creative flight stays. None of the three
        // persistent tags is written, so creative players start no timer.
        tick(30);
        assertTrue(abilities.f_35936_ && abilities.f_35935_);
        for (String tag : new String[] {ValkyrieFeatherEvents.TAG_ACTIVE, ValkyrieFeatherEvents.TAG_COOLDOWN_END_TICK,
                ValkyrieFeatherEvents.TAG_GRANTED_MAYFLY}) {
            assertFalse(player.getPersistentData().m_128441_(tag), tag);
        }

        player.creative = false;
        abilities.f_35936_ = false;
        abilities.f_35935_ = false;
        level.tick();
        assertTrue(abilities.f_35936_);
        // Logging out takes back the grant the feather gave.
        level.logout(player);
        assertFalse(abilities.f_35936_);
    }

    @Test
    void loggingBackInMidFlightStillTakesTheFlightAwayAtItsEnd() {
        player.m_150109_().setItem(0, new ItemStack(TestGame.item("valkyrie_feather")));
        level.tick();
        startFlying();
        level.logout(player);
        // The flight timer lives in persistent data, so after logout and login it still ends 20
        // ticks after the start.
        level.login(player);
        tick(19);
        assertTrue(abilities.f_35936_);
        tick(1);
        assertFalse(abilities.f_35936_);
    }

    /**
     * Setting f_35935_ while off the ground and ticking once lets the next tick see a started
     * flight.
     */
    private void startFlying() {
        abilities.f_35935_ = true;
        player.setOnGround(false);
        level.tick();
    }

    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }
}
