/*
 * Declares every item of the mod as a static field registered through registerItem, which queues
 * the supplier in a deferred register and records the entry for the creative tab. Block items come
 * in from ModBlocks through registerBlockItem and are not recorded here, so the tab gets them only
 * as blocks from the list in ModBlocks. All fields are set during class initialisation, so the
 * first touch of ModItems, including a call from ModBlocks.registerBlock, queues every item;
 * register then hands the queue to the event bus.
 */
package com.valvavo.gaiarelics.registry;

import com.valvavo.gaiarelics.GaiaRelics;
import com.valvavo.gaiarelics.item.GaiaBladeItem;
import com.valvavo.gaiarelics.item.GaiaEchoBladeItem;
import com.valvavo.gaiarelics.item.ValkyrieFeatherItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, GaiaRelics.MOD_ID);
    /**
     * Must stay declared above the item fields: static initialisers run top to bottom, and
     * registerItem would otherwise add to a null list while the first item field is being set.
     */
    private static final List<RegistryObject<? extends Item>> CREATIVE_TAB_ITEMS = new ArrayList<>();

    public static RegistryObject<Item> registerItem(String name, Supplier<Item> itemSupplier) {
        RegistryObject<Item> item = ITEMS.register(name, itemSupplier);
        CREATIVE_TAB_ITEMS.add(item);
        return item;
    }

    public static RegistryObject<Item> registerBlockItem(String name, Supplier<? extends Block> blockSupplier) {
        // The block is resolved inside the lambda, so blockSupplier.get() waits until the item
        // itself is built rather than running when this method is called.
        return ITEMS.register(name, () -> new BlockItem(blockSupplier.get(), new Item.Properties()));
    }

    public static List<RegistryObject<? extends Item>> getCreativeTabItems() {
        return Collections.unmodifiableList(CREATIVE_TAB_ITEMS);
    }

    public static final RegistryObject<Item> SOURDOUGH = registerItem("sourdough",
            () -> new Item(new Item.Properties()));

    /**
     * The two blades share tier, the -2.4f value and properties, and differ only in the second
     * argument: 8 here against 6 for GAIA_ECHO_BLADE.
     */
    public static final RegistryObject<Item> GAIA_BLADE = registerItem("gaia_blade",
            () -> new GaiaBladeItem(Tiers.NETHERITE, 8, -2.4f, new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> GAIA_ECHO_BLADE = registerItem("gaia_echo_blade",
            () -> new GaiaEchoBladeItem(Tiers.NETHERITE, 6, -2.4f, new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> VALKYRIE_FEATHER = registerItem("valkyrie_feather",
            () -> new ValkyrieFeatherItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE)
                    .m_41486_()));

    public static final RegistryObject<Item> YGGDRASIL_ESSENCE = registerItem("yggdrasil_essence",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MUSPEL_ESSENCE = registerItem("muspel_essence",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> NIFL_ESSENCE = registerItem("nifl_essence",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> YGGDRASIL_INGOT = registerItem("yggdrasil_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MUSPEL_INGOT = registerItem("muspel_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> NIFL_INGOT = registerItem("nifl_ingot",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> UNFERTING_CHEESE = registerItem("unferting_cheese",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
