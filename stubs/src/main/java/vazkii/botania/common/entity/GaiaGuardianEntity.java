// Stand-in for Botania's Gaia Guardian (botania:doppleganger): a living entity with the two fields
// that decide who is credited with the kill and when it next summons mobs. It drops two diamonds.
package vazkii.botania.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class GaiaGuardianEntity extends LivingEntity {
    public static final EntityType<GaiaGuardianEntity> TYPE = new EntityType<>(new ItemStack(Items.DIAMOND, 2));

    private Player trueKiller;
    private int mobSpawnTicks = 100;

    public GaiaGuardianEntity(Level level) {
        super(TYPE, level);
    }
}
