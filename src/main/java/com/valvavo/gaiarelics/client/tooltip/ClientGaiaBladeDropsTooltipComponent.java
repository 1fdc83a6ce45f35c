/*
 * Client-side renderer for the Gaia Blade drops tooltip. It takes the entry list from a
 * GaiaBladeDropsTooltipComponent once, at construction, and lays each entry out as a row: an icon,
 * then text drawn at three-quarter scale. The two size methods and the draw loop share the same
 * constants, so rows sit LINE_HEIGHT apart and the reported height ends at the bottom of the last
 * 16-pixel icon.
 */
package com.valvavo.gaiarelics.client.tooltip;

import com.valvavo.gaiarelics.tooltip.GaiaBladeDropsTooltipComponent;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.util.Mth;

public class ClientGaiaBladeDropsTooltipComponent implements ClientTooltipComponent {
    private static final int ICON_SIZE = 16;
    private static final int LINE_HEIGHT = 21;

    private static final int TEXT_OFFSET_X = 20;
    private static final int TEXT_OFFSET_Y = 5;

    private static final float TEXT_SCALE = 0.75F;
    private static final int TEXT_COLOR = 0xA8A8A8;

    private final List<GaiaBladeDropsTooltipComponent.Entry> entries;

    public ClientGaiaBladeDropsTooltipComponent(GaiaBladeDropsTooltipComponent component) {
        this.entries = component.entries();
    }

    @Override
    public int m_142103_() {
        if (this.entries.isEmpty()) {
            return 0;
        }

        // The last row counts only the icon height, not a full line, so three entries give 16 + 2
        // * 21 = 58.
        return ICON_SIZE + (this.entries.size() - 1) * LINE_HEIGHT;
    }

    @Override
    public int m_142069_(Font font) {
        int width = ICON_SIZE;

        for (GaiaBladeDropsTooltipComponent.Entry entry : this.entries) {
            // Text is measured at full size, then scaled by 0.75 and rounded by Mth to an int: a
            // 40-pixel string scales to 30, so its row needs 20 + 30 = 50.
            int entryWidth = TEXT_OFFSET_X + Mth.m_14167_(font.m_92852_(entry.text()) * TEXT_SCALE);
            width = Math.max(width, entryWidth);
        }

        return width;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        for (int index = 0; index < this.entries.size(); index++) {
            GaiaBladeDropsTooltipComponent.Entry entry = this.entries.get(index);
            int rowY = y + index * LINE_HEIGHT;

            guiGraphics.m_280480_(entry.iconStack(), x, rowY);

            guiGraphics.m_280168_().m_85836_();
            // Only the text is drawn under a 0.75 scale on both axes with depth unchanged; the
            // icon above is drawn before the scale is applied.
            guiGraphics.m_280168_().m_85841_(TEXT_SCALE, TEXT_SCALE, 1.0F);
            // The scale applies to the coordinates too, so the position is divided by TEXT_SCALE
            // to land at the intended spot: x = 10 gives (10 + 20) / 0.75 = 40, which the scale
            // maps back to 30.
            int textX = Mth.m_14143_((x + TEXT_OFFSET_X) / TEXT_SCALE);
            int textY = Mth.m_14143_((rowY + TEXT_OFFSET_Y) / TEXT_SCALE);
            guiGraphics.m_280614_(
                    font,
                    entry.text(),
                    textX,
                    textY,
                    TEXT_COLOR,
                    false
            );
            guiGraphics.m_280168_().m_85849_();
        }
    }

}
