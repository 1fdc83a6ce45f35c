/*
 * Registers one creative mode tab under "gaiarelics_tab", whose contents come from the lists kept
 * by ModItems and ModBlocks. The builder lambda runs only when the registry fires, and the display
 * callback reads both lists on every call, so anything added through registerItem or registerBlock
 * shows up without editing this file.
 */
package com.valvavo.gaiarelics.registry;

import com.valvavo.gaiarelics.GaiaRelics;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, GaiaRelics.MOD_ID);

    public static final RegistryObject<CreativeModeTab> GAIARELICS_TAB = CREATIVE_MODE_TABS.register("gaiarelics_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.GAIA_BLADE.get()))
                    .m_257941_(Component.m_237115_("creativetab.gaiarelics.main"))
                    .m_257501_((parameters, output) -> {
                        // Items are emitted before blocks, each group in registration order.
                        ModItems.getCreativeTabItems().forEach(item -> output.m_246326_(item.get()));
                        ModBlocks.getCreativeTabBlocks().forEach(block -> output.m_246326_(block.get()));
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
