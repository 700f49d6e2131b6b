/*
 * Defines the sword item: the constructor passes SwordItem a tier built as a dynamic proxy, an
 * attack modifier of 4, a speed modifier of -2.2 and properties adjusted by reflection. Both
 * helpers run before the superclass constructor, so they are static and use no instance state.
 * m_7373_ appends four fixed lines to the tooltip list it is given, each built by literal through
 * a reflective search for a static String-to-Component factory.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class KingslayerSwordItem extends SwordItem {
    public KingslayerSwordItem() {
        super(makeTier(), 4, -2.2F, makeProperties());
    }

    // Sets the int fields of the properties by reflection: stack size 64 -> 1, durability 0 -> 5000.
    private static Item.Properties makeProperties() {
        Item.Properties properties = new Item.Properties();
        // Fields are matched by their current value alone, so which fields change depends on the
        // defaults a fresh Properties holds.
        try {
            for (Field field : Item.Properties.class.getDeclaredFields()) {
                if (field.getType() != int.class) continue;
                field.setAccessible(true);
                int value = field.getInt(properties);
                if (value == 64) {
                    field.setInt(properties, 1);
                } else if (value == 0) {
                    field.setInt(properties, 5000);
                }
            }
            return properties;
        } catch (Throwable throwable) {
            // Any reflection failure is rethrown, so constructing the item fails rather than going
            // on with default properties.
            throw new RuntimeException("Failed to configure Kingslayer Sword properties", throwable);
        }
    }

    private static Tier makeTier() {
        // Every Tier call goes to one handler that answers by return type and, for a few methods,
        // by name, accepting either listed name. Other int methods get 2031 and other float
        // methods 4.0; Object methods pass through the same handler, so hashCode returns 2031 and
        // equals returns false.
        return (Tier) Proxy.newProxyInstance(
                Tier.class.getClassLoader(),
                new Class<?>[]{Tier.class},
                (proxy, method, args) -> {
                    Class<?> returnType = method.getReturnType();
                    String name = method.getName();
                    if (returnType == int.class) {
                        if (name.equals("getLevel") || name.equals("m_6604_")) return 4;
                        if (name.equals("getEnchantmentValue") || name.equals("m_6608_")) return 15;
                        return 2031;
                    }
                    if (returnType == float.class) {
                        if (name.equals("getSpeed") || name.equals("m_6624_")) return 9.0F;
                        return 4.0F;
                    }
                    if (returnType == boolean.class) return false;
                    if (returnType == double.class) return 0.0D;
                    if (returnType == long.class) return 0L;
                    if (returnType == short.class) return (short) 0;
                    if (returnType == byte.class) return (byte) 0;
                    if (returnType == char.class) return (char) 0;
                    // The repair ingredient is the empty one, so nothing repairs the sword; other
                    // object-returning methods get null.
                    if (returnType == Ingredient.class) return Ingredient.f_43901_;
                    return null;
                }
        );
    }

    /**
     * Each line is added only if literal built it; a failure partway keeps the lines already
     * added.
     */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        try {
            Object line1 = literal("§5ПКМ — Скорость I и Сила I. Режим длится 12 секунд.");
            Object line2 = literal("§5Удар во время режима обновляет баффы на 5 секунд.");
            Object line3 = literal("§8Во время режима: 25% шанс критического удара.");
            Object line4 = literal("§8Перезарядка способности: 45 секунд.");
            if (line1 != null) tooltip.add((Component) line1);
            if (line2 != null) tooltip.add((Component) line2);
            if (line3 != null) tooltip.add((Component) line3);
            if (line4 != null) tooltip.add((Component) line4);
        } catch (Throwable ignored) {
        }
    }

    /**
     * First public static method of Component that takes one String, returns a Component and does
     * not throw; null when none succeeds.
     */
    private static Object literal(String text) {
        try {
            Class<?> component = Class.forName("net.minecraft.network.chat.Component");
            for (Method method : component.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (method.getParameterCount() != 1) continue;
                if (method.getParameterTypes()[0] != String.class) continue;
                if (!component.isAssignableFrom(method.getReturnType())) continue;
                try {
                    return method.invoke(null, text);
                } catch (Throwable ignored) {
                }
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
