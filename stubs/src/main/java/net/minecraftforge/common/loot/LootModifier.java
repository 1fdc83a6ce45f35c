// Stand-in for Forge 47's LootModifier: applies its conditions, then doApply. Its codec reads the
// "conditions" array; the stand-in host knows no condition type, so only an empty one decodes.
package net.minecraftforge.common.loot;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> RecordCodecBuilder<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        // A missing "conditions" key throws a NullPointerException here, whereas Forge's codec
        // reports a decode error.
        return RecordCodecBuilder.of(json -> {
            if (!json.getAsJsonArray("conditions").isEmpty()) {
                throw new IllegalArgumentException("Unknown loot condition in " + json);
            }
            return new LootItemCondition[0];
        });
    }

    @Nonnull
    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    @Nonnull
    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
