// Stand-in for Minecraft's client start, as the example: loads the mod as the integrated client in
// a scratch game dir and plays a brief session, printing what comes back.
package net.minecraft.client.main;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import vazkii.botania.common.entity.GaiaGuardianEntity;

public class Main {
    /**
     * Unlike the game's launcher, this ignores the arguments and starts no window or game loop.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, Files.createTempDirectory("gaiarelics-game"));
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        level.login(player);
        player.m_150109_().setItem(0, new ItemStack(item("gaia_blade")));
        player.m_150109_().setItem(1, new ItemStack(item("gaia_echo_blade")));

        GaiaGuardianEntity guardian = new GaiaGuardianEntity(level);
        guardian.hurt(new DamageSource(player), 1.0F);
        System.out.println("Gaia Blade strike: guardian dead " + guardian.m_21224_() + ", drops " + level.drops);

        player.m_150109_().selected = 1;
        GaiaGuardianEntity second = new GaiaGuardianEntity(level);
        second.hurt(new DamageSource(player), 1.0F);
        System.out.println("Echo Blade hit: guardian health " + second.getHealth());

        CuriosApi.getCuriosHelper().setEquippedCurio(player, "charm", new ItemStack(item("valkyrie_feather")));
        level.tick();
        player.m_150110_().f_35935_ = true;
        player.setOnGround(false);
        for (int tick = 0; tick < 100; tick++) {
            level.tick();
        }
        System.out.println("Feather flight: may fly " + player.m_150110_().f_35936_ + ", HUD:");
        Minecraft.m_91087_().renderGui().getDrawn().forEach(line -> System.out.println("  " + line));

        Screen.shiftDown = true;
        for (int slot = 0; slot < 2; slot++) {
            GuiGraphics tooltip = new GuiGraphics();
            tooltip.renderTooltip(Minecraft.m_91087_().f_91062_, player.m_150109_().m_8020_(slot), 8, 8);
            System.out.println("Tooltip:");
            tooltip.getDrawn().forEach(line -> System.out.println("  " + line));
        }
    }

    private static net.minecraft.world.item.Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("gaiarelics", name));
    }
}
