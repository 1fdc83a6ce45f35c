// Stand-in for Minecraft 1.20.1's ServerLevel and the server around it: players log in and out, a
// tick advances game time and ticks each player, and a death's drops pass through the global loot
// modifiers loaded at start and stay on the level to read.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    public final List<ItemStack> drops = new ArrayList<>();
    private final List<IGlobalLootModifier> lootModifiers = LootModifierManager.load();
    private final RandomSource random = RandomSource.create();

    // On the integrated client, starting the server loads the client's level too.
    public ServerLevel() {
        super(false);
        if (Minecraft.m_91087_() != null) {
            Minecraft.m_91087_().f_91073_ = new Level(true);
        }
    }

    public void login(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
    }

    public void tick() {
        gameTime++;
        if (Minecraft.m_91087_() != null) {
            Minecraft.m_91087_().f_91073_.setGameTime(gameTime);
        }
        // Only the two player tick events, effects and m_36335_ run each tick; the game also ticks
        // entities, blocks and weather.
        for (Player player : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tickEffects();
            player.m_36335_().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /**
     * Drops here come from the entity type's fixed list rather than a loot table, and they are
     * kept in drops instead of spawning as item entities.
     */
    public void dropLoot(LivingEntity entity, @Nullable Player lastHurtByPlayer) {
        Map<LootContextParam<?>, Object> params = new HashMap<>();
        params.put(LootContextParams.f_81455_, entity);
        if (lastHurtByPlayer != null) {
            params.put(LootContextParams.f_81456_, lastHurtByPlayer);
        }
        LootContext context = new LootContext(this, random, params);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (ItemStack stack : entity.m_6095_().getDrops()) {
            loot.add(stack.m_41777_());
        }
        for (IGlobalLootModifier modifier : lootModifiers) {
            loot = modifier.apply(loot, context);
        }
        drops.addAll(loot);
    }
}
