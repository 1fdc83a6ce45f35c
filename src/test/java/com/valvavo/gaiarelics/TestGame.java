package com.valvavo.gaiarelics;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The one load of the mod that all tests share, as the integrated client, in a scratch game dir.
 */
final class TestGame {
    static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("gaiarelics-test");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        ModLoader.load(Dist.CLIENT, GAME_DIR);
    }

    static Path configFile() {
        return GAME_DIR.resolve("config/gaiarelics-common.toml");
    }

    /** Loads the config again from the file, or from defaults when reset is true. */
    static void reloadConfig(boolean reset) throws IOException {
        if (reset) {
            Files.deleteIfExists(configFile());
        }
        ModConfig.loadAll(GAME_DIR.resolve("config"));
    }
}
