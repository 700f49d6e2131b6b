package com.ixdavel.fewlegendaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixdavel.ModTest;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class KingslayerSwordTest extends ModTest {
    private static final String SWORD = "fewlegendaries:kingslayer_sword";

    private void assertBuffs(int ticks) {
        for (String buff : new String[] {"speed", "strength"}) {
            assertEquals(ticks, player.getEffect(effect(buff)).getDuration(), buff);
            assertEquals(0, player.getEffect(effect(buff)).getAmplifier(), buff);
        }
    }

    @Test
    void rightClickBuffsForTwelveSecondsOfRenewingHits() throws ReflectiveOperationException {
        hold(SWORD);
        player.useItem(InteractionHand.MAIN_HAND);
        assertBuffs(100);
        assertEquals(1, played("minecraft:entity.evoker.cast_spell"));
        assertEquals(900, player.m_36335_().remainingTicks(item(SWORD)));

        // The item cooldown is over, the 45 s one is not.
        tick(900);
        player.useItem(InteractionHand.MAIN_HAND);
        assertNull(player.getEffect(effect("speed")));
        assertEquals(1, played("minecraft:entity.evoker.cast_spell"));

        Zombie target = zombie(0.0D, 1.0D);
        player.attack(target);
        assertBuffs(100);

        // Lowers the mode's deadline by the full 12 000 ms it lasts, so the next ticks find it
        // expired.
        elapse(KingslayerSwordEvents.class, "ACTIVE_UNTIL", 12_000L);
        tick(2);
        assertEquals(1, played("minecraft:block.beacon.deactivate"));
        player.attack(target);
        // The buffs set by the last renewing hit have lost 2 ticks, 100 − 2 = 98, and this hit no
        // longer renews them.
        assertBuffs(98);
    }
}
