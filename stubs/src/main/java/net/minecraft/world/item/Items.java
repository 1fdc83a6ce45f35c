// Stand-in for Minecraft 1.20.1's Items: air, and a diamond for the stand-in Gaia Guardian's drops.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item DIAMOND = new Item(new Item.Properties());
}
