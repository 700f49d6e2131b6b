// Stand-in for Minecraft 1.20.1, not the game: the server's start, which loads the mod and prints what it registered.
package net.minecraft.server;

import java.util.StringJoiner;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's server start, this runs no world, network or ticking: it loads the mod,
     * prints what was registered and returns.
     */
    public static void main(String[] args) {
        ModLoader.load();
        print(ForgeRegistries.ITEMS);
        print(ForgeRegistries.ENTITY_TYPES);
        print(ForgeRegistries.SOUND_EVENTS);
        print(ForgeRegistries.MOB_EFFECTS);
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            StringJoiner items = new StringJoiner(", ");
            for (ItemStack stack : tab.getDisplayItems()) {
                items.add(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())));
            }
            System.out.println("creative_mode_tab " + id + " \"" + tab.getDisplayName().getString() + "\" icon "
                    + ForgeRegistries.ITEMS.getKey(tab.getIconItem().getItem()) + ": " + items);
        }
    }

    /** Prints the entries that loading added; the game's own ones are left out. */
    private static void print(IForgeRegistry<?> registry) {
        for (ResourceLocation id : registry.getKeys()) {
            if (!id.namespace().equals("minecraft")) {
                System.out.println(registry.getRegistryKey().location().path() + " " + id);
            }
        }
    }
}
