/*
 * Static state for the flight and cooldown bar. set stores a mode and two tick counts, with
 * negative counts clamped to zero, and the overlay reads them back through shouldRender,
 * getProgress and getRemainingSeconds.
 */
package com.valvavo.gaiarelics.client.hud;

import com.valvavo.gaiarelics.network.packet.ClientboundValkyrieFeatherHudPacket;

public class ValkyrieFeatherHudClientData {
    private static int mode = ClientboundValkyrieFeatherHudPacket.MODE_HIDDEN;
    private static int remainingTicks = 0;
    private static int maxTicks = 0;

    public static void set(int newMode, int newRemainingTicks, int newMaxTicks) {
        mode = newMode;
        remainingTicks = Math.max(0, newRemainingTicks);
        maxTicks = Math.max(0, newMaxTicks);
    }

    /**
     * Hidden mode or a zero tick count hides the bar; the maxTicks check also matches the guard
     * against division by zero in getProgress.
     */
    public static boolean shouldRender() {
        return mode != ClientboundValkyrieFeatherHudPacket.MODE_HIDDEN && remainingTicks > 0 && maxTicks > 0;
    }

    public static int getMode() {
        return mode;
    }

    public static int getRemainingTicks() {
        return remainingTicks;
    }

    public static int getMaxTicks() {
        return maxTicks;
    }

    public static float getProgress() {
        if (maxTicks <= 0) return 0.0F;
        return Math.max(0.0F, Math.min(1.0F, (float) remainingTicks / (float) maxTicks));
    }

    public static int getRemainingSeconds() {
        if (remainingTicks <= 0) return 0;
        // Ticks round up to seconds at 20 per second: 21 ticks gives 2 and 1 tick gives 1, so the
        // label never shows 0 while time remains.
        return Math.max(1, (int) Math.ceil(remainingTicks / 20.0D));
    }
}
