// Stand-in for Forge 47's VanillaGuiOverlay: each overlay serves as its own named type.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR, HOTBAR, PLAYER_HEALTH;

    public VanillaGuiOverlay type() {
        return this;
    }
}
