/*
 * Checks what loading the mod registers. The item registry must hold the six mod items in a set
 * order across three namespaces. There must be one projectile entity type and two sound events.
 * The creative tab must have its display name and show four of the items. A second test pins
 * durability, stack size and fire resistance.
 */
package com.ixdavel.fewlegendaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.ixdavel.ModTest;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    private static List<String> modEntries(IForgeRegistry<?> registry) {
        // Vanilla entries are dropped by namespace; the result is compared as a List, so the order
        // of getKeys is part of each check.
        return registry.getKeys().stream().filter(id -> !id.namespace().equals("minecraft")).map(ResourceLocation::toString).toList();
    }

    @Test
    void registersTheItemsProjectileSoundsAndFillsTheTab() {
        assertEquals(List.of("psionicblade:soul_blade", "psionicblade:left_soul_blade", "psionicblade:psionic_projectile_visual",
                "ankhshield:ankh_shield", "fewlegendaries:emerald_battle_axe", "fewlegendaries:kingslayer_sword"),
                modEntries(ForgeRegistries.ITEMS));
        assertEquals(List.of("psionicblade:psionic_projectile"), modEntries(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("psionicblade:magic_charge", "psionicblade:magic_shot"), modEntries(ForgeRegistries.SOUND_EVENTS));

        // The tab sits under the psionicblade namespace although it shows items from all three mod
        // namespaces.
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("psionicblade:psionic_tab"));
        assertEquals("Немного легендарок", tab.getDisplayName().getString());
        // left_soul_blade and psionic_projectile_visual are registered but are not shown in the
        // tab.
        assertEquals(List.of("psionicblade:soul_blade", "ankhshield:ankh_shield", "fewlegendaries:emerald_battle_axe",
                "fewlegendaries:kingslayer_sword"),
                tab.getDisplayItems().stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).toString()).toList());
    }

    @Test
    void itemsHaveTheirDurabilityStackSizeAndFireResistance() {
        Item sword = item("fewlegendaries:kingslayer_sword");
        Item shield = item("ankhshield:ankh_shield");
        // In order: sword durability 5000 and stack size 1, shield 1000 and 1, axe durability
        // 3000.
        assertEquals(List.of(5000, 1, 1000, 1, 3000), List.of(sword.getMaxDamage(), sword.getMaxStackSize(),
                shield.getMaxDamage(), shield.getMaxStackSize(), item("fewlegendaries:emerald_battle_axe").getMaxDamage()));
        for (String blade : List.of("psionicblade:soul_blade", "psionicblade:left_soul_blade")) {
            assertEquals(3000, item(blade).getMaxDamage());
            assertTrue(item(blade).isFireResistant());
        }
    }
}
