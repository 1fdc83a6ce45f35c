// Stand-in for Minecraft 1.20.1's EntityType; it also holds the type's drop list, in place of a
// loot table.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>();

    private final List<ItemStack> drops;

    public EntityType(ItemStack... drops) {
        this.drops = List.of(drops);
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
