/*
 * Defines a Curios item whose flight duration and cooldown, in ticks, come from configured seconds
 * times 20. The static constants hold a fixed 30-second flight and 60-second cooldown in both
 * units.
 */
package com.valvavo.gaiarelics.item;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ValkyrieFeatherItem extends Item implements ICurioItem {
    public static final int FLIGHT_DURATION_SECONDS = 30;
    public static final int COOLDOWN_SECONDS = 60;
    public static final int FLIGHT_DURATION_TICKS = 600;
    public static final int COOLDOWN_TICKS = 1200;

    public ValkyrieFeatherItem(Properties properties) {
        super(properties);
    }

    public static int getFlightDurationTicks() {
        // A configured 30 seconds gives 600 ticks.
        return GaiaRelicsConfig.COMMON.valkyrieFeatherFlightDurationSeconds.get() * 20;
    }

    public static int getCooldownTicks() {
        return GaiaRelicsConfig.COMMON.valkyrieFeatherCooldownSeconds.get() * 20;
    }
}
