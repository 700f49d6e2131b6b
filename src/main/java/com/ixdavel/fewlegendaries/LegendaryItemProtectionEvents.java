/*
 * Watches entities joining a level and, when a dropped item entity holds one of six listed items
 * from this and two other packages, calls m_20331_(true) on it. Stacks of any other item are left
 * untouched.
 */
package com.ixdavel.fewlegendaries;

import com.ixdavel.ankhshield.AnkhShield;
import com.ixdavel.psionicblade.ModItems;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fewlegendaries", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LegendaryItemProtectionEvents {
    private LegendaryItemProtectionEvents() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        ItemStack stack = itemEntity.m_32055_();
        if (stack == null) return;
        // The checks run in order and stop at the first match, so each stack gets the call at most
        // once.
        if (stack.m_150930_(ModItems.SOUL_BLADE.get())
                || stack.m_150930_(ModItems.LEFT_SOUL_BLADE.get())
                || stack.m_150930_(ModItems.PSIONIC_PROJECTILE_VISUAL.get())
                || stack.m_150930_(AnkhShield.ANKH_SHIELD.get())
                || stack.m_150930_(FewLegendaryItems.EMERALD_BATTLE_AXE.get())
                || stack.m_150930_(KingslayerSwordRegistry.KINGSLAYER_SWORD.get())) {
            itemEntity.m_20331_(true);
        }
    }
}
