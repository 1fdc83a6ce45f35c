/*
 * Draws the valkyrie feather bar on the client after the hotbar layer: a label above a framed bar
 * centred on the screen, filled in proportion to the remaining ticks. All values come from
 * ValkyrieFeatherHudClientData, and its mode picks both the label text and the fill colour.
 */
package com.valvavo.gaiarelics.client.hud;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.network.packet.ClientboundValkyrieFeatherHudPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ValkyrieFeatherHudOverlay {
    private static final int BAR_WIDTH = 96;
    private static final int BAR_HEIGHT = 6;

    private static final int BACKGROUND_COLOR = 0xAA000000;
    private static final int BORDER_COLOR = 0xCCFFFFFF;
    private static final int FLIGHT_COLOR = 0xFF7DDCFF;
    private static final int COOLDOWN_COLOR = 0xFF9A9A9A;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once for each overlay layer; keeping only the hotbar draws the bar once per
        // frame, on top of the hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!ValkyrieFeatherHudClientData.shouldRender()) return;

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91066_.f_92062_) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        Font font = minecraft.f_91062_;

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        // Half of BAR_WIDTH is 48, so on a screen 320 wide the bar spans x 112 to 208.
        int x = screenWidth / 2 - BAR_WIDTH / 2;
        // The bar sits 52 pixels above the bottom edge, and its label 11 pixels above the bar.
        int y = screenHeight - 52;

        int seconds = ValkyrieFeatherHudClientData.getRemainingSeconds();
        Component label = getLabel(seconds);

        int labelX = screenWidth / 2 - font.m_92852_(label) / 2;
        int labelY = y - 11;
        guiGraphics.m_280614_(font, label, labelX, labelY, TEXT_COLOR, true);

        // The border rectangle is drawn first, one pixel larger on every side. The background
        // painted over its inside then leaves a one-pixel frame, so this order matters.
        guiGraphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BACKGROUND_COLOR);

        // Width times progress, turned into whole pixels: with 30 of 60 ticks left, 96 * 0.5 gives
        // 48, and full progress gives 96, because getProgress never exceeds 1.
        int fillWidth = Mth.m_14143_(BAR_WIDTH * ValkyrieFeatherHudClientData.getProgress());
        // A width of zero is skipped, so nothing is filled once progress drops below one pixel's
        // worth.
        if (fillWidth > 0) {
            guiGraphics.m_280509_(x, y, x + fillWidth, y + BAR_HEIGHT, getFillColor());
        }
    }

    /**
     * The mode picks the text key, and seconds is passed in as that text's argument.
     */
    private static Component getLabel(int seconds) {
        int mode = ValkyrieFeatherHudClientData.getMode();

        if (mode == ClientboundValkyrieFeatherHudPacket.MODE_FLIGHT) {
            return Component.m_237110_("hud.gaiarelics.valkyrie_feather.flight", seconds);
        }

        if (mode == ClientboundValkyrieFeatherHudPacket.MODE_COOLDOWN) {
            return Component.m_237110_("hud.gaiarelics.valkyrie_feather.cooldown", seconds);
        }

        // Any other mode still draws the bar, with an empty label and the cooldown color.
        return Component.m_237119_();
    }

    /**
     * Only flight mode gets FLIGHT_COLOR; cooldown and any other mode share COOLDOWN_COLOR.
     */
    private static int getFillColor() {
        int mode = ValkyrieFeatherHudClientData.getMode();

        if (mode == ClientboundValkyrieFeatherHudPacket.MODE_FLIGHT) {
            return FLIGHT_COLOR;
        }

        return COOLDOWN_COLOR;
    }
}
