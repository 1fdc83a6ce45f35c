/*
 * Tracks Echo on the Gaia Echo Blade across hits on, and deaths of, configured Gaia targets on the
 * server. Each qualifying hit adds one Echo and marks the target with the hitter's UUID and the
 * blade's current main-loot bonus chance. It does not change the damage. At death, Echo on the
 * killer's main-hand blade is reset only when the target carries this blade's mark, has no Gaia
 * Blade mark, and was killed by the recorded player.
 */
package com.valvavo.gaiarelics.event;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.item.GaiaEchoBladeItem;
import com.valvavo.gaiarelics.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = GaiaRelics.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GaiaEchoBladeEvents {

    public static final String TAG_KILLED_BY_GAIA_ECHO_BLADE = "GaiaRelicsKilledByGaiaEchoBlade";
    public static final String TAG_GAIA_ECHO_BLADE_KILLER = "GaiaRelicsGaiaEchoBladeKiller";
    /**
     * Holds the chance from the most recent qualifying hit, since each hit overwrites it.
     */
    public static final String TAG_GAIA_ECHO_BLADE_LOOT_CHANCE = "GaiaRelicsGaiaEchoBladeLootChance";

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

        ItemStack echoBlade = player.m_21205_();

        if (!echoBlade.m_150930_(ModItems.GAIA_ECHO_BLADE.get())) {
            return;
        }

        // Echo grows per qualifying hit, not per kill, so a target that takes ten hits adds ten.
        GaiaEchoBladeItem.addEcho(echoBlade, 1);

        CompoundTag targetData = target.getPersistentData();

        targetData.m_128379_(TAG_KILLED_BY_GAIA_ECHO_BLADE, true);
        targetData.m_128362_(TAG_GAIA_ECHO_BLADE_KILLER, player.m_20148_());
        // The chance is read after addEcho, so it includes the Echo gained from this hit.
        targetData.m_128347_(
                TAG_GAIA_ECHO_BLADE_LOOT_CHANCE,
                GaiaEchoBladeItem.getMainLootBonusChance(echoBlade)
        );

        target.m_6598_(player);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killedEntity = event.getEntity();

        if (killedEntity.m_9236_().m_5776_()) {
            return;
        }

        if (!isConfiguredTarget(killedEntity)) {
            return;
        }

        CompoundTag entityData = killedEntity.getPersistentData();

        // When the Gaia Blade finished the target, the echo is not reset.
        if (entityData.m_128471_(GaiaBladeEvents.TAG_KILLED_BY_GAIA_BLADE)) {
            return;
        }

        if (!entityData.m_128471_(TAG_KILLED_BY_GAIA_ECHO_BLADE)) {
            return;
        }

        // A mark with no stored killer entry is ignored, which also guards the UUID read below.
        if (!entityData.m_128403_(TAG_GAIA_ECHO_BLADE_KILLER)) {
            return;
        }

        Player player = getAttackingPlayer(event.getSource());

        if (player == null) {
            return;
        }

        // The recorded hitter must be the player credited with this death; a death credited to
        // another player, or to no player, keeps the Echo.
        if (!player.m_20148_().equals(entityData.m_128342_(TAG_GAIA_ECHO_BLADE_KILLER))) {
            return;
        }

        ItemStack mainHandStack = player.m_21205_();

        if (!mainHandStack.m_150930_(ModItems.GAIA_ECHO_BLADE.get())) {
            return;
        }

        // Only the stack in the killer's main hand at death is reset; a blade switched out before
        // the final blow keeps its Echo.
        GaiaEchoBladeItem.resetEcho(mainHandStack);
    }

    /**
     * Resets the first Gaia Echo Blade with positive Echo in slot order, then stops; stacks with
     * zero Echo are skipped.
     */
    private static void resetEchoBladeInInventory(Player player) {
        Inventory inventory = player.m_150109_();

        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);

            if (!stack.m_150930_(ModItems.GAIA_ECHO_BLADE.get())) {
                continue;
            }

            if (GaiaEchoBladeItem.getEcho(stack) <= 0) {
                continue;
            }

            GaiaEchoBladeItem.resetEcho(stack);
            return;
        }
    }

    /**
     * Same trimmed id match as in GaiaBladeEvents, so both handlers recognize the same targets.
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

    private static Player getAttackingPlayer(DamageSource damageSource) {
        Entity attacker = damageSource.m_7639_();

        if (attacker instanceof Player player) {
            return player;
        }

        return null;
    }
}
