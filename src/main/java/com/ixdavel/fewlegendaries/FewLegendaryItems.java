/*
 * Owns the DeferredRegister holding the emerald battle axe under "emerald_battle_axe", and adds
 * that item to the psionic creative tab. Both the register hookup and the tab listener run on the
 * mod event bus.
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

@Mod.EventBusSubscriber(modid = FewLegendariesMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FewLegendaryItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, FewLegendariesMod.MODID);

    public static final RegistryObject<Item> EMERALD_BATTLE_AXE =
            ITEMS.register("emerald_battle_axe", EmeraldBattleAxeItem::new);

    static {
        // Runs when this class is first initialized, so the register joins the mod bus only if
        // initialization happens while a mod loading context is active.
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    private FewLegendaryItems() {
    }

    @SubscribeEvent
    public static void addCreativeContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == ModCreativeTabs.PSIONIC_TAB.get()) {
            // Accepting the RegistryObject defers resolving the item until the tab's contents are
            // built.
            event.accept(EMERALD_BATTLE_AXE);
        }
    }
}
