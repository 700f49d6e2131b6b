// Stand-in for Forge 47, not Forge: the loading context of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    /** The context of the mod being constructed; null outside construction. */
    public static FMLJavaModLoadingContext get() {
        return active;
    }

    /** Runs a step of the loader with a mod's context active. */
    public static void within(IEventBus modEventBus, Runnable step) {
        active = new FMLJavaModLoadingContext(modEventBus);
        try {
            step.run();
        } finally {
            active = null;
        }
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
