/*
 * Gives six essence and ingot items a layer-0 tint that slowly brightens and dims over a 160-tick
 * cycle. Registration goes through submitItems, which accepts any ItemHandlerConsumer, so the same
 * item list can be fed to the color event or to another caller. Each tint is worked out on every
 * call from the current game time, a phase offset and a base color, then blended toward grey and
 * scaled by applySoftTone.
 */
package com.valvavo.gaiarelics.client.render;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModColorHandler {
    private static final int YGGDRASIL_BASE = 0x55FF88;
    private static final int MUSPEL_BASE = 0xFF5555;
    private static final int NIFL_BASE = 0x559DFF;

    /**
     * One full breathing cycle; at 20 ticks per second this is 8 seconds.
     */
    private static final int CYCLE_TICKS = 160;

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        submitItems(event::register);
    }

    /**
     * Tint index 0 gets the breathing color; every other layer returns opaque white, which leaves
     * it untinted.
     */
    public static void submitItems(ItemHandlerConsumer items) {
        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(YGGDRASIL_BASE, 0.0F) : 0xFFFFFFFF,
                ModItems.YGGDRASIL_ESSENCE.get()
        );

        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(MUSPEL_BASE, 0.33F) : 0xFFFFFFFF,
                ModItems.MUSPEL_ESSENCE.get()
        );

        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(NIFL_BASE, 0.66F) : 0xFFFFFFFF,
                ModItems.NIFL_ESSENCE.get()
        );

        // Each ingot reuses the base color of its essence, but all three ingots use offset 0.66,
        // so they pulse in step rather than staggered like the essences.
        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(NIFL_BASE, 0.66F) : 0xFFFFFFFF,
                ModItems.NIFL_INGOT.get()
        );

        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(MUSPEL_BASE, 0.66F) : 0xFFFFFFFF,
                ModItems.MUSPEL_INGOT.get()
        );

        items.register(
                (stack, tintIndex) -> tintIndex == 0 ? getSoftBreathingColor(YGGDRASIL_BASE, 0.66F) : 0xFFFFFFFF,
                ModItems.YGGDRASIL_INGOT.get()
        );
    }

    private static int getSoftBreathingColor(int baseColor, float phaseOffset) {
        Minecraft minecraft = Minecraft.m_91087_();
        // When that field is null the time falls back to 0, which freezes the tint at the point
        // set by its phase offset.
        long gameTime = minecraft.f_91073_ == null ? 0 : minecraft.f_91073_.m_46467_();

        // Example: gameTime 200 gives 40 / 160 = 0.25; adding offset 0.33 gives 0.58, and the
        // final % 1 wraps any sum above 1 back into range.
        float progress = ((gameTime % CYCLE_TICKS) / (float) CYCLE_TICKS + phaseOffset) % 1.0F;

        /*
         * 平滑呼吸曲线：
         * 0.0 ~ 1.0
         *
         * 0.5 左右：经典 Gaia 原色 / 纯色态
         * 0.0 左右：压暗、趋近柔石恩色调
         * 1.0 左右：提亮、发光、保持纯粹辨识度
         */
        float wave = (Mth.m_14031_(progress * ((float) Math.PI * 2.0F)) + 1.0F) * 0.5F;

        /*
         * 不要压得太黑。
         */
        float brightness = Mth.m_14179_(wave, 0.82F, 1.15F);
        // With wave 0, brightness is 0.82 and saturation 0.75; with wave 1 they are 1.15 and 1.0,
        // so the color never goes fully grey.
        float saturation = Mth.m_14179_(wave, 0.75F, 1.0F);

        return applySoftTone(baseColor, brightness, saturation);
    }

    private static int applySoftTone(int baseColor, float brightness, float saturation) {
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;

        // Grey is a plain average of the three channels, with no weighting for how bright each
        // channel looks.
        float gray = (r + g + b) / 3.0F;

        // 按饱和度向灰度插值，再乘以亮度。
        r = Mth.m_14143_(Mth.m_14179_(saturation, gray, r) * brightness);
        g = Mth.m_14143_(Mth.m_14179_(saturation, gray, g) * brightness);
        b = Mth.m_14143_(Mth.m_14179_(saturation, gray, b) * brightness);

        // Brightness up to 1.15 can push a channel past 255. For example, a full red channel gives
        // 255 * 1.15 = 293, so every channel is clamped.
        r = Mth.m_14045_(r, 0, 255);
        g = Mth.m_14045_(g, 0, 255);
        b = Mth.m_14045_(b, 0, 255);

        // The result has no alpha byte, only red, green and blue.
        return (r << 16) | (g << 8) | b;
    }

    @FunctionalInterface
    public interface ItemHandlerConsumer {
        /**
         * Same shape as the event's register method, which is why registerItemColors can pass
         * event::register straight in.
         */
        void register(ItemColor color, ItemLike... items);
    }
}
