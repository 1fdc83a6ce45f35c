/*
 * Tests the flight HUD drawn for a player carrying valkyrie_feather, reading each frame as the
 * stub GuiGraphics's recorded lines. setUp sets a one-second flight, logs a player in and puts the
 * feather in slot 0. It ticks once before and once after setting the player's abilities flag, so
 * each test starts mid-flight.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ValkyrieHudTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
        GaiaRelicsConfig.COMMON.valkyrieFeatherFlightDurationSeconds.set(1);
        level = new ServerLevel();
        player = TestGame.login(level);
        player.m_150109_().setItem(0, new ItemStack(TestGame.item("valkyrie_feather")));
        level.tick();
        player.m_150110_().f_35935_ = true;
        level.tick();
    }

    @Test
    void flightAndCooldownDrawALabelAndABarFilledByTheRemainingShare() {
        // 183 is (427 − 60) / 2 rounded down: ten characters at the stub font's 6 px, in the
        // 427-wide window. The 96-px fill from 165 to 261 is centred on 213 and is full when
        // flight starts.
        assertEquals(List.of("text \"Flight: 1s\" at 183,177 colour FFFFFF shadow", "fill 164,187 to 262,195 colour CCFFFFFF",
                "fill 165,188 to 261,194 colour AA000000", "fill 165,188 to 261,194 colour FF7DDCFF"), drawHud());
        for (int tick = 0; tick < 10; tick++) {
            level.tick();
        }
        // With ten of the 20 flight ticks gone, half the bar is left: 165 + 96 / 2 = 213.
        assertEquals("fill 165,188 to 213,194 colour FF7DDCFF", drawHud().get(3));
        for (int tick = 0; tick < 10; tick++) {
            level.tick();
        }
        // drawHud is called twice here, so two separate frames are rendered.
        assertEquals(List.of("text \"Cooldown: 60s\" at 174,177 colour FFFFFF shadow", "fill 165,188 to 261,194 colour FF9A9A9A"),
                List.of(drawHud().get(0), drawHud().get(3)));
    }

    @Test
    void nothingIsDrawnWithTheGuiHiddenOrAfterTheHidePacket() {
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals(List.of(), drawHud());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;

        player.m_150109_().setItem(0, ItemStack.f_41583_);
        level.tick();
        assertEquals(List.of(), drawHud());
    }

    private static List<String> drawHud() {
        return Minecraft.m_91087_().renderGui().getDrawn();
    }
}
