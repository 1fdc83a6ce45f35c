/*
 * Collects the mod's blocks in one deferred register. registerBlock queues a block, asks ModItems
 * for a matching block item and records the block for the creative tab, while
 * registerBlockWithoutItem only queues it. register must receive the mod event bus so the queued
 * suppliers run when the block registry fires.
 */
package com.valvavo.gaiarelics.registry;

import com.valvavo.gaiarelics.GaiaRelics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, GaiaRelics.MOD_ID);
    private static final List<RegistryObject<? extends Block>> CREATIVE_TAB_BLOCKS = new ArrayList<>();

    public static RegistryObject<Block> registerBlock(String name, Supplier<Block> blockSupplier) {
        RegistryObject<Block> block = BLOCKS.register(name, blockSupplier);
        ModItems.registerBlockItem(name, block);
        // Only blocks that got an item are recorded, so blocks from registerBlockWithoutItem never
        // reach the creative tab list.
        CREATIVE_TAB_BLOCKS.add(block);
        return block;
    }

    public static RegistryObject<Block> registerBlockWithoutItem(String name, Supplier<Block> blockSupplier) {
        return BLOCKS.register(name, blockSupplier);
    }

    public static List<RegistryObject<? extends Block>> getCreativeTabBlocks() {
        return Collections.unmodifiableList(CREATIVE_TAB_BLOCKS);
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
