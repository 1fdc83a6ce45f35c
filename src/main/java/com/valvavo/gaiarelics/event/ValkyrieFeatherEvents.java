/*
 * Runs a server-side per-player state machine for a feather item that sits in the inventory or in
 * a Curios slot. On each tick's end it either advances an active timed flight, reports a cooldown,
 * or grants an abilities flag and starts a flight once the abilities field saved under
 * TAG_PREVIOUS_FLYING turns true. All state lives in the player's persistent tag under the TAG_
 * keys, and the ability values from before the grant are saved so a revoke can restore them. A
 * finished flight stores a cooldown and, if m_20096_ is false, refreshes an effect each tick until
 * it holds. HUD packets are sent only while a mode is shown, and a single hidden packet follows
 * when it stops.
 */
package com.valvavo.gaiarelics.event;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.item.ValkyrieFeatherItem;
import com.valvavo.gaiarelics.network.ModNetworking;
import com.valvavo.gaiarelics.network.packet.ClientboundValkyrieFeatherHudPacket;
import com.valvavo.gaiarelics.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ValkyrieFeatherEvents {
    /**
     * Keys into the player's persistent tag, which is saved with the player, so renaming a key
     * loses whatever state was stored under the old name.
     */
    public static final String TAG_ACTIVE = "GaiaRelicsValkyrieFeatherActive";
    public static final String TAG_FLIGHT_END_TICK = "GaiaRelicsValkyrieFeatherFlightEndTick";
    public static final String TAG_COOLDOWN_END_TICK = "GaiaRelicsValkyrieFeatherCooldownEndTick";
    /**
     * Present only while this class holds the grant; revokeTemporaryMayfly uses it as its guard so
     * the saved previous values are restored once.
     */
    public static final String TAG_GRANTED_MAYFLY = "GaiaRelicsValkyrieFeatherGrantedMayfly";
    public static final String TAG_PREVIOUS_MAYFLY = "GaiaRelicsValkyrieFeatherPreviousMayfly";
    public static final String TAG_PREVIOUS_FLYING = "GaiaRelicsValkyrieFeatherPreviousFlying";
    public static final String TAG_HUD_VISIBLE = "GaiaRelicsValkyrieFeatherHudVisible";
    public static final String TAG_SLOW_FALLING_PROTECTION = "GaiaRelicsValkyrieFeatherSlowFallingProtection";
    // 缓降效果每 tick 刷新时给予的持续时间。
    private static final int SLOW_FALLING_REFRESH_DURATION_TICKS = 20;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases; filtering keeps one pass per tick
        // and so one HUD packet per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // 飞行结束时仍在空中的玩家持续获得缓降，直到落地。
        handleSlowFallingProtection(player);

        CompoundTag persistent = player.getPersistentData();
        long gameTime = player.m_9236_().m_46467_();
        boolean hasFeather = hasValkyrieFeather(player);

        // An active flight takes priority over the cooldown and grant steps, and the early return
        // keeps them from running in the same tick.
        if (persistent.m_128471_(TAG_ACTIVE)) {
            handleActiveFlight(player, hasFeather, gameTime);
            return;
        }

        if (!hasFeather) {
            revokeTemporaryMayfly(player);
            sendHiddenHudIfNeeded(player);
            return;
        }

        int remainingCooldownTicks = getRemainingCooldownTicks(player, gameTime);
        if (remainingCooldownTicks > 0) {
            revokeTemporaryMayfly(player);
            sendCooldownHud(player, remainingCooldownTicks);
            return;
        }

        // Granting comes before the trigger check because isValkyrieFlightTriggered requires
        // TAG_GRANTED_MAYFLY, so it reads the abilities field again on every tick while the grant
        // holds.
        grantTemporaryMayfly(player);
        if (isValkyrieFlightTriggered(player)) {
            startFlight(player, gameTime);
            sendFlightHud(player, ValkyrieFeatherItem.getFlightDurationTicks());
        } else {
            sendHiddenHudIfNeeded(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        revokeTemporaryMayfly(player);
        // TAG_ACTIVE is kept, so a flight still running continues after login, while the
        // protection flag and the grant are dropped.
        player.getPersistentData().m_128473_(TAG_SLOW_FALLING_PROTECTION);
    }

    private static void handleActiveFlight(ServerPlayer player, boolean hasFeather, long gameTime) {
        CompoundTag persistent = player.getPersistentData();
        long flightEndTick = persistent.m_128454_(TAG_FLIGHT_END_TICK);

        // Losing the feather mid-flight still stores the cooldown and may add protection, but it
        // hides the HUD instead of showing the cooldown.
        if (!hasFeather) {
            finishFlight(player, gameTime, true, true);
            sendHiddenHudIfNeeded(player);
            return;
        }

        // Example: a start at tick 1000 with a duration of 200 stores 1200, tick 1001 shows 199
        // left, tick 1199 shows 1, and tick 1200 finishes and shows the full cooldown.
        if (gameTime >= flightEndTick) {
            finishFlight(player, gameTime, true, true);
            sendCooldownHud(player, ValkyrieFeatherItem.getCooldownTicks());
            return;
        }

        keepTemporaryMayfly(player);
        int remainingFlightTicks = Math.max(0, (int) (flightEndTick - gameTime));
        sendFlightHud(player, remainingFlightTicks);
    }

    private static void startFlight(ServerPlayer player, long gameTime) {
        CompoundTag persistent = player.getPersistentData();
        persistent.m_128379_(TAG_ACTIVE, true);
        persistent.m_128356_(TAG_FLIGHT_END_TICK, gameTime + ValkyrieFeatherItem.getFlightDurationTicks());
        // 开始飞行时清除残留的缓降保护。
        persistent.m_128473_(TAG_SLOW_FALLING_PROTECTION);
        // Goes through keepTemporaryMayfly, so a start without an existing grant still saves the
        // previous ability values first.
        keepTemporaryMayfly(player);
    }

    private static void finishFlight(ServerPlayer player, long gameTime, boolean startCooldown,
                                     boolean enableSlowFallingProtection) {
        CompoundTag persistent = player.getPersistentData();
        persistent.m_128473_(TAG_ACTIVE);
        persistent.m_128473_(TAG_FLIGHT_END_TICK);
        // Both callers here pass true; with false, any stored cooldown end is left unchanged.
        if (startCooldown) {
            persistent.m_128356_(TAG_COOLDOWN_END_TICK, gameTime + ValkyrieFeatherItem.getCooldownTicks());
        }
        // The previous ability values are restored before the protection check, so the flag set
        // during flight no longer holds.
        revokeTemporaryMayfly(player);

        if (enableSlowFallingProtection && !player.m_7500_() && !player.m_5833_()
                && !player.m_20096_()) {
            // 飞行结束时仍未落地才挂缓降保护。
            persistent.m_128379_(TAG_SLOW_FALLING_PROTECTION, true);
            applySlowFallingProtection(player);
        }
    }

    private static void handleSlowFallingProtection(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128471_(TAG_SLOW_FALLING_PROTECTION)) return;

        // Checked on every tick, so the protection ends as soon as either condition holds, even
        // partway through a fall.
        if (player.m_7500_() || player.m_5833_()) {
            persistent.m_128473_(TAG_SLOW_FALLING_PROTECTION);
            return;
        }
        if (player.m_20096_()) {
            persistent.m_128473_(TAG_SLOW_FALLING_PROTECTION);
            return;
        }

        // Each refresh lasts 20 ticks, so the effect never lapses while falling and may run up to
        // 20 ticks after the protection flag is cleared.
        applySlowFallingProtection(player);
    }

    private static void applySlowFallingProtection(ServerPlayer player) {
        // Amplifier 0, with ambient and visible set to false and the icon shown.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19591_,
                SLOW_FALLING_REFRESH_DURATION_TICKS,
                0,
                false,
                false,
                true
        ));
    }

    private static boolean isValkyrieFlightTriggered(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) return false;
        CompoundTag persistent = player.getPersistentData();
        return persistent.m_128471_(TAG_GRANTED_MAYFLY) && player.m_150110_().f_35935_;
    }

    private static void grantTemporaryMayfly(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) return;

        CompoundTag persistent = player.getPersistentData();
        Abilities abilities = player.m_150110_();

        // Previous values are saved only on the first grant; saving them again on later ticks
        // would record the granted value instead of the player's own.
        if (!persistent.m_128471_(TAG_GRANTED_MAYFLY)) {
            persistent.m_128379_(TAG_PREVIOUS_MAYFLY, abilities.f_35936_);
            persistent.m_128379_(TAG_PREVIOUS_FLYING, abilities.f_35935_);
            persistent.m_128379_(TAG_GRANTED_MAYFLY, true);
        }

        // The update is sent only when the field actually changes, not on every tick.
        if (!abilities.f_35936_) {
            abilities.f_35936_ = true;
            player.m_6885_();
        }
    }

    private static void keepTemporaryMayfly(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) return;
        // Logging out takes the grant back, so a flight resumed after logging in takes it again
        // and its end still revokes it.
        if (!player.getPersistentData().m_128471_(TAG_GRANTED_MAYFLY)) {
            grantTemporaryMayfly(player);
            return;
        }
        Abilities abilities = player.m_150110_();
        if (!abilities.f_35936_) {
            abilities.f_35936_ = true;
            player.m_6885_();
        }
    }

    private static void revokeTemporaryMayfly(ServerPlayer player) {
        // When either condition holds, the grant tags stay in place until a later call where
        // neither holds.
        if (player.m_7500_() || player.m_5833_()) return;

        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128471_(TAG_GRANTED_MAYFLY)) return;

        boolean previousMayfly = persistent.m_128471_(TAG_PREVIOUS_MAYFLY);
        boolean previousFlying = persistent.m_128471_(TAG_PREVIOUS_FLYING);
        Abilities abilities = player.m_150110_();

        abilities.f_35936_ = previousMayfly;
        // Flying is restored only if both saved values were true; for example, a saved mayfly of
        // false with a saved flying of true restores both as false.
        abilities.f_35935_ = previousMayfly && previousFlying;
        if (!previousMayfly) {
            abilities.f_35935_ = false;
        }
        player.m_6885_();

        persistent.m_128473_(TAG_GRANTED_MAYFLY);
        persistent.m_128473_(TAG_PREVIOUS_MAYFLY);
        persistent.m_128473_(TAG_PREVIOUS_FLYING);
    }

    private static int getRemainingCooldownTicks(ServerPlayer player, long gameTime) {
        CompoundTag persistent = player.getPersistentData();
        // A missing key means no cooldown, so the caller goes straight on to granting.
        if (!persistent.m_128441_(TAG_COOLDOWN_END_TICK)) return 0;

        long cooldownEndTick = persistent.m_128454_(TAG_COOLDOWN_END_TICK);
        long remainingTicks = cooldownEndTick - gameTime;
        if (remainingTicks <= 0) {
            // Removing the expired key lets later ticks take the early return above.
            persistent.m_128473_(TAG_COOLDOWN_END_TICK);
            return 0;
        }
        // The cast is safe only while the cooldown length fits in an int, and the clamp keeps the
        // result at 0 or above.
        return Math.max(0, (int) remainingTicks);
    }

    private static boolean hasValkyrieFeather(ServerPlayer player) {
        return !findValkyrieFeather(player).m_41619_();
    }

    /**
     * Inventory slots are searched first and the first match is returned; only then is the Curios
     * lookup tried, with ItemStack.f_41583_ returned when the item is in neither place.
     */
    private static ItemStack findValkyrieFeather(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_150930_(ModItems.VALKYRIE_FEATHER.get())) {
                return stack;
            }
        }

        return CuriosApi.getCuriosHelper()
                .findEquippedCurio(ModItems.VALKYRIE_FEATHER.get(), player)
                .map(slot -> slot.getRight())
                .orElse(ItemStack.f_41583_);
    }

    private static void sendFlightHud(ServerPlayer player, int remainingTicks) {
        sendHud(player, ClientboundValkyrieFeatherHudPacket.MODE_FLIGHT, remainingTicks, ValkyrieFeatherItem.getFlightDurationTicks());
    }

    private static void sendCooldownHud(ServerPlayer player, int remainingTicks) {
        sendHud(player, ClientboundValkyrieFeatherHudPacket.MODE_COOLDOWN, remainingTicks, ValkyrieFeatherItem.getCooldownTicks());
    }

    private static void sendHud(ServerPlayer player, int mode, int remainingTicks, int maxTicks) {
        // Marking the HUD as visible lets sendHiddenHudIfNeeded send exactly one hidden packet
        // later.
        player.getPersistentData().m_128379_(TAG_HUD_VISIBLE, true);
        ModNetworking.sendToPlayer(player, new ClientboundValkyrieFeatherHudPacket(mode, remainingTicks, maxTicks));
    }

    private static void sendHiddenHudIfNeeded(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        // When nothing is shown no packet is sent, so ticks without the feather send nothing after
        // the first hidden packet.
        if (!persistent.m_128471_(TAG_HUD_VISIBLE)) return;
        persistent.m_128473_(TAG_HUD_VISIBLE);
        ModNetworking.sendToPlayer(player, new ClientboundValkyrieFeatherHudPacket(ClientboundValkyrieFeatherHudPacket.MODE_HIDDEN, 0, 0));
    }
}
