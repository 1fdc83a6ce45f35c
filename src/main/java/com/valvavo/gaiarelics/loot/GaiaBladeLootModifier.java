/*
 * Adds extra drops when a living entity dies with kill tags left in its persistent data by the
 * blade event handlers. doApply first copies the non-empty vanilla drops, then runs the Gaia Blade
 * pass and the Echo Blade pass. Duplicates are taken from that copy, so items appended by a pass
 * are never duplicated. Each roll stores its own flag in the entity's persistent data before
 * rolling, so a later loot generation for the same entity cannot roll that bonus again. At most
 * one pass can add items, because the echo pass returns as soon as the Gaia Blade kill tag test
 * passes.
 */
package com.valvavo.gaiarelics.loot;

import com.valvavo.gaiarelics.config.GaiaRelicsConfig;
import com.valvavo.gaiarelics.event.GaiaBladeEvents;
import com.valvavo.gaiarelics.event.GaiaEchoBladeEvents;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

// 盖亚之刃/盖亚回响之刃的掉落修正器。
//
// 命中后只额外复制一份主怪掉落；额外掉落则会把配置项列表内的物品加入追加结果。
public class GaiaBladeLootModifier extends LootModifier {
    /**
     * Only the loot conditions from codecStart are encoded, so this modifier's JSON has no fields
     * of its own. codec() hands this instance to Forge.
     */
    public static final Codec<GaiaBladeLootModifier> CODEC =
            RecordCodecBuilder.create(instance -> codecStart(instance)
                    .apply(instance, GaiaBladeLootModifier::new));

    // 这三个 tag 标记对应的掉落判定是否已经结算过，防止重复掉落。
    private static final String TAG_GAIA_BLADE_MAIN_LOOT_ROLLED =
            "GaiaRelicsGaiaBladeMainLootRolled";
    /**
     * Only the Gaia Blade has a configured-drops flag, because the echo pass never rolls
     * configured drops.
     */
    private static final String TAG_GAIA_BLADE_CONFIG_LOOT_ROLLED =
            "GaiaRelicsGaiaBladeConfigLootRolled";
    private static final String TAG_GAIA_ECHO_BLADE_MAIN_LOOT_ROLLED =
            "GaiaRelicsGaiaEchoBladeMainLootRolled";

    public GaiaBladeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    // Forge 会把原版掉落列表传进来，这里以主怪掉落为基础追加额外结果。
    @Override
    @Nonnull
    protected ObjectArrayList<ItemStack> doApply(
            ObjectArrayList<ItemStack> generatedLoot,
            LootContext context
    ) {
        // Only living entities carry the persistent kill tags. Any other entity, or a missing one,
        // leaves the vanilla list unchanged.
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        if (entity instanceof LivingEntity killedEntity) {
            CompoundTag entityData = killedEntity.getPersistentData();
            // The copy is taken before either pass appends anything, so a duplicate always
            // reproduces only the vanilla drops.
            List<ItemStack> originalLoot = copyLoot(generatedLoot);
            RandomSource random = context.m_230907_();

            // The Gaia Blade pass requires the Gaia kill tag test to pass and the echo pass
            // requires it to fail. Calling both every time therefore never stacks their bonuses.
            applyGaiaBladeLoot(generatedLoot, context, entityData, originalLoot, random);
            applyGaiaEchoBladeLoot(generatedLoot, context, entityData, originalLoot, random);
        }

        // The incoming list is returned after being changed in place.
        return generatedLoot;
    }

