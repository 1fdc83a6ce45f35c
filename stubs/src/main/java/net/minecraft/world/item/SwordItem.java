// Stand-in for Minecraft 1.20.1's SwordItem; the stand-in host computes no attack attributes.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Tier tier, int attackDamageBonus, float attackSpeed, Properties properties) {
        super(properties);
    }
}
