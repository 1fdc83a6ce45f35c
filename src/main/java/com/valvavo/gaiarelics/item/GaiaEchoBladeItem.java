/*
 * Defines a sword that takes no durability loss and stores an "echo" counter in its stack NBT. The
 * counter is clamped to a configured maximum and can be raised with `addEcho` or cleared with
 * `resetEcho`. Each full block of echo adds a fixed percent to a main-loot bonus chance, capped at
 * 100%. Rarity steps up at fixed echo thresholds. The tooltip uses the client's synced config,
 * while the static helpers read `GaiaRelicsConfig.COMMON`.
 */
package com.valvavo.gaiarelics.item;

import com.valvavo.gaiarelics.client.config.SyncedGaiaRelicsConfig;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class GaiaEchoBladeItem extends SwordItem {
    public static final String TAG_ECHO = "GaiaEcho";
    public static final int MAX_ECHO = 100;
    public static final int ECHO_PER_LOOT_STEP = 10;
    public static final int LOOT_CHANCE_PER_STEP = 10;

    public GaiaEchoBladeItem(Tier tier, int attackDamageBonus, float attackSpeed, Properties properties) {
        super(tier, attackDamageBonus, attackSpeed, properties);
    }

    // 回响刀不消耗耐久。
    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return true;
    }

    @Override
    public Rarity m_41460_(ItemStack stack) {
        // The thresholds are fixed numbers, so if the configured max echo is below 90, EPIC cannot
        // be reached.
        int echo = getEcho(stack);
        if (echo >= 90) {
            return Rarity.EPIC;
        }
        if (echo >= 60) {
            return Rarity.RARE;
        }
        if (echo >= 30) {
            return Rarity.UNCOMMON;
        }
        return Rarity.COMMON;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (!Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_echo_blade.hold_shift")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        int maxEcho = SyncedGaiaRelicsConfig.getGaiaEchoBladeMaxEcho();
        // This passes the synced max so the tooltip clamps against the same limit it displays.
        int echo = getEcho(stack, maxEcho);
        int lootChance = getMainLootBonusChancePercent(
                echo,
                SyncedGaiaRelicsConfig.getGaiaEchoBladeEchoPerLootStep(),
                SyncedGaiaRelicsConfig.getGaiaEchoBladeLootChancePerStep()
        );
        tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_echo_blade.echo", echo, maxEcho)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_echo_blade.loot_bonus", lootChance)
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_echo_blade.reset")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    public static int getEcho(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return 0;
        }
        // Clamps the stored value into [0, configured max], so a stale value above a lowered max
        // reads as the new max.
        return Math.max(0, Math.min(GaiaRelicsConfig.COMMON.gaiaEchoBladeMaxEcho.get(), tag.m_128451_(TAG_ECHO)));
    }

    private static int getEcho(ItemStack stack, int maxEcho) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return 0;
        }
        return Math.max(0, Math.min(maxEcho, tag.m_128451_(TAG_ECHO)));
    }

    public static int addEcho(ItemStack stack, int amount) {
        CompoundTag tag = stack.m_41784_();
        // Negative amounts count as 0, and the total is capped. With a max of 100, an echo of 95
        // plus 10 stores 100.
        int echo = Math.min(GaiaRelicsConfig.COMMON.gaiaEchoBladeMaxEcho.get(), getEcho(stack) + Math.max(0, amount));
        tag.m_128405_(TAG_ECHO, echo);
        return echo;
    }

    public static void resetEcho(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // Writes an explicit 0, creating the tag if the stack had none.
        tag.m_128405_(TAG_ECHO, 0);
    }

    public static int getMainLootBonusChancePercent(ItemStack stack) {
        return getMainLootBonusChancePercent(
                getEcho(stack),
                GaiaRelicsConfig.COMMON.gaiaEchoBladeEchoPerLootStep.get(),
                GaiaRelicsConfig.COMMON.gaiaEchoBladeLootChancePerStep.get()
        );
    }

    /**
     * Only full steps count. With 10 echo per step and 10% per step, an echo of 35 gives 3 steps
     * and 30%, and an echo of 100 also caps at 100%.
     */
    private static int getMainLootBonusChancePercent(int echo, int echoPerLootStep, int lootChancePerStep) {
        int steps = echo / echoPerLootStep;
        return Math.min(100, steps * lootChancePerStep);
    }

    public static double getMainLootBonusChance(ItemStack stack) {
        // Converts the percent to a fraction, so 30 becomes 0.30.
        return getMainLootBonusChancePercent(stack) / 100.0D;
    }
}
