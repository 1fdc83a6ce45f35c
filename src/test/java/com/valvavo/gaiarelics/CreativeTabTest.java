/*
 * Looks up the mod's creative tab in the registry and checks its icon, title and display items in
 * order. Item names are compared with the "gaiarelics:" prefix cut from toString.
 */
package com.valvavo.gaiarelics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CreativeTabTest {
    @Test
    void tabShowsTheBladeIconItsTitleAndEveryItemInRegistrationOrder() {
        Item blade = TestGame.item("gaia_blade");
        CreativeModeTab tab = Registries.f_279569_.getValue(new ResourceLocation("gaiarelics", "gaiarelics_tab"));

        assertSame(blade, tab.getIconItem().getItem());
        assertEquals("Gaia Relics", tab.getDisplayName().getString());
        // These are the same eleven items, in the same order, that ModLoadingTest finds
        // registered.
        assertEquals(List.of("sourdough", "gaia_blade", "gaia_echo_blade", "valkyrie_feather", "yggdrasil_essence",
                        "muspel_essence", "nifl_essence", "yggdrasil_ingot", "muspel_ingot", "nifl_ingot", "unferting_cheese"),
                tab.getDisplayItems().stream().map(ItemStack::getItem).map(item -> item.toString().substring("gaiarelics:".length())).toList());
    }
}
