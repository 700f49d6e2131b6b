/*
 * Registers one shield item with Forge's deferred item register and builds its properties by
 * reflection. The item itself is created by the supplier only when the register fires, so
 * makeProperties runs then. The register only takes effect once register has been called with the
 * mod event bus.
 */
package com.ixdavel.ankhshield;

import java.lang.reflect.Field;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AnkhShield {
	public static final String MODID = "ankhshield";

	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

	public static final RegistryObject<Item> ANKH_SHIELD =
			ITEMS.register("ankh_shield", () -> new ShieldItem(makeProperties()));

	private AnkhShield() {
	}

	public static void register(IEventBus modBus) {
		ITEMS.register(modBus);
	}

	/**
	 * Builds a fresh properties object and rewrites its int fields by their current value rather
	 * than by name, so the result depends on which int fields the class declares and their
	 * defaults.
	 */
	private static Item.Properties makeProperties() {
		Item.Properties p = new Item.Properties();
		try {
			// Max stack size 64 becomes 1, default durability 0 becomes 1000
			for (Field f : Item.Properties.class.getDeclaredFields()) {
				if (f.getType() == int.class) {
					f.setAccessible(true);
					int v = f.getInt(p);
					if (v == 64) {
						f.setInt(p, 1);
					} else if (v == 0) {
						f.setInt(p, 1000);
					}
				}
			}
		} catch (Throwable t) {
			// Any reflection failure aborts item construction with an unchecked exception rather
			// than yielding a partly configured item.
			throw new RuntimeException("Failed to configure Ankh Shield properties", t);
		}
		return p;
	}
}
