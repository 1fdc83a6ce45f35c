/*
 * Entry point the mod loader builds: its constructor registers the common config file and hands
 * the mod event bus to the item, block, creative tab and loot modifier registries. It also sets up
 * networking, which takes no bus.
 */
package com.valvavo.gaiarelics;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.network.ModNetworking;
import com.valvavo.gaiarelics.registry.ModBlocks;
import com.valvavo.gaiarelics.registry.ModCreativeTabs;
import com.valvavo.gaiarelics.registry.ModItems;
import com.valvavo.gaiarelics.registry.ModLootModifiers;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(GaiaRelics.MOD_ID)
public class GaiaRelics {
    public static final String MOD_ID = "gaiarelics";

    public GaiaRelics() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GaiaRelicsConfig.COMMON_SPEC, "gaiarelics-common.toml");

        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModNetworking.register();
        ModLootModifiers.register(modEventBus);
    }
}
