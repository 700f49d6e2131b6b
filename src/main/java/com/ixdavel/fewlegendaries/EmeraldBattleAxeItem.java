/*
 * Defines the emerald battle axe as an AxeItem. Its Tier is produced at run time by a dynamic
 * proxy, and the item passes 6.0 and -2.8 to the AxeItem constructor, with m_41503_(3000) on its
 * properties. m_7373_ appends three §7-prefixed text lines to the supplied list. Each line is
 * built through literal, which finds a static String-to-Component factory reflectively.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class EmeraldBattleAxeItem extends AxeItem {

    public EmeraldBattleAxeItem() {
        super(makeDiamondLikeTier(), 6.0F, -2.8F, new Item.Properties().m_41503_(3000));
    }

    // Tier like diamond, built as a proxy answering by method name.
    private static Tier makeDiamondLikeTier() {
        // Answers purely by return type and method name. Any int method not matched by name
        // returns 1561, any such float returns 3, the repair ingredient is the empty one, and every
        // other object-returning method returns null.
        InvocationHandler handler = (proxy, method, args) -> {
            Class<?> ret = method.getReturnType();
            String mn = method.getName();
            if (ret == int.class) {
                if (mn.equals("getLevel") || mn.equals("m_6604_")) return 3;          // diamond level
                if (mn.equals("getEnchantmentValue") || mn.equals("m_6608_")) return 10;  // diamond-like
                return 1561;                                                          // durability
            }
            if (ret == float.class) {
                if (mn.equals("getSpeed") || mn.equals("m_6624_")) return 8.0F;       // diamond-like
                return 3.0F;
            }
            if (ret == boolean.class) return false;
            if (ret == double.class) return 0.0D;
            if (ret == long.class) return 0L;
            if (ret == short.class) return (short) 0;
            if (ret == byte.class) return (byte) 0;
            if (ret == char.class) return (char) 0;
            if (ret == Ingredient.class) return Ingredient.f_43901_;
            return null;
        };
        // The proxy implements only Tier, but Object's equals, hashCode and toString also go
        // through the handler. As a result, equals is false even for the proxy itself, hashCode is
        // 1561 and toString is null.
        return (Tier) Proxy.newProxyInstance(
                Tier.class.getClassLoader(),
                new Class[]{Tier.class},
                handler);
    }

    public void m_7373_(ItemStack stack, Level world,
                            List<Component> list, TooltipFlag flag) {
        // Each line is added only if literal produced it. A throw leaves the lines added so far in
        // place and adds nothing more.
        try {
            Object crit = literal("§7Каждые 8 сек. следующий удар наносит гарантированный крит.");
            Object splash = literal("§7Сплеш-атака Разящий клинок III. Прочность: 3000.");
            Object slow = literal("§7Замедление I при попадании: 2 сек., откат 8 сек.");
            if (crit != null) list.add((Component) crit);
            if (splash != null) list.add((Component) splash);
            if (slow != null) list.add((Component) slow);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tries each public static method of Component that takes one String and returns a Component
     * subtype, and returns the first successful result. It yields null if none succeeds or the
     * class cannot be loaded.
     */
    private static Object literal(String text) {
        try {
            Class<?> componentCls = Class.forName("net.minecraft.network.chat.Component");
            for (Method method : componentCls.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (method.getParameterCount() != 1) continue;
                if (method.getParameterTypes()[0] != String.class) continue;
                if (!componentCls.isAssignableFrom(method.getReturnType())) continue;
                try {
                    return method.invoke(null, text);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
