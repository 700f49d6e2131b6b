/*
 * Checks the axe's empowered first hit on a zombie at 0, 1: it deals 15 instead of the later 10
 * and slows the target for 40 ticks at amplifier 0. A zombie beside it takes 75% and no slowness,
 * the player takes no damage, and the axe gets a 160-tick cooldown. A second hit at once deals
 * plain damage with no slowness.
 */
package com.ixdavel.fewlegendaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixdavel.ModTest;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class EmeraldBattleAxeTest extends ModTest {
    @Test
    void firstHitIsACritThatSweepsAndSlowsThenCoolsDown() {
        hold("fewlegendaries:emerald_battle_axe");
        Zombie target = zombie(0.0D, 1.0D);
        Zombie beside = zombie(1.0D, 1.0D);
        player.attack(target);

        assertEquals(1000.0F - 15.0F, target.getHealth());
        // 15 × 0.75 = 11.25, so the neighbour at 1, 1 is left with 988.75.
        assertEquals(1000.0F - 15.0F * 0.75F, beside.getHealth());
        assertEquals(20.0F, player.getHealth());
        assertEquals(160, player.m_36335_().remainingTicks(item("fewlegendaries:emerald_battle_axe")));
        MobEffectInstance slowness = target.getEffect(effect("slowness"));
        assertEquals(40, slowness.getDuration());
        assertEquals(0, slowness.getAmplifier());
        assertNull(beside.getEffect(effect("slowness")));

        Zombie next = zombie(5.0D, 5.0D);
        player.attack(next);
        assertEquals(1000.0F - 10.0F, next.getHealth());
        assertNull(next.getEffect(effect("slowness")));
        assertEquals(1000.0F - 15.0F * 0.75F, beside.getHealth());
    }
}
