// Stand-in for Forge 47's mod loader, once per JVM: registers the game's own entries (and Botania's
// Gaia Guardian), reads META-INF/mods.toml, registers the static @SubscribeEvent methods of each
// @Mod.EventBusSubscriber class in the same classpath root on the mod or game bus (client ones only
// on the client), constructs the @Mod class, loads the configs from <game dir>/config, fires the
// register events, and on the client starts Minecraft and fires the client registration events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import vazkii.botania.common.entity.GaiaGuardianEntity;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Dist dist, Path gameDir) {
        if (loaded) {
            return;
        }
        loaded = true;
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "air"), Items.f_41852_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "diamond"), Items.DIAMOND);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), EntityType.PLAYER);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), EntityType.ZOMBIE);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("botania", "doppleganger"), GaiaGuardianEntity.TYPE);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            List<String> modIds = new TomlParser().parse(modsToml).<List<Config>>get("mods").stream()
                    .map(mod -> mod.<String>get("modId")).toList();
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> mods = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader());
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // A subscriber that names no modid is skipped here; Forge registers it for the
                    // mod that contains it.
                    if (subscriber != null && modIds.contains(subscriber.modid()) && List.of(subscriber.value()).contains(dist)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                    if (type.isAnnotationPresent(Mod.class) && modIds.contains(type.getAnnotation(Mod.class).value())) {
                        mods.add(type);
                    }
                }
            }
            for (Class<?> mod : mods) {
                mod.getConstructor().newInstance();
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot load the mods", exception);
        }

        // Every config, server ones included, is read from <game dir>/config at load; Forge reads
        // server configs from each world's serverconfig folder when that world starts.
        ModConfig.loadAll(gameDir.resolve("config"));
        ForgeRegistries.LOAD_ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        if (dist == Dist.CLIENT) {
            Minecraft.start();
            modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
            // Only the item colour event fires here; Forge also fires the block one.
            modBus.post(new RegisterColorHandlersEvent.Item(Minecraft.m_91087_().itemColors));
        }
    }
}
