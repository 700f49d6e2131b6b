/*
 * Mod entry point. The constructor attaches the deferred registers for items, entities, sounds,
 * creative tabs and the shield to the mod event bus, and adds listeners for creative-tab contents
 * and renderer registration. It then registers the gameplay handlers on the Forge game bus. The
 * emerald battle axe's own register and tab entry are handled by FewLegendaryItems.
 */
package com.ixdavel.fewlegendaries;

import com.ixdavel.ankhshield.AnkhShield;
import com.ixdavel.ankhshield.AnkhShieldEvents;
import com.ixdavel.psionicblade.ClientEvents;
import com.ixdavel.psionicblade.CommonEvents;
import com.ixdavel.psionicblade.ModCreativeTabs;
import com.ixdavel.psionicblade.ModEntities;
import com.ixdavel.psionicblade.ModItems;
import com.ixdavel.psionicblade.ModSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(FewLegendariesMod.MODID)
public final class FewLegendariesMod {
    public static final String MODID = "fewlegendaries";

    public FewLegendariesMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        AnkhShield.register(modEventBus);
        modEventBus.addListener(this::addCreativeContents);
        modEventBus.addListener(ClientEvents::registerRenderers);

        // Registering a Class subscribes its static handler methods. Registering an instance
        // subscribes that instance's methods, which EmeraldBattleAxeEvents needs because its
        // handlers are not static.
        MinecraftForge.EVENT_BUS.register(CommonEvents.class);
        MinecraftForge.EVENT_BUS.register(new AnkhShieldEvents());
        MinecraftForge.EVENT_BUS.register(new EmeraldBattleAxeEvents());
        MinecraftForge.EVENT_BUS.register(new KingslayerSwordEvents());
    }

    private void addCreativeContents(BuildCreativeModeTabContentsEvent event) {
        // Fills only the psionic tab with these two items. The axe is added to the same tab by
        // FewLegendaryItems.
        if (event.getTab() == ModCreativeTabs.PSIONIC_TAB.get()) {
            event.accept(ModItems.SOUL_BLADE);
            event.accept(AnkhShield.ANKH_SHIELD);
        }
    }
}
