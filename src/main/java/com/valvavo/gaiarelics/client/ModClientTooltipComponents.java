/*
 * Client-only mod-bus hook that tells the game how to draw the drops tooltip. Each
 * GaiaBladeDropsTooltipComponent data object on an item tooltip is turned into a
 * ClientGaiaBladeDropsTooltipComponent for rendering.
 */
package com.valvavo.gaiarelics.client;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.client.tooltip.ClientGaiaBladeDropsTooltipComponent;
import com.valvavo.gaiarelics.tooltip.GaiaBladeDropsTooltipComponent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientTooltipComponents {

    @SubscribeEvent
    public static void registerTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
        // The constructor reference is the factory and runs once per tooltip data instance, so the
        // client component must accept that data as its only constructor argument.
        event.register(GaiaBladeDropsTooltipComponent.class, ClientGaiaBladeDropsTooltipComponent::new);
    }
}
