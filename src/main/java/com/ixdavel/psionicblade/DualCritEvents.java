/*
 * Hooks the critical-hit check and, once the dual-mode and held-blade checks pass, rolls the
 * chance and overrides the vanilla decision.
 */
package com.ixdavel.psionicblade;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** While dual mode is active, the main-hand blade has a 33% chance to force a critical hit. */
@Mod.EventBusSubscriber(modid = "fewlegendaries", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DualCritEvents {
    private static final float CRIT_CHANCE = 0.33F;

    private DualCritEvents() {
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (!CommonEvents.isDualActive(player, player.m_9236_().m_46467_())) return;

        Item blade = ModItems.SOUL_BLADE.get();
        if (!player.m_21205_().m_150930_(blade)) return;

        // nextFloat returns a value in [0, 1), so returning on values at or above 0.33 lets about
        // one hit in three through.
        if (ThreadLocalRandom.current().nextFloat() >= CRIT_CHANCE) return;

        event.setDamageModifier(1.50F);
        // ALLOW makes the hit count as critical even when vanilla would not, using the 1.5
        // modifier set just above.
        event.setResult(Event.Result.ALLOW);
    }
}
