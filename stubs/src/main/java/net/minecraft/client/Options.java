// Stand-in for Minecraft 1.20.1's Options: hide the GUI (F1).
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
