// Stand-in for Minecraft 1.20.1's Language: en_us translations from every
// assets/<namespace>/lang/en_us.json on the classpath; a missing key reads as the key.
package net.minecraft.locale;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static Map<String, String> translations;

    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (Path file : ResourceManager.find("assets/*/lang/en_us.json")) {
                ResourceManager.readJson(file).entrySet()
                        .forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        return translations.getOrDefault(key, key);
    }
}
