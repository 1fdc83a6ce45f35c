// Stand-in for Forge 47's LootModifierManager: reads data/forge/loot_modifiers/global_loot_modifiers.json,
// then each listed data/<namespace>/loot_modifiers/<path>.json, decoded by the codec registered
// under its "type".
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistries;

public class LootModifierManager {
    public static List<IGlobalLootModifier> load() {
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        // Every list found is appended to the result, but the list's "replace" flag is ignored
        // here, which Forge honours.
        for (Path list : ResourceManager.find("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            for (JsonElement entry : ResourceManager.readJson(list).getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.m_135820_(entry.getAsString());
                // A missing file or an unregistered type throws here, where Forge logs the entry
                // and skips it.
                JsonObject json = ResourceManager.readJson(ResourceManager
                        .find("data/" + id.namespace() + "/loot_modifiers/" + id.path() + ".json").get(0));
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .getValue(ResourceLocation.m_135820_(json.get("type").getAsString()));
                modifiers.add(codec.decode(json));
            }
        }
        return modifiers;
    }
}
