/*
 * Checks behaviour shared by the legendary items. A dropped Kingslayer sword becomes an
 * invulnerable item entity while a plain item does not. Neither the axe nor the sword takes an
 * anvil repair material. One status line joins the cooldowns of the soul blade, axe and sword and
 * is cleared once when all of them end. The tooltips keep each item's own lines beside the
 * legendary ones.
 */
package com.ixdavel.fewlegendaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.ixdavel.ModTest;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import org.junit.jupiter.api.Test;

class LegendaryItemsTest extends ModTest {
    @Test
    void droppedLegendariesAreInvulnerableAndPlainItemsAreNot() {
        assertTrue(player.drop(new ItemStack(item("fewlegendaries:kingslayer_sword"))).isInvulnerable());
        // An Item with default properties serves as any item that is not legendary.
        assertFalse(player.drop(new ItemStack(new Item(new Item.Properties()))).isInvulnerable());
    }

    @Test
    void anAnvilFindsNoRepairMaterialForTheAxeOrTheSword() {
        for (String id : new String[] {"fewlegendaries:emerald_battle_axe", "fewlegendaries:kingslayer_sword"}) {
            TieredItem legendary = (TieredItem) item(id);
            // The shield serves as an arbitrary material; the check proves only that this one is
            // refused.
            assertFalse(legendary.isValidRepairItem(new ItemStack(legendary), new ItemStack(item("ankhshield:ankh_shield"))), id);
        }
    }

    @Test
    void actionBarJoinsTheCooldownsAndClearsOnceWhenAllEnd() throws ReflectiveOperationException {
        Inventory inventory = player.m_150109_();
        for (String id : new String[] {"psionicblade:soul_blade", "fewlegendaries:emerald_battle_axe", "fewlegendaries:kingslayer_sword"}) {
            // Each id goes into the first empty slot, so a new inventory gets the blade, axe and
            // sword in slots 0, 1 and 2, the indices selected below.
            inventory.items.set(inventory.items.indexOf(ItemStack.f_41583_), new ItemStack(item(id)));
        }
        // Slot 0 is selected, so this right-click starts the blade's dual mode.
        player.useItem(InteractionHand.MAIN_HAND);
        inventory.selected = 1;
        // Slot 1 holds the axe, and this hit starts its crit cooldown.
        player.attack(zombie(0.0D, 1.0D));
        inventory.selected = 2;
        // Slot 2 holds the sword, so this right-click starts its mode and its cooldowns.
        player.useItem(InteractionHand.MAIN_HAND);
        tick(10);

        // The action bar is expected to join the three items' parts with a separator, the blade's
        // part holding both its dual time and its shot state.
        assertTrue(player.actionBar.matches("⚔ ᴅᴜᴀʟ \\d+s  ·  ✦ sʜᴏᴛ ʀᴇᴀᴅʏ  │  ◆ ᴀxᴇ \\d\\.\\ds  │  ♛ ᴋɪɴɢsʟᴀʏᴇʀ \\d+s"),
                player.actionBar);
        // Chat messages are expected too: a §e line with two timers and a line with the blade's
        // part alone.
        assertTrue(player.messages.stream().anyMatch(text -> text.matches("§eМеч: \\d+с  \\|  Секира: \\d\\.\\dс")));
        assertTrue(player.messages.stream().anyMatch(text -> text.matches("⚔ ᴅᴜᴀʟ \\d+s  ·  ✦ sʜᴏᴛ ʀᴇᴀᴅʏ")));

        // Moving the axe's deadline back 8 s and the sword's back 45 s ends both wall-clock
        // cooldowns, and 1200 ticks then outlast the blade's tick-based ones.
        elapse(EmeraldBattleAxeEvents.class, "COOLDOWNS", 8_000L);
        elapse(KingslayerSwordEvents.class, "COOLDOWN_UNTIL", 45_000L);
        tick(1200);
        assertEquals("", player.actionBar);
        // Exactly one empty message is expected: the line is cleared once when everything ends,
        // not again on each later tick.
        assertEquals(1, player.messages.stream().filter(String::isEmpty).count());
    }

    @Test
    void tooltipsShowTheItemsOwnLinesBesideTheLegendaryOnes() {
        // The blade's first tooltip line comes back as its untranslated item key.
        assertEquals(List.of("item.psionicblade.soul_blade", "ПКМ — парный режим на 30 с: 33% шанс критического удара.",
                "Удерживай ПКМ 1 с — снаряд: 14 урона, 6 по области."), tooltip("psionicblade:soul_blade"));

        List<String> axe = tooltip("fewlegendaries:emerald_battle_axe");
        assertEquals(9, axe.size());
        assertEquals("§7Каждые 8 сек. следующий удар наносит гарантированный крит.", axe.get(1));
        assertEquals("§a§oИзумрудный натиск", axe.get(4));

        List<String> sword = tooltip("fewlegendaries:kingslayer_sword");
        assertEquals(11, sword.size());
        assertEquals("§5ПКМ — Скорость I и Сила I. Режим длится 12 секунд.", sword.get(1));
        assertEquals("§5§oКоролевская ярость", sword.get(5));
    }
}