    /**
     * Continues only when the kill tag test passes, a killer entry exists and getLootPlayer
     * resolves it to a server player. The stored chance then drives two independent rolls, one for
     * the duplicate and one for the configured drops.
     */
    private static void applyGaiaBladeLoot(
            ObjectArrayList<ItemStack> generatedLoot,
            LootContext context,
            CompoundTag entityData,
            List<ItemStack> originalLoot,
            RandomSource random
    ) {
        if (!entityData.m_128471_(GaiaBladeEvents.TAG_KILLED_BY_GAIA_BLADE)) {
            return;
        }

        if (!entityData.m_128403_(GaiaBladeEvents.TAG_GAIA_BLADE_KILLER)) {
            return;
        }

        UUID killerUuid = entityData.m_128342_(GaiaBladeEvents.TAG_GAIA_BLADE_KILLER);
        // A stored killer that cannot be matched to a ServerPlayer yields no bonus at all, even
        // though the kill tag is set.
        if (getLootPlayer(context, killerUuid) == null) {
            return;
        }

        // One stored value feeds both rolls. For example, a chance of 0.3 is checked once for the
        // duplicate and separately again for the configured drops.
        double bonusChance = entityData.m_128459_(GaiaBladeEvents.TAG_GAIA_BLADE_BONUS_CHANCE);

        rollMainLootDuplicateOnce(
                generatedLoot,
                entityData,
                originalLoot,
                random,
                bonusChance,
                TAG_GAIA_BLADE_MAIN_LOOT_ROLLED
        );

        rollConfiguredBonusDropsOnce(
                generatedLoot,
                entityData,
                random,
                bonusChance,
                TAG_GAIA_BLADE_CONFIG_LOOT_ROLLED
        );
    }

    // 盖亚回响之刃只按概率复制主怪掉落；被盖亚之刃击杀时跳过。
    private static void applyGaiaEchoBladeLoot(
            ObjectArrayList<ItemStack> generatedLoot,
            LootContext context,
            CompoundTag entityData,
            List<ItemStack> originalLoot,
            RandomSource random
    ) {
        if (entityData.m_128471_(GaiaBladeEvents.TAG_KILLED_BY_GAIA_BLADE)) {
            return;
        }

        if (!entityData.m_128471_(GaiaEchoBladeEvents.TAG_KILLED_BY_GAIA_ECHO_BLADE)) {
            return;
        }

        if (!entityData.m_128403_(GaiaEchoBladeEvents.TAG_GAIA_ECHO_BLADE_KILLER)) {
            return;
        }

        UUID killerUuid = entityData.m_128342_(GaiaEchoBladeEvents.TAG_GAIA_ECHO_BLADE_KILLER);
        if (getLootPlayer(context, killerUuid) == null) {
            return;
        }

        double lootChance = entityData.m_128459_(GaiaEchoBladeEvents.TAG_GAIA_ECHO_BLADE_LOOT_CHANCE);

        rollMainLootDuplicateOnce(
                generatedLoot,
                entityData,
                originalLoot,
                random,
                lootChance,
                TAG_GAIA_ECHO_BLADE_MAIN_LOOT_ROLLED
        );
    }

    /**
     * First tries the player read from the context parameter, accepting it only when its UUID
     * equals the stored killer. Otherwise it looks the UUID up through the context and returns
     * null when neither source gives a matching ServerPlayer.
     */
    private static ServerPlayer getLootPlayer(
            LootContext context,
            UUID killerUuid
    ) {
        Entity lastDamagePlayerEntity = context.m_78953_(LootContextParams.f_81456_);

        if (lastDamagePlayerEntity instanceof ServerPlayer player
                && player.m_20148_().equals(killerUuid)) {
            return player;
        }

        Player fallbackPlayer = context.m_78952_().m_46003_(killerUuid);

        // The UUID is compared again on the fallback result, and a Player that is not a
        // ServerPlayer is rejected.
        if (fallbackPlayer instanceof ServerPlayer serverPlayer
                && serverPlayer.m_20148_().equals(killerUuid)) {
            return serverPlayer;
        }

        return null;
    }

    private static List<ItemStack> copyLoot(ObjectArrayList<ItemStack> generatedLoot) {
        // 在任何概率判定前复制主怪掉落，追加的物品不会被再次复制。
        List<ItemStack> copiedLoot = new ArrayList<>();

        for (ItemStack stack : generatedLoot) {
            // Empty stacks are left out here, so a list holding only empty stacks gives an empty
            // copy, and the duplicate roll then does nothing.
            if (!stack.m_41619_()) {
                copiedLoot.add(stack.m_41777_());
            }
        }

        return copiedLoot;
    }

