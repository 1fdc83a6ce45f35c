// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect that lasts a number of ticks.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect getEffect() {
        return effect;
    }

    // One tick passes; true while the effect lasts.
    public boolean tick() {
        return --duration > 0;
    }
}
