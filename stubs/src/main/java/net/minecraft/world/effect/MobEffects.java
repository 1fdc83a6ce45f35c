// Stand-in for Minecraft 1.20.1's MobEffects: slow falling.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19591_ = new MobEffect();
}