    private static void rollMainLootDuplicateOnce(
            ObjectArrayList<ItemStack> generatedLoot,
            CompoundTag entityData,
            List<ItemStack> originalLoot,
            RandomSource random,
            double chance,
            String rolledTag
    ) {
        // This returns before the flag is written, so a later loot generation that does have drops
        // can still roll the duplicate.
        if (originalLoot.isEmpty()) {
            return;
        }

        if (entityData.m_128471_(rolledTag)) {
            return;
        }

        // The flag is written before rolling, so a failed roll also counts and is never retried
        // for this entity.
        entityData.m_128379_(rolledTag, true);

        // A roll succeeds only when the random value is strictly below chance.
        if (random.m_188500_() >= chance) {
            return;
        }

        // Each stack is copied again as it is added, so the stored copy is not shared with the
        // output list.
        for (ItemStack stack : originalLoot) {
            if (!stack.m_41619_()) {
                generatedLoot.add(stack.m_41777_());
            }
        }
    }

    // 盖亚之刃通用掉落项从配置读取。
    private static void rollConfiguredBonusDropsOnce(
            ObjectArrayList<ItemStack> generatedLoot,
            CompoundTag entityData,
            RandomSource random,
            double chance,
            String rolledTag
    ) {
        // Unlike the duplicate roll, there is no empty-drops check here, so this flag is set even
        // when the vanilla drops were empty.
        if (entityData.m_128471_(rolledTag)) {
            return;
        }

        entityData.m_128379_(rolledTag, true);

        if (random.m_188500_() >= chance) {
            return;
        }

        // The config list is read at roll time, so edits apply to the next kill. Each valid entry
        // adds exactly one stack.
        for (String rawEntry : GaiaRelicsConfig.COMMON.gaiaBladeBonusDrops.get()) {
            Optional<DropEntry> optionalDropEntry = DropEntry.parse(rawEntry);
            if (optionalDropEntry.isEmpty()) {
                // 配置里写错一项不应该把整次掉落流程打断，跳过错误项即可。
                continue;
            }

            DropEntry dropEntry = optionalDropEntry.get();
            Item item = ForgeRegistries.ITEMS.getValue(dropEntry.itemId());
            // Ids that don't resolve to a usable item are skipped instead of adding a stack.
            if (item == null || item == Items.f_41852_) {
                continue;
            }

            // For example, an entry with counts 2 and 4 adds one stack whose size comes from
            // rollCount.
            generatedLoot.add(new ItemStack(item, dropEntry.rollCount(random)));
        }
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    // 通用掉落配置格式：命名空间ID,最小数量,最大数量
    private record DropEntry(ResourceLocation itemId, int minCount, int maxCount) {
        /**
         * For example, " minecraft:diamond , 1 , 3 " is trimmed and parsed. Entries with a min of
         * 0, a max below the min, or a non-numeric count all give empty.
         */
        private static Optional<DropEntry> parse(String rawEntry) {
            String[] parts = rawEntry.trim().split(",");
            // String.split drops trailing empty parts, so "a,1," has only two parts and is
            // rejected.
            if (parts.length != 3) {
                return Optional.empty();
            }

            // A null result here rejects the whole entry.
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
            } catch (NumberFormatException exception) {
                return Optional.empty();
            }
        }

        /**
         * Equal bounds return minCount without drawing a random value. Otherwise the bound is max
         * - min + 1; for min 2 and max 4 the bound is 3. Because min is at least 1, this
         * subtraction cannot overflow.
         */
        private int rollCount(RandomSource random) {
            if (minCount == maxCount) {
                return minCount;
            }

            return minCount + random.m_188503_(maxCount - minCount + 1);
        }
    }
}
