// Stand-in for Minecraft 1.20.1's LivingEntity: health, absorption, effects, and hurt() as the game
// runs it with Forge: LivingHurtEvent, damage from absorption then health, and at zero health
// LivingDeathEvent and the drops.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20.0F;
    private float absorption;
    @Nullable
    private Player lastHurtByPlayer;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * No armor, enchantment or invulnerability-tick reduction is applied here, while Minecraft's
     * hurt lowers or skips damage by these before absorption and health.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (m_21224_()) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        float damage = Math.max(0.0F, event.getAmount() - absorption);
        absorption = Math.max(0.0F, absorption - event.getAmount());
        health = Math.max(0.0F, health - damage);
        if (m_21224_()) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            if (m_9236_() instanceof ServerLevel level) {
                level.dropLoot(this, lastHurtByPlayer);
            }
        }
        return true;
    }

    public float getHealth() {
        return health;
    }

    /**
     * Stores the value as given, while Minecraft's setHealth clamps it between zero and the
     * maximum health.
     */
    public void m_21153_(float health) {
        this.health = health;
    }

    public void m_7911_(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public void m_6598_(@Nullable Player player) {
        lastHurtByPlayer = player;
    }

    @Nullable
    public Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    public ItemStack m_21205_() {
        return ItemStack.f_41583_;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
