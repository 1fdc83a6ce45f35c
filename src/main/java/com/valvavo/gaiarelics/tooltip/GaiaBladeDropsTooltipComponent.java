/*
 * Immutable data for a bonus drops tooltip, each entry pairing an icon stack with text.
 */
package com.valvavo.gaiarelics.tooltip;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record GaiaBladeDropsTooltipComponent(List<Entry> entries) implements TooltipComponent {
    public GaiaBladeDropsTooltipComponent {
        // List.copyOf detaches the record from the caller's list and throws on a null list or null
        // element.
        entries = List.copyOf(entries);
    }

    public record Entry(ItemStack iconStack, Component text) {
        public Entry {
            iconStack = iconStack.m_41777_();
            iconStack.m_41764_(1);
        }
    }
}
