// Stand-in for Minecraft 1.20.1's Item (with Forge's isDamageable): the members the mod calls and
// overrides. Its description id comes from its registry name.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Rarity rarity;

    public Item(Properties properties) {
        this.rarity = properties.rarity;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public Component m_41466_() {
        return Component.m_237115_(getDescriptionId());
    }

    /**
     * Returns the rarity as set whether or not the stack is enchanted, while Minecraft raises an
     * enchanted common or uncommon item to rare and a rare one to epic.
     */
    public Rarity m_41460_(ItemStack stack) {
        return rarity;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    // Stand-in items have no durability.
    public boolean m_41465_() {
        return false;
    }

    public boolean isDamageable(ItemStack stack) {
        return m_41465_();
    }

    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        private Rarity rarity = Rarity.COMMON;

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        // Stack size and fire resistance: nothing in the stand-in host reads them.
        public Properties m_41487_(int maxStackSize) {
            return this;
        }

        public Properties m_41486_() {
            return this;
        }
    }
}
