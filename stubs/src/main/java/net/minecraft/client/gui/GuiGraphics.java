// Stand-in for Minecraft 1.20.1's GuiGraphics: records what is drawn (text, fills, items, with the
// pose scale) as readable lines, and builds and draws an item tooltip as the game does.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public List<String> getDrawn() {
        return drawn;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        record(String.format("text \"%s\" at %d,%d colour %06X%s", text.getString(), x, y, color & 0xFFFFFF, shadow ? " shadow" : ""));
        return x + font.m_92852_(text);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        record(String.format("fill %d,%d to %d,%d colour %08X", minX, minY, maxX, maxY, color));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        record(String.format("item %s at %d,%d", stack, x, y));
    }

    // The item's name and hover text, RenderTooltipEvent.GatherComponents, then each part measured
    // and drawn on a background.
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        // The tooltip sits at x, y as given, over a single flat fill; the game offsets it from the
        // cursor, keeps it on screen and draws a bordered gradient background.
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        stack.getItem().m_7373_(stack, Minecraft.m_91087_().f_91073_, lines, TooltipFlag.NORMAL);
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        List<ClientTooltipComponent> components = elements.stream()
                .map(element -> element.left().<ClientTooltipComponent>map(TextLine::new)
                        .orElseGet(() -> ClientTooltipComponent.create(element.right().get())))
                .toList();
        int width = components.stream().mapToInt(component -> component.m_142069_(font)).max().orElse(0);
        int height = components.stream().mapToInt(ClientTooltipComponent::m_142103_).sum();
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        // Each part sits directly under the one before; the game leaves 2 extra pixels below the
        // first line.
        for (ClientTooltipComponent component : components) {
            component.m_183452_(font, x, y, this);
            y += component.m_142103_();
        }
    }

    private void record(String line) {
        drawn.add(pose.scale() == 1.0F ? line : line + " scale " + pose.scale());
    }

    private record TextLine(FormattedText text) implements ClientTooltipComponent {
        public int m_142103_() {
            return 10;
        }

        public int m_142069_(Font font) {
            return font.m_92852_(text);
        }

        public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
            ChatFormatting style = text instanceof MutableComponent component ? component.getStyle() : null;
            guiGraphics.m_280614_(font, (Component) text, x, y, style == null ? 0xFFFFFF : style.color, true);
        }
    }
}
