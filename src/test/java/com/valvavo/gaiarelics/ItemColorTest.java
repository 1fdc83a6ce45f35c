/*
 * Checks the item colour handlers: layer 0 of the essences and ingots carries a colour that
 * changes with game time, while other layers and other items return -1. A phase offset sets an
 * ingot apart from its essence for Yggdrasil, but Nifl's two share a colour.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemColorTest {
    @Test
    void essencesAndIngotsPulseOnLayerZeroWithTheirPhaseOffsets() {
        ItemStack yggdrasilEssence = new ItemStack(TestGame.item("yggdrasil_essence"));
        ItemColors colors = Minecraft.m_91087_().itemColors;
        new ServerLevel();

        assertEquals(0x5CEF88, colors.getColor(yggdrasilEssence, 0));
        // 0xFFFFFFFF is the int -1, the same value sourdough returns on layer 0.
        assertEquals(0xFFFFFFFF, colors.getColor(yggdrasilEssence, 1));
        assertEquals(-1, colors.getColor(new ItemStack(TestGame.item("sourdough")), 0));
        // Yggdrasil's ingot differs from its essence at the same time, while Nifl's essence and
        // ingot match.
        assertNotEquals(colors.getColor(yggdrasilEssence, 0), colors.getColor(new ItemStack(TestGame.item("yggdrasil_ingot")), 0));
        assertEquals(colors.getColor(new ItemStack(TestGame.item("nifl_essence")), 0), colors.getColor(new ItemStack(TestGame.item("nifl_ingot")), 0));

        Minecraft.m_91087_().f_91073_.setGameTime(40L);
        // By tick 40 the colour has moved away from its time-0 value, and by tick 160 it is back
        // to that value.
        assertNotEquals(0x5CEF88, colors.getColor(yggdrasilEssence, 0));
        Minecraft.m_91087_().f_91073_.setGameTime(160L);
        assertEquals(0x5CEF88, colors.getColor(yggdrasilEssence, 0));
    }
}
