// Stand-in for Minecraft 1.20.1's BlockPos; the stand-in host has no blocks in a world.
package net.minecraft.core;

public class BlockPos {
}
