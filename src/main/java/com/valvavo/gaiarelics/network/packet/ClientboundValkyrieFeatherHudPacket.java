/*
 * Sends the Valkyrie feather HUD state from server to client as three ints and hands it to
 * ValkyrieFeatherHudClientData in queued work. encode and decode must keep the same order: mode,
 * remaining ticks, max ticks.
 */
package com.valvavo.gaiarelics.network.packet;

import com.valvavo.gaiarelics.client.hud.ValkyrieFeatherHudClientData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// 服务器只同步 HUD 的模式与剩余/最大刻数，客户端 HUD 只负责渲染。
public record ClientboundValkyrieFeatherHudPacket(
        int mode,
        int remainingTicks,
        int maxTicks
) {
    /**
     * Values intended for mode. The record itself does not check mode against them.
     */
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_FLIGHT = 1;
    public static final int MODE_COOLDOWN = 2;

    public static void encode(
            ClientboundValkyrieFeatherHudPacket message,
            FriendlyByteBuf buffer
    ) {
        buffer.writeInt(message.mode);
        buffer.writeInt(message.remainingTicks);
        buffer.writeInt(message.maxTicks);
    }

    public static ClientboundValkyrieFeatherHudPacket decode(
            FriendlyByteBuf buffer
    ) {
        // Java evaluates arguments left to right, so the three reads fill mode, remainingTicks and
        // maxTicks in encode's order.
        return new ClientboundValkyrieFeatherHudPacket(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public static void handle(
            ClientboundValkyrieFeatherHudPacket message,
            Supplier<NetworkEvent.Context> contextSupplier
    ) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> ValkyrieFeatherHudClientData.set(
                message.mode,
                message.remainingTicks,
                message.maxTicks
        ));
        // The packet is marked handled without waiting for the queued HUD update.
        context.setPacketHandled(true);
    }
}
