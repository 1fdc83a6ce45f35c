/*
 * Checks what loading the mod registers: the common config file name, eleven items, the creative
 * tab, the "gaiarelics:main" network channel and the loot modifier codec. Reading
 * TestGame.GAME_DIR in BeforeAll runs TestGame's static block, which loads the mod once before any
 * test.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.loot.GaiaBladeLootModifier;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @BeforeAll
    static void load() {
        assertNotNull(TestGame.GAME_DIR);
    }

    @Test
    void loadingRegistersConfigItemsTabChannelAndLootCodec() {
        // Filtering by spec identity proves exactly one config uses COMMON_SPEC and that its file
        // is gaiarelics-common.toml.
        assertEquals(List.of("gaiarelics-common.toml"), ModConfig.CONFIGS.stream()
                .filter(config -> config.spec() == GaiaRelicsConfig.COMMON_SPEC).map(ModConfig::fileName).toList());
        for (String item : List.of("sourdough", "gaia_blade", "gaia_echo_blade", "valkyrie_feather", "yggdrasil_essence",
                "muspel_essence", "nifl_essence", "yggdrasil_ingot", "muspel_ingot", "nifl_ingot", "unferting_cheese")) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("gaiarelics", item)), item);
        }
        assertNotNull(Registries.f_279569_.getValue(new ResourceLocation("gaiarelics", "gaiarelics_tab")));
        assertNotNull(NetworkRegistry.getChannel(new ResourceLocation("gaiarelics", "main")));
        // assertSame requires the registered serializer to be the very CODEC instance, not an
        // equal copy.
        assertSame(GaiaBladeLootModifier.CODEC, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                .getValue(new ResourceLocation("gaiarelics", "gaia_blade_bonus_drops")));
    }
}
