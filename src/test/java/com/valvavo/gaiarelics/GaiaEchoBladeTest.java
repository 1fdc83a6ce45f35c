/*
 * Checks the Gaia Echo Blade. Each hit on a guardian raises the blade's echo and tags the guardian
 * with the killer and a loot chance, and a kill by this blade sets the echo back to zero. The echo
 * is capped by maxEcho and kept when another item or the Gaia Blade lands the kill. Rarity follows
 * the stored echo, and the detailed tooltip follows the synced max.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.event.GaiaEchoBladeEvents;
import com.valvavo.gaiarelics.item.GaiaEchoBladeItem;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.entity.GaiaGuardianEntity;

class GaiaEchoBladeTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
        level = new ServerLevel();
        player = TestGame.login(level);
    }

    @Test
    void hitsAddEchoAndTagTheTargetAndTheKillResetsTheEcho() {
        GaiaRelicsConfig.COMMON.gaiaEchoBladeEchoPerLootStep.set(1);
        ItemStack blade = TestGame.hold(player, "gaia_echo_blade");
        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);

        guardian.hurt(new DamageSource(player), 1.0F);
        guardian.hurt(new DamageSource(player), 1.0F);

        // Two hits at one echo per step give an echo of 2, whatever damage they deal.
        assertEquals(2, GaiaEchoBladeItem.getEcho(blade));
        CompoundTag data = guardian.getPersistentData();
        assertTrue(data.m_128471_(GaiaEchoBladeEvents.TAG_KILLED_BY_GAIA_ECHO_BLADE));
        assertEquals(player.m_20148_(), data.m_128342_(GaiaEchoBladeEvents.TAG_GAIA_ECHO_BLADE_KILLER));
        // 0.2 comes from the two echo at one echo per step under the default chance per step.
        assertEquals(0.2D, data.m_128459_(GaiaEchoBladeEvents.TAG_GAIA_ECHO_BLADE_LOOT_CHANCE), 1e-9);
        assertSame(player, guardian.getLastHurtByPlayer());

        // 100 damage kills the guardian with the echo blade, so the echo returns to 0.
        guardian.hurt(new DamageSource(player), 100.0F);
        assertEquals(0, GaiaEchoBladeItem.getEcho(blade));
    }

    @Test
    void echoIsCappedAndKeptWhenTheKillIsNotTheBlades() {
        // With a cap of 3, five zero-damage hits stop at 3 echo and leave the guardian alive for
        // later.
        GaiaRelicsConfig.COMMON.gaiaEchoBladeMaxEcho.set(3);
        ItemStack blade = TestGame.hold(player, "gaia_echo_blade");
        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);
        for (int hit = 0; hit < 5; hit++) {
            guardian.hurt(new DamageSource(player), 0.0F);
        }
        assertEquals(3, GaiaEchoBladeItem.getEcho(blade));
        GaiaGuardianEntity finishedByGaiaBlade = new GaiaGuardianEntity(level);
        // A zero-damage hit tags this guardian for the echo blade without killing it.
        finishedByGaiaBlade.hurt(new DamageSource(player), 0.0F);

        // Switching to slot 1 leaves the echo blade untouched in slot 0 while sourdough and then
        // the Gaia Blade are held.
        player.m_150109_().selected = 1;
        ItemStack sourdough = TestGame.hold(player, "sourdough");
        guardian.hurt(new DamageSource(player), 100.0F);
        TestGame.hold(player, "gaia_blade");
        // 1.0 damage is enough because a Gaia Blade hit on a guardian finishes it.
        finishedByGaiaBlade.hurt(new DamageSource(player), 1.0F);

        assertTrue(guardian.m_21224_() && finishedByGaiaBlade.m_21224_());
        assertEquals(3, GaiaEchoBladeItem.getEcho(blade));
        // The kill with sourdough writes no tag data onto the sourdough stack.
        assertNull(sourdough.m_41783_());
    }

    @Test
    void rarityAndTooltipFollowTheEchoAndTheSyncedSettings() {
        ItemStack blade = new ItemStack(TestGame.item("gaia_echo_blade"));
        // 29 and 30 fix where the first rarity step begins, and 60 and 90 check the later bands.
        int[] echoes = {29, 30, 60, 90};
        Rarity[] rarities = {Rarity.COMMON, Rarity.UNCOMMON, Rarity.RARE, Rarity.EPIC};
        for (int index = 0; index < echoes.length; index++) {
            blade.m_41784_().m_128405_(GaiaEchoBladeItem.TAG_ECHO, echoes[index]);
            assertEquals(rarities[index], blade.getItem().m_41460_(blade));
        }
        // Without shift, entry 2 is the hint line.
        assertEquals("text \"Hold Shift for details\" at 0,10 colour AAAAAA shadow", TestGame.drawTooltip(blade).get(2));

        GaiaRelicsConfig.COMMON.gaiaEchoBladeMaxEcho.set(50);
        // Logging in again sends the new max of 50 to the client. The stored echo of 90 is then
        // shown as 50/50, with a 50% main loot bonus.
        TestGame.login(level);
        Screen.shiftDown = true;
        assertEquals(List.of("text \"Echo: 50/50\" at 0,10 colour 55FFFF shadow",
                "text \"Main loot bonus: 50%\" at 0,20 colour FF55FF shadow",
                "text \"Echo resets when this blade lands the kill\" at 0,30 colour 555555 shadow"), TestGame.drawTooltip(blade).subList(2, 5));
    }
}
