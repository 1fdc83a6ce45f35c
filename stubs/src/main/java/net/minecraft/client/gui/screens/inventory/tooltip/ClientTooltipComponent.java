// Stand-in for Minecraft 1.20.1's ClientTooltipComponent: one measured and drawn part of a tooltip.
// FACTORIES holds the factories registered for tooltip data types.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public interface ClientTooltipComponent {
    Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> FACTORIES = new HashMap<>();

    int m_142103_();

    int m_142069_(Font font);

    void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics);

    static ClientTooltipComponent create(TooltipComponent component) {
        Function<TooltipComponent, ClientTooltipComponent> factory = FACTORIES.get(component.getClass());
        if (factory == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent " + component);
        }
        return factory.apply(component);
    }
}
