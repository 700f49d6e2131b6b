/*
 * Registers the sword under the id kingslayer_sword in the fewlegendaries namespace through a
 * deferred register, and adds it to one creative tab when that tab's contents are built.
 * Declaration order matters: ITEMS must exist before the sword is registered on it, and the static
 * block attaches ITEMS to the mod event bus as soon as the class is initialized.
 */
package com.ixdavel.fewlegendaries;

import com.ixdavel.psionicblade.ModCreativeTabs;

import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "fewlegendaries", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KingslayerSwordRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fewlegendaries");

    public static final RegistryObject<Item> KINGSLAYER_SWORD =
            ITEMS.register("kingslayer_sword", KingslayerSwordItem::new);

    static {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    private KingslayerSwordRegistry() {
    }

    @SubscribeEvent
    public static void addCreativeContents(BuildCreativeModeTabContentsEvent event) {
        // Only the psionic tab gets the sword; every other tab returns here.
        if (event.getTab() != ModCreativeTabs.PSIONIC_TAB.get()) return;
        event.accept(KINGSLAYER_SWORD);
    }
}
