// Stand-in for Minecraft 1.20.1's LootContextParams: THIS_ENTITY and LAST_DAMAGE_PLAYER.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * These keys carry no name, whereas the game names each one by a resource location.
 */
public class LootContextParams {
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>();
    public static final LootContextParam<Player> f_81456_ = new LootContextParam<>();
}
