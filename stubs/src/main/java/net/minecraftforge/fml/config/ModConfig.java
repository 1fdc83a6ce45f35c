// Stand-in for Forge 47's ModConfig and its tracker: each registered spec is loaded from
// <config dir>/<file name>.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    public static final List<ModConfig> CONFIGS = new ArrayList<>();

    public static void loadAll(Path configDir) {
        CONFIGS.forEach(config -> config.spec.load(configDir.resolve(config.fileName)));
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
