// Stand-in for Minecraft 1.20.1's BlockState; the stand-in host has no blocks in a world.
package net.minecraft.world.level.block.state;

public class BlockState {
}
