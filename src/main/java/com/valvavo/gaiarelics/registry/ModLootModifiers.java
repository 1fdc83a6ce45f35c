/*
 * Registers the codec of GaiaBladeLootModifier as a global loot modifier serializer named
 * "gaia_blade_bonus_drops" in the mod's namespace, the type that loot modifier data files refer
 * to. The supplier returns the existing static CODEC, so every lookup yields that one instance;
 * register must receive the mod event bus.
 */
package com.valvavo.gaiarelics.registry;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.loot.GaiaBladeLootModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, GaiaRelics.MOD_ID);

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> GAIA_BLADE_BONUS_DROPS =
            LOOT_MODIFIER_SERIALIZERS.register("gaia_blade_bonus_drops", () -> GaiaBladeLootModifier.CODEC);

    public static void register(IEventBus eventBus) {
        LOOT_MODIFIER_SERIALIZERS.register(eventBus);
    }
}
