// Stand-in for Minecraft 1.20.1's client (the integrated client of the stand-in host): options,
// font, item colours, window, the client level once a world is loaded, and the in-game GUI frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final ItemColors itemColors = new ItemColors();
    public final Window window = new Window(427, 240);
    @Nullable
    public Level f_91073_;

    @Nullable
    public static Minecraft m_91087_() {
        return instance;
    }

    public static void start() {
        instance = new Minecraft();
    }

    // One frame of the in-game GUI: each overlay, followed by Forge's post event for it.
    public GuiGraphics renderGui() {
        GuiGraphics guiGraphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, guiGraphics, overlay));
        }
        return guiGraphics;
    }
}
