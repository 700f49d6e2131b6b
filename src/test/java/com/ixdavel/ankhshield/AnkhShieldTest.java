/*
 * Checks the Ankh shield's right-click from the main hand. If the player has a harmful effect, a
 * use removes the harmful effects, keeps beneficial ones, costs 5 durability, plays the amethyst
 * chime and starts a cooldown. While that cooldown runs, a second use changes nothing and the
 * action bar shows a progress readout. A use with only beneficial effects does nothing and leaves
 * the shield ready at once. The tooltip must match four exact lines.
 */
package com.ixdavel.ankhshield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.ixdavel.ModTest;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AnkhShieldTest extends ModTest {
    private static final String SHIELD = "ankhshield:ankh_shield";
    private static final String CHIME = "minecraft:block.amethyst_block.chime";

    private void affect(String effect) {
        // Each effect lasts 200 ticks at amplifier 0, so it is still present for every check in
        // the same test.
        player.m_7292_(new MobEffectInstance(effect(effect), 200, 0));
    }

    @Test
    void rightClickCleansesHarmfulEffectsThenCoolsDown() {
        ItemStack shield = hold(SHIELD);
        affect("slowness");
        affect("speed");
        player.useItem(InteractionHand.MAIN_HAND);
        assertNull(player.getEffect(effect("slowness")));
        assertNotNull(player.getEffect(effect("speed")));
        assertEquals(5, shield.getDamageValue());
        assertEquals(1, played(CHIME));

        affect("slowness");
        player.useItem(InteractionHand.MAIN_HAND);
        assertNotNull(player.getEffect(effect("slowness")));
        assertEquals(5, shield.getDamageValue());
        assertEquals(1, played(CHIME));
        // The readout is expected as filled squares, then empty ones, then the remaining time with
        // one decimal.
        assertTrue(player.actionBar.matches("Щит Анха \\[■+□*\\] \\d\\.\\dс"), player.actionBar);
    }

    @Test
    void withoutHarmfulEffectsNothingHappensAndNoCooldownStarts() {
        ItemStack shield = hold(SHIELD);
        affect("speed");
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0, shield.getDamageValue());
        assertEquals(0, played(CHIME));

        // No cooldown started after the first use, so this use cleanses at once.
        affect("slowness");
        player.useItem(InteractionHand.MAIN_HAND);
        assertNull(player.getEffect(effect("slowness")));
    }

    @Test
    void tooltipNamesTheShieldAndListsItsAbility() {
        assertEquals(List.of("Щит Анха", "ПКМ — очищает негативные эффекты. Прочность: 1000.",
                "Перезарядка способности: 5 секунд.", "Активация способности расходует 5 прочности."), tooltip(SHIELD));
    }
}
