/*
 * On the server, a hit from a player holding the Gaia Blade on a configured Gaia target is turned
 * into a finishing blow. The LivingHurtEvent handler runs at lowest priority, so it acts after
 * other listeners. It checks the target, attacker, held item and cooldown, then counts a kill on
 * the blade and records the killer's UUID and the blade's bonus chance in the target's persistent
 * data. It then drops the target to 1 health under a large hit. Reflection sets Botania-named
 * fields on the target's class chain when they exist and does nothing otherwise.
 */
package com.valvavo.gaiarelics.event;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.item.GaiaBladeItem;
import com.valvavo.gaiarelics.registry.ModItems;

import java.lang.reflect.Field;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GaiaBladeEvents {

    /**
     * GaiaEchoBladeEvents reads TAG_KILLED_BY_GAIA_BLADE at death to leave Echo untouched after a
     * Gaia Blade finish.
     */
    public static final String TAG_KILLED_BY_GAIA_BLADE = "GaiaRelicsKilledByGaiaBlade";
    public static final String TAG_GAIA_BLADE_KILLER = "GaiaRelicsGaiaBladeKiller";
    public static final String TAG_GAIA_BLADE_BONUS_CHANCE = "GaiaRelicsGaiaBladeBonusChance";

    private static final String BOTANIA_TRUE_KILLER_FIELD = "trueKiller";
    private static final String BOTANIA_MOB_SPAWN_TICKS_FIELD = "mobSpawnTicks";

    private static final float FINISH_HEALTH = 1.0F;
    private static final float FINISH_DAMAGE = 32.0F;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();

        if (target.m_9236_().m_5776_()) {
            return;
        }

        if (!isConfiguredTarget(target)) {
            return;
        }

        if (target.m_21224_()) {
            return;
        }

        Player player = getAttackingPlayer(event.getSource());

        if (player == null) {
            return;
        }

        ItemStack gaiaBlade = player.m_21205_();

        if (!gaiaBlade.m_150930_(ModItems.GAIA_BLADE.get())) {
            return;
        }

        // A blade on cooldown leaves the hit unchanged, so the kill count, marks and forced finish
        // below happen at most once per cooldown window.
        if (GaiaBladeItem.isOnCooldown(target.m_9236_(), gaiaBlade)) {
            return;
        }

        // The kill is added before the chance is read, so the stored chance reflects the blade's
        // state after this kill.
        GaiaBladeItem.addGaiaKill(gaiaBlade);

        double bonusDropChance = GaiaBladeItem.getBonusDropChance(gaiaBlade);

        // The marks live on the target entity itself, so handlers that run at its death can read
        // them without any other link to this hit.
        CompoundTag targetData = target.getPersistentData();

        targetData.m_128379_(TAG_KILLED_BY_GAIA_BLADE, true);
        targetData.m_128362_(TAG_GAIA_BLADE_KILLER, player.m_20148_());
        targetData.m_128347_(TAG_GAIA_BLADE_BONUS_CHANCE, bonusDropChance);

        target.m_6598_(player);
        setBotaniaTrueKillerIfPossible(target, player);
        clearBotaniaMobSpawnTicksIfPossible(target);

        // The cooldown is set in two places: on the stack against the level, which isOnCooldown
        // checks on later hits, and in the player's item cooldowns, for the tick count from
        // getCooldownTicks.
        GaiaBladeItem.setCooldown(gaiaBlade, target.m_9236_());
        player.m_36335_().m_41524_(ModItems.GAIA_BLADE.get(), GaiaBladeItem.getCooldownTicks(gaiaBlade));

        target.m_7911_(0.0F);
        target.m_21153_(FINISH_HEALTH);

        // Health was already forced to FINISH_HEALTH, and this replaces whatever amount earlier
        // listeners set, leaving a 32-point hit against 1 health.
        event.setAmount(FINISH_DAMAGE);
    }

    /**
     * Compares the target's registry id string with each configured id after trimming, so "
     * botania:doppleganger " still matches. A type with no registry key is rejected.
     */
    private static boolean isConfiguredTarget(LivingEntity entity) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

        if (entityId == null) {
            return false;
        }

        String entityIdString = entityId.toString();

        for (String configuredId : GaiaRelicsConfig.COMMON.gaiaEntityIds.get()) {
            if (entityIdString.equals(configuredId.trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only a Player returned by the source's m_7639_ counts; any other entity, or null, gives
     * null.
     */
    private static Player getAttackingPlayer(DamageSource damageSource) {
        Entity attacker = damageSource.m_7639_();

        if (attacker instanceof Player player) {
            return player;
        }

        return null;
    }

    private static void setBotaniaTrueKillerIfPossible(LivingEntity entity, Player player) {
        /*
         * 通过反射沿实体类的继承链查找 trueKiller 字段，
         * 找到了就设置，没找到就跳过。
         */
        Field field = findField(entity.getClass(), BOTANIA_TRUE_KILLER_FIELD);

        // findField returns null when no class below Object declares the name, and such targets
        // are left alone.
        if (field == null) {
            return;
        }

        try {
            field.setAccessible(true);
            field.set(entity, player);
        } catch (ReflectiveOperationException ignored) {
            // 反射失败就跳过。
        }
    }

    private static void clearBotaniaMobSpawnTicksIfPossible(LivingEntity entity) {
        /*
         * 这里只处理名为 mobSpawnTicks 的 int 字段；
         * 如果不存在，就什么都不做。
         */
        Field field = findField(entity.getClass(), BOTANIA_MOB_SPAWN_TICKS_FIELD);

        if (field == null) {
            return;
        }

        try {
            field.setAccessible(true);

            // A field with this name but another type is left unchanged.
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.setInt(entity, 0);
            }
        } catch (ReflectiveOperationException ignored) {
            // 同上，反射失败就跳过。
        }
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first field
     * declared with the name. Inherited fields are found, a subclass field with the same name
     * wins, and Object itself is not searched.
     */
    private static Field findField(Class<?> startClass, String fieldName) {
        Class<?> currentClass = startClass;

        while (currentClass != null && currentClass != Object.class) {
            try {
                return currentClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
                currentClass = currentClass.getSuperclass();
            }
        }

        return null;
    }
}
