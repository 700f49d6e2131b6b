package com.ixdavel.psionicblade;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's creative tab under the "psionicblade" namespace; TABS must be attached to the mod
 * event bus before registration runs.
 */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "psionicblade");

    /**
     * Registered lazily: the supplier runs when the register fires on the mod bus, not when this
     * class loads.
     */
    public static final RegistryObject<CreativeModeTab> PSIONIC_TAB =
            TABS.register("psionic_tab", RuntimeCompat::createCreativeTab);

    private ModCreativeTabs() {
    }
}
