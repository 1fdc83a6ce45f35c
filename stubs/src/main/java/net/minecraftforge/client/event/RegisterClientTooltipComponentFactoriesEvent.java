// Stand-in for Forge 47's RegisterClientTooltipComponentFactoriesEvent.
package net.minecraftforge.client.event;

import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientTooltipComponentFactoriesEvent extends Event {
    /**
     * A second factory for the same type replaces the first here, whereas Forge's register throws
     * on a duplicate.
     */
    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
        ClientTooltipComponent.FACTORIES.put(type, component -> factory.apply(type.cast(component)));
    }
}
