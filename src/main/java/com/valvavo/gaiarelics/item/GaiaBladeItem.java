/*
 * Defines a sword that takes no durability loss and grows with kills: a kill counter and a
 * cooldown end tick live in the stack's NBT tag, and a level is derived from the kill count. The
 * level drives rarity, a cooldown length and a bonus-drop chance, each set by interpolating
 * between a level-1 value and a max-level value. Server-side helpers read
 * `GaiaRelicsConfig.COMMON`, while the tooltip reads the client's synced config. The tooltip
 * parses the configured bonus-drop list into icon entries and leaves a marker line for the client
 * to replace. Callers must use `setCooldown` to start a cooldown and
 * `getRemainingCooldownTicks`/`isOnCooldown` to check it against the current game time.
 */
package com.valvavo.gaiarelics.item;

import com.valvavo.gaiarelics.client.config.SyncedGaiaRelicsConfig;
import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.tooltip.GaiaBladeDropsTooltipComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class GaiaBladeItem extends SwordItem {
    public static final String TAG_GAIA_KILLS = "GaiaKills";
    public static final String TAG_COOLDOWN_END_TICK = "GaiaBladeCooldownEndTick";
    // 普通文本 tooltip 用这个标记占位，客户端再把它替换成真正的掉落图标行。
    public static final String DROPS_TOOLTIP_MARKER = "\u200b\u200b\u200bgaiarelics_gaia_drops_marker\u200b\u200b\u200b";

    /**
     * Parsed form of one configured drop line, `itemId,min,max`.
     */
    private record DropEntry(ResourceLocation itemId, int minCount, int maxCount) {
        /**
         * Returns empty for any malformed line, so one bad config entry is skipped instead of
         * breaking the whole list. For example, "ns:item,1,3" parses to counts 1..3, "ns:item,0,2"
         * is rejected because min must be at least 1, "ns:item,3,1" is rejected because max is
         * below min, and "ns:item,2" is rejected for having two fields.
         */
        private static Optional<DropEntry> parse(String raw) {
            String[] parts = raw.trim().split(",");
            if (parts.length != 3) {
                return Optional.empty();
            }

            // A null result means the id text was not accepted as a resource location.
            ResourceLocation itemId = ResourceLocation.m_135820_(parts[0].trim());
            if (itemId == null) {
                return Optional.empty();
            }

            try {
                int minCount = Integer.parseInt(parts[1].trim());
                int maxCount = Integer.parseInt(parts[2].trim());
                if (minCount <= 0 || maxCount < minCount) {
                    return Optional.empty();
                }
                return Optional.of(new DropEntry(itemId, minCount, maxCount));
            } catch (NumberFormatException ignored) {
                return Optional.empty();
            }
        }
    }

    // ===== 盖亚刀缺省值 =====
    public static final int MAX_LEVEL = 10;
    public static final int KILLS_PER_LEVEL = 10;
    public static final int LEVEL_1_COOLDOWN_SECONDS = 50;
    public static final int LEVEL_10_COOLDOWN_SECONDS = 5;
    /**
     * These default endpoints run from a 1% extra-drop chance at level 1 to a 100% chance at level
     * 10.
     */
    public static final double LEVEL_1_BONUS_DROP_CHANCE = 0.01D;
    public static final double LEVEL_10_BONUS_DROP_CHANCE = 1.0D;

    public GaiaBladeItem(Tier tier, int attackDamageBonus, float attackSpeed, Properties properties) {
        super(tier, attackDamageBonus, attackSpeed, properties);
    }

    // 盖亚刀的挖掘和武器生命值消耗都关闭，耐久表现为无限。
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

    // 盖亚刀的稀有度随当前等级提升，为 COMMON、UNCOMMON、RARE 和 EPIC。
    @Override
    public Rarity m_41460_(ItemStack stack) {
        // The level comes from the COMMON config, so with 10 kills per level, 55 kills gives level
        // 6 and RARE.
        int level = getGaiaLevel(stack);
        if (level >= 9) {
            return Rarity.EPIC;
        }
        if (level >= 6) {
            return Rarity.RARE;
        }
        if (level >= 3) {
            return Rarity.UNCOMMON;
        }
        return Rarity.COMMON;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // 未按住 Shift 时只显示一行折叠提示，避免默认鼠标悬停信息过长。
        if (!Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_blade.hold_shift")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        // The tooltip runs on the client, so levels and chances here use the synced config values
        // rather than `GaiaRelicsConfig.COMMON`, which the static helpers below read.
        int kills = getGaiaKills(stack);
        int maxLevel = SyncedGaiaRelicsConfig.getGaiaBladeMaxLevel();
        int gaiaLevel = getGaiaLevel(kills, maxLevel, SyncedGaiaRelicsConfig.getGaiaBladeKillsPerLevel());
        int killsToNextLevel = getKillsToNextLevel(kills, gaiaLevel, maxLevel, SyncedGaiaRelicsConfig.getGaiaBladeKillsPerLevel());
        int cooldownRemaining = getRemainingCooldownSeconds(level, stack);
        // 展示当前等级奖励概率，而不是泛用文本，方便玩家判断刀里的成长收益。
        String bonusDropChance = String.format(Locale.ROOT, "%.1f", getBonusDropChance(gaiaLevel, maxLevel, SyncedGaiaRelicsConfig.getGaiaBladeLevelOneBonusDropChance(), SyncedGaiaRelicsConfig.getGaiaBladeMaxLevelBonusDropChance()) * 100.0D);

        // 盖亚刀经验、冷却和额外掉落是同一把刀的核心成长数据，放在 tooltip 顶部便于快速阅读。
        tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_blade.level", gaiaLevel, maxLevel)
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_blade.kills", kills)
                .m_130940_(ChatFormatting.AQUA));
        // At max level the "kills to next level" line is omitted, matching `getKillsToNextLevel`
        // returning 0 there.
        if (gaiaLevel < maxLevel) {
            tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_blade.next_level", killsToNextLevel)
                    .m_130940_(ChatFormatting.GREEN));
        }
        if (cooldownRemaining > 0) {
            tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_blade.cooldown_not_ready", cooldownRemaining)
                    .m_130940_(ChatFormatting.RED));
        } else {
            tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_blade.cooldown_ready")
                    .m_130940_(ChatFormatting.GREEN));
        }
        tooltip.add(Component.m_237110_("tooltip.gaiarelics.gaia_blade.bonus_drop_chance", bonusDropChance)
                .m_130940_(ChatFormatting.LIGHT_PURPLE));

        List<GaiaBladeDropsTooltipComponent.Entry> entries = getConfiguredDropTooltipEntries();
        if (entries.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_blade.config_drops_empty")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            // 真正的图标行放在文字块下方，视觉上和其他 tooltip 信息分开阅读。
            tooltip.add(Component.m_237115_("tooltip.gaiarelics.gaia_blade.config_drops_header")
                    .m_130940_(ChatFormatting.GRAY));
            // The marker is only added when at least one entry survived parsing, so the client
            // never has to expand an empty icon row.
            tooltip.add(Component.m_237113_(DROPS_TOOLTIP_MARKER));
        }
    }

    /**
     * Builds one icon and a localized description per valid configured drop, keeping config order.
     * It drops entries that fail to parse, whose id is not in the item registry, or whose item
     * equals the `Items` constant checked here. It uses the "single" key when min equals max (for
     * example "x 2") and the "range" key otherwise (for example "x 1-3").
     */
    public static List<GaiaBladeDropsTooltipComponent.Entry> getConfiguredDropTooltipEntries() {
        List<GaiaBladeDropsTooltipComponent.Entry> entries = new ArrayList<>();
        for (String raw : SyncedGaiaRelicsConfig.getGaiaBladeBonusDrops()) {
            Optional<DropEntry> parsed = DropEntry.parse(raw);
            if (parsed.isEmpty()) {
                continue;
            }

            DropEntry entry = parsed.get();
            Item item = ForgeRegistries.ITEMS.getValue(entry.itemId());
            if (item == null || item == Items.f_41852_) {
                continue;
            }

            ItemStack iconStack = new ItemStack(item);
            Component description;
            if (entry.minCount() == entry.maxCount()) {
                description = Component.m_237110_("tooltip.gaiarelics.gaia_blade.config_drop_icon_entry.single",
                        item.m_41466_(), entry.minCount());
            } else {
                description = Component.m_237110_("tooltip.gaiarelics.gaia_blade.config_drop_icon_entry.range",
                        item.m_41466_(), entry.minCount(), entry.maxCount());
            }
            entries.add(new GaiaBladeDropsTooltipComponent.Entry(iconStack, description));
        }
        return entries;
    }

    // ====== 击杀与等级 ======

    public static int getGaiaKills(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return 0;
        }
        // A missing or negative stored count reads as 0.
        return Math.max(0, tag.m_128451_(TAG_GAIA_KILLS));
    }

    // 盖亚刀击杀数保存在 ItemStack NBT 中。
    public static int addGaiaKill(ItemStack stack) {
        // The tag is created if absent, so this always writes even to a fresh stack.
        CompoundTag tag = stack.m_41784_();
        // A negative stored value is clamped before incrementing, so a stored -5 becomes 1 rather
        // than -4.
        int newKills = Math.max(0, tag.m_128451_(TAG_GAIA_KILLS)) + 1;
        tag.m_128405_(TAG_GAIA_KILLS, newKills);
        return newKills;
    }

    public static int getGaiaLevel(ItemStack stack) {
        return getGaiaLevel(
                getGaiaKills(stack),
                GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.get(),
                GaiaRelicsConfig.COMMON.gaiaBladeKillsPerLevel.get()
        );
    }

    /**
     * Levels start at 1 and gain one per full `killsPerLevel` kills, capped at `maxLevel`. With 10
     * per level and a max of 10, 0 kills gives 1, 25 kills gives 3, and 200 kills gives 10.
     */
    private static int getGaiaLevel(int kills, int maxLevel, int killsPerLevel) {
        return Math.min(maxLevel, 1 + kills / killsPerLevel);
    }

    public static int getKillsToNextLevel(ItemStack stack) {
        int kills = getGaiaKills(stack);
        int level = getGaiaLevel(stack);
        // 满级则返回 0。
        return getKillsToNextLevel(
                kills,
                level,
                GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.get(),
                GaiaRelicsConfig.COMMON.gaiaBladeKillsPerLevel.get()
        );
    }

    /**
     * Level L is left at L*killsPerLevel kills, so at level 3 with 10 per level and 25 kills,
     * 30-25 = 5 remain. The `max(0, …)` covers counts already past the threshold, which can occur
     * when `level` comes from a different config than `kills`.
     */
    private static int getKillsToNextLevel(int kills, int level, int maxLevel, int killsPerLevel) {
        if (level >= maxLevel) {
            return 0;
        }
        int requiredKillsForNextLevel = level * killsPerLevel;
        return Math.max(0, requiredKillsForNextLevel - kills);
    }

    // ====== 冷却 ======

    public static int getCooldownSeconds(ItemStack stack) {
        int level = getGaiaLevel(stack);
        int maxLevel = GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.get();
        int levelOneCooldown = GaiaRelicsConfig.COMMON.gaiaBladeLevelOneCooldownSeconds.get();
        int maxLevelCooldown = GaiaRelicsConfig.COMMON.gaiaBladeMaxLevelCooldownSeconds.get();

        // 等级越高冷却越短，在 level 1 与 max level 的配置值之间线性插值。
        double progress = getLevelProgress(level, maxLevel);
        // Example: a level-1 cooldown of 50 and a max-level cooldown of 5 over 10 levels; at level
        // 4 the progress is 3/9, so 50 - 45*0.333 = 35 seconds.
        double cooldownSeconds = levelOneCooldown - (levelOneCooldown - maxLevelCooldown) * progress;
        return Math.max(0, (int) Math.round(cooldownSeconds));
    }

    public static int getCooldownTicks(ItemStack stack) {
        // 20 ticks per second, so 35 s becomes 700 ticks.
        return getCooldownSeconds(stack) * 20;
    }

    // ====== 额外掉落 ======

    public static double getBonusDropChance(ItemStack stack) {
        int level = getGaiaLevel(stack);
        return getBonusDropChance(
                level,
                GaiaRelicsConfig.COMMON.gaiaBladeMaxLevel.get(),
                GaiaRelicsConfig.COMMON.gaiaBladeLevelOneBonusDropChance.get(),
                GaiaRelicsConfig.COMMON.gaiaBladeMaxLevelBonusDropChance.get()
        );
    }

    private static double getBonusDropChance(int level, int maxLevel, double levelOneBonusDropChance, double maxLevelBonusDropChance) {
        double progress = getLevelProgress(level, maxLevel);
        // Same linear interpolation as the cooldown, but rising: with 0.01 and 1.0, level 4 gives
        // 0.01 + 0.99*(3/9) = 0.34.
        return levelOneBonusDropChance + (maxLevelBonusDropChance - levelOneBonusDropChance) * progress;
    }

    /**
     * Maps level 1 to 0.0 and `maxLevel` to 1.0.
     */
    private static double getLevelProgress(int level, int maxLevel) {
        // With a max level of 1 or less, there is no range to interpolate over, so the max-level
        // values apply at once.
        if (maxLevel <= 1) {
            return 1.0D;
        }
        return (level - 1.0D) / (maxLevel - 1.0D);
    }

    // ====== 冷却管理 ======

    public static void setCooldown(ItemStack stack, Level level) {
        CompoundTag tag = stack.m_41784_();
        // Stores an absolute game-time tick rather than a countdown, so nothing has to tick the
        // stack down. For example, at game time 1000 a 700-tick cooldown stores 1700.
        long cooldownEndTick = level.m_46467_() + getCooldownTicks(stack);
        tag.m_128356_(TAG_COOLDOWN_END_TICK, cooldownEndTick);
    }

    // 冷却以 GameTime 为基准保存；Level 为空时视为没有冷却。
    public static boolean isOnCooldown(@Nullable Level level, ItemStack stack) {
        return getRemainingCooldownTicks(level, stack) > 0;
    }

    public static int getRemainingCooldownSeconds(@Nullable Level level, ItemStack stack) {
        int remainingTicks = getRemainingCooldownTicks(level, stack);
        if (remainingTicks <= 0) {
            return 0;
        }
        // Any positive remainder shows as at least 1 second, so a blade with ticks left never
        // reads as "0 seconds" while still on cooldown.
        return Math.max(1, Mth.m_14167_(remainingTicks / 20.0F));
    }

    public static int getRemainingCooldownTicks(@Nullable Level level, ItemStack stack) {
        if (level == null) {
            return 0;
        }
        CompoundTag tag = stack.m_41783_();
        // A stack that has never had `setCooldown` called is ready.
        if (tag == null || !tag.m_128441_(TAG_COOLDOWN_END_TICK)) {
            return 0;
        }

        long cooldownEndTick = tag.m_128454_(TAG_COOLDOWN_END_TICK);
        // Once game time passes the stored end tick the difference goes negative and is clamped to
        // 0 below.
        long remainingTicks = cooldownEndTick - level.m_46467_();
        return Math.max(0, (int) remainingTicks);
    }
}
