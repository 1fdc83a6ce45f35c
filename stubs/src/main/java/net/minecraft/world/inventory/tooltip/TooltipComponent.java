// Stand-in for Minecraft 1.20.1's TooltipComponent: tooltip data that a client component draws.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
