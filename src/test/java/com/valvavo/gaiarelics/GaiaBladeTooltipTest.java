/*
 * Checks the Gaia Blade tooltip through TestGame.drawTooltip, which records each draw call as a
 * text line with its position, colour and style. Screen.shiftDown switches between the short form
 * and the detailed form, and the reset in setUp clears it. The bonus drop list the tooltip shows
 * is read after login, so a test logs in again after changing it.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.item.GaiaBladeItem;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import vazkii.botania.common.entity.GaiaGuardianEntity;

class GaiaBladeTooltipTest {
    @BeforeEach
    void setUp() throws IOException {
        TestGame.reset();
    }

    @Test
    void shiftShowsTheBladeFiguresAndTheConfiguredDropsAsIcons() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = TestGame.login(level);
        ItemStack blade = TestGame.hold(player, "gaia_blade");
        // One counted kill gives a kill count of 1 and a running cooldown for the detailed lines
        // below.
        new GaiaGuardianEntity(level).hurt(new DamageSource(player), 1.0F);

        // subList(1, 3) skips the first drawn entry and checks the title and the shift hint.
        assertEquals(List.of("text \"Gaia Blade\" at 0,0 colour FFFFFF shadow",
                "text \"Hold Shift for details\" at 0,10 colour AAAAAA shadow"), TestGame.drawTooltip(blade).subList(1, 3));

        Screen.shiftDown = true;
        // One kill gives Level 1/10 and 10 - 1 = 9 kills to go. The game time has not moved since
        // the kill, so the full 50s remain, and 0.01 shows as 1.0%. Each drop draws an icon 21
        // pixels below the last, then a 0.75-scale label whose coordinates are in scaled space:
        // 100 × 0.75 = 75, five below the icon at 70.
        assertEquals(List.of(
                "text \"Level 1/10\" at 0,10 colour FFAA00 shadow",
                "text \"Gaia kills: 1\" at 0,20 colour 55FFFF shadow",
                "text \"Kills to next level: 9\" at 0,30 colour 55FF55 shadow",
                "text \"Cooldown: 50s left\" at 0,40 colour FF5555 shadow",
                "text \"Bonus drop chance: 1.0%\" at 0,50 colour FF55FF shadow",
                "text \"Bonus drops:\" at 0,60 colour AAAAAA shadow",
                "item 1 gaiarelics:nifl_essence at 0,70",
                "text \"Nifl Essence x5-20\" at 26,100 colour A8A8A8 scale 0.75",
                "item 1 gaiarelics:yggdrasil_essence at 0,91",
                "text \"Yggdrasil Essence x5-20\" at 26,128 colour A8A8A8 scale 0.75",
                "item 1 gaiarelics:muspel_essence at 0,112",
                "text \"Muspel Essence x5-20\" at 26,156 colour A8A8A8 scale 0.75"), TestGame.drawTooltip(blade).subList(2, 14));
    }

    @Test
    void maxLevelEqualBoundsAndNoValidDropsChangeTheLines() {
        GaiaRelicsConfig.COMMON.gaiaBladeBonusDrops.set(List.of("gaiarelics:sourdough,2,2"));
        TestGame.login(new ServerLevel());
        ItemStack blade = new ItemStack(TestGame.item("gaia_blade"));
        // 95 kills at 10 per level reaches the level-10 cap, so the title turns FF55FF and the
        // next-level line is dropped. The later lines each move up 10, and with no hit made the
        // cooldown reads "ready".
        blade.m_41784_().m_128405_(GaiaBladeItem.TAG_GAIA_KILLS, 95);
        Screen.shiftDown = true;

        List<String> drawn = TestGame.drawTooltip(blade);
        assertTrue(drawn.contains("text \"Gaia Blade\" at 0,0 colour FF55FF shadow"));
        assertTrue(drawn.contains("text \"Cooldown: ready\" at 0,30 colour 55FF55 shadow"));
        assertTrue(drawn.contains("text \"Bonus drop chance: 100.0%\" at 0,40 colour FF55FF shadow"));
        // A drop whose minimum equals its maximum shows one count, "x2", instead of a range.
        assertTrue(drawn.contains("text \"Sourdough x2\" at 26,86 colour A8A8A8 scale 0.75"));
        assertFalse(drawn.stream().anyMatch(line -> line.contains("next level") || line.contains("marker")));

        // A missing item and a zero minimum leave no valid drops, so the tooltip ends with a grey
        // notice and draws no item icons.
        GaiaRelicsConfig.COMMON.gaiaBladeBonusDrops.set(List.of("gaiarelics:missing,1,2", "gaiarelics:sourdough,0,1"));
        TestGame.login(new ServerLevel());
        drawn = TestGame.drawTooltip(blade);
        assertEquals("text \"No configured bonus drops\" at 0,50 colour 555555 shadow", drawn.get(drawn.size() - 1));
        assertFalse(drawn.stream().anyMatch(line -> line.startsWith("item") || line.contains("marker")));
    }
}
