// Stand-in for Minecraft 1.20.1's LootContextParam: a typed key of a loot context.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
