/*
 * Replaces a placeholder text line in the Gaia Blade's tooltip with the icon-based drops component
 * while tooltip elements are gathered on the client. The handler returns early unless the static
 * Screen check passes, the hovered stack is the Gaia Blade, and the configured drop list is
 * non-empty. It then scans the text elements for one equal to GaiaBladeItem.DROPS_TOOLTIP_MARKER
 * and swaps it in place.
 */
package com.valvavo.gaiarelics.client.tooltip;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.item.GaiaBladeItem;
import com.valvavo.gaiarelics.registry.ModItems;
import com.valvavo.gaiarelics.tooltip.GaiaBladeDropsTooltipComponent;
import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = GaiaRelics.MOD_ID,
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class GaiaBladeTooltipEvents {
    @SubscribeEvent
    public static void onGatherTooltipComponents(RenderTooltipEvent.GatherComponents event) {
        if (!Screen.m_96638_()) {
            return;
        }

        if (!event.getItemStack().m_150930_(ModItems.GAIA_BLADE.get())) {
            return;
        }

        List<GaiaBladeDropsTooltipComponent.Entry> entries = GaiaBladeItem.getConfiguredDropTooltipEntries();

        // With no configured entries the marker line stays as plain text.
        if (entries.isEmpty()) {
            return;
        }

        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();

        for (int i = 0; i < elements.size(); i++) {
            Either<FormattedText, TooltipComponent> element = elements.get(i);

            // Elements that already hold a component have no text side and are skipped.
            if (element.left().isEmpty()) {
                continue;
            }

            FormattedText text = element.left().get();

            // 用掉落图标组件替换标记行
            if (GaiaBladeItem.DROPS_TOOLTIP_MARKER.equals(text.getString())) {
                elements.set(i, Either.right(new GaiaBladeDropsTooltipComponent(entries)));
                // Only the first marker line is replaced, and returning right after the set stops
                // iteration over the changed list.
                return;
            }
        }
    }
}
