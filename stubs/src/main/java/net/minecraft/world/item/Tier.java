// Stand-in for Minecraft 1.20.1's Tier; the stand-in host has no mining or combat stats.
package net.minecraft.world.item;

public interface Tier {
}
