package com.valvavo.gaiarelics;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The one load of the mod that all tests share, as the integrated client in a scratch game dir,
 * and the host's hands: logging in, holding items, drawing tooltips.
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

    /** Default config, shift released, GUI shown. */
    static void reset() throws IOException {
        reloadConfig(true);
        Screen.shiftDown = false;
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
    }

    static ServerPlayer login(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.login(player);
        return player;
    }

    static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("gaiarelics", name));
    }

    static ItemStack hold(Player player, String name) {
        ItemStack stack = new ItemStack(item(name));
        player.m_150109_().setItem(player.m_150109_().selected, stack);
        return stack;
    }

    static List<String> drawTooltip(ItemStack stack) {
        GuiGraphics guiGraphics = new GuiGraphics();
        guiGraphics.renderTooltip(Minecraft.m_91087_().f_91062_, stack, 0, 0);
        return guiGraphics.getDrawn();
    }
}
