// Stand-in for Minecraft 1.20.1's ChatFormatting: the colours the mod and item rarities use.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF), YELLOW(0xFFFF55), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GOLD(0xFFAA00),
    AQUA(0x55FFFF), GREEN(0x55FF55), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
