// Stand-in for Minecraft 1.20.1's Abilities: may fly, and flying.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35936_;
    public boolean f_35935_;
}
