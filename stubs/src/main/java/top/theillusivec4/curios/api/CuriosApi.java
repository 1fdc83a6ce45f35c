// Stand-in for Curios' CuriosApi and its curios helper: one curio slot of each type per entity. A
// stack goes into a slot only where the item carries the slot's tag
// (data/curios/tags/items/<slot>.json) and the entity has the slot (data/<ns>/curios/entities/*.json).
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.ImmutableTriple;

public class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    public static CuriosHelper getCuriosHelper() {
        return HELPER;
    }

    public static class CuriosHelper {
        private final Map<LivingEntity, Map<String, ItemStack>> curios = new WeakHashMap<>();

        // Puts the stack (or EMPTY, to clear) into the entity's slot; false where it may not go.
        public boolean setEquippedCurio(LivingEntity entity, String slot, ItemStack stack) {
            if (!stack.m_41619_() && !(hasSlot(entity, slot) && hasTag(stack, slot))) {
                return false;
            }
            curios.computeIfAbsent(entity, key -> new LinkedHashMap<>()).put(slot, stack);
            return true;
        }

        public Optional<ImmutableTriple<String, Integer, ItemStack>> findEquippedCurio(Item item, LivingEntity entity) {
            return curios.getOrDefault(entity, Map.of()).entrySet().stream()
                    .filter(entry -> entry.getValue().m_150930_(item))
                    .findFirst()
                    .map(entry -> ImmutableTriple.of(entry.getKey(), 0, entry.getValue()));
        }

        private static boolean hasSlot(LivingEntity entity, String slot) {
            ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            return ResourceManager.find("data/*/curios/entities/*.json").stream().map(ResourceManager::readJson)
                    .filter(json -> json.getAsJsonArray("slots").contains(new JsonPrimitive(slot)))
                    .flatMap(json -> json.getAsJsonArray("entities").asList().stream())
                    .anyMatch(id -> type != null && type.equals(ResourceLocation.m_135820_(id.getAsString())));
        }

        private static boolean hasTag(ItemStack stack, String slot) {
            JsonPrimitive id = new JsonPrimitive(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())));
            return ResourceManager.find("data/curios/tags/items/" + slot + ".json").stream().map(ResourceManager::readJson)
                    .anyMatch(json -> json.getAsJsonArray("values").contains(id));
        }
    }
}
