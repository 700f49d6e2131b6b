/*
 * Appends fixed description lines to item tooltips: one block for the sword and another for the
 * emerald battle axe, chosen by testing the stack against each registered item. The sword block
 * returns early, so a stack gets at most one block. Lines are built through a reflective search
 * for a static String-to-Component factory, and any line that cannot be built is skipped.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fewlegendaries", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LegendaryTooltips {
    private LegendaryTooltips() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack == null) return;
        List<Component> tooltip = event.getToolTip();
        if (tooltip == null) return;
        // The registry value is checked as an Item before use, so a non-Item value skips the
        // block.
        Object kingslayer = KingslayerSwordRegistry.KINGSLAYER_SWORD.get();
        if (kingslayer instanceof Item swordItem && stack.m_150930_(swordItem)) {
            add(tooltip, "§5§oКоролевская ярость");
            // The 5 seconds match the 100-tick effects in applyBuffs, and the 12 and 45 seconds
            // match ACTIVE_MS and COOLDOWN_MS; these texts are not derived from those values, so a
            // change must be made in both places.
            add(tooltip, "§7ПКМ — Скорость I и Сила I на 5 секунд.");
            add(tooltip, "§7Режим способности длится 12 секунд.");
            add(tooltip, "§7Удары во время режима обновляют баффы на 5 секунд.");
            add(tooltip, "§7Во время режима: 25% шанс критического удара.");
            add(tooltip, "§8Перезарядка способности: 45 секунд.");
            return;
        }
        // The axe figures are typed in here and are not read from any code in this file.
        Object battleAxe = FewLegendaryItems.EMERALD_BATTLE_AXE.get();
        if (battleAxe instanceof Item axeItem && stack.m_150930_(axeItem)) {
            add(tooltip, "§a§oИзумрудный натиск");
            add(tooltip, "§7Каждые 8 сек. следующий удар гарантированно критический.");
            add(tooltip, "§7Крит без прыжка. Прочность секиры: 3000.");
            add(tooltip, "§7Замедляет цель на 2 сек. при попадании (откат 8 сек.). Сплеш III.");
            add(tooltip, "§8Перезарядка крита: 8 секунд.");
        }
    }

    private static void add(List<Component> tooltip, String text) {
        Component component = literal(text);
        if (component != null) tooltip.add(component);
    }

    /**
     * Unlike the other copies of this search, it also checks that the result is a Component and
     * keeps searching otherwise; null makes add skip the line.
     */
    private static Component literal(String text) {
        try {
            Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component");
            for (Method method : componentClass.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (method.getParameterCount() != 1) continue;
                if (method.getParameterTypes()[0] != String.class) continue;
                if (!componentClass.isAssignableFrom(method.getReturnType())) continue;
                try {
                    Object result = method.invoke(null, text);
                    if (result instanceof Component component) return component;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
