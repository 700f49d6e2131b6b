/*
 * Reflective helpers that build a text component from a string and apply it to objects passed as
 * plain Object. They can show the text through a matching (component, boolean) method on a player,
 * or append lines to a list returned by a tooltip-named getter. A separate helper finds a List
 * field with 36 or more entries on a player. actionBar and addTooltip depend on literal, while
 * mainInventory stands alone. Every helper catches any Throwable and quietly returns null or does
 * nothing.
 */
package com.ixdavel.psionicblade;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Locale;

final class UiCompat {

    private UiCompat() {
    }

    /**
     * Uses the first static one-argument method of MutableComponent that accepts the literal
     * contents and returns MutableComponent. It returns null when the classes, the String
     * constructor or such a method cannot be found.
     */
    static Object literal(String text) {
        try {
            Class<?> componentContentsInterface = Class.forName("net.minecraft.network.chat.ComponentContents");
            Class<?> literalContentsClass = Class.forName("net.minecraft.network.chat.contents.LiteralContents");
            Object content = literalContentsClass.getDeclaredConstructor(String.class).newInstance(text);

            Class<?> mutableComponentClass = Class.forName("net.minecraft.network.chat.MutableComponent");
            for (Method method : mutableComponentClass.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                    continue;
                }
                Class<?> param = method.getParameterTypes()[0];
                // Accepts either the literal contents type or the contents interface
                if (!param.isAssignableFrom(literalContentsClass) && param != componentContentsInterface) {
                    continue;
                }
                if (!mutableComponentClass.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                method.setAccessible(true);
                return method.invoke(null, content);
            }
        } catch (Throwable ignored) {
            // Best effort text component creation.
        }
        return null;
    }

    static void actionBar(Object player, String text) {
        try {
            Object component = literal(text);
            // A null component ends the call early, so nothing is shown when literal fails.
            if (component == null) {
                return;
            }

            // The first public void method taking a type that fits the component plus a boolean is
            // invoked with true; which method that is depends on reflection order.
            for (Method method : player.getClass().getMethods()) {
                if (method.getParameterCount() != 2) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params[1] != boolean.class) {
                    continue;
                }
                if (!params[0].isInstance(component)) {
                    continue;
                }
                if (method.getReturnType() != void.class) {
                    continue;
                }
                method.setAccessible(true);
                method.invoke(player, component, true);
                return;
            }
        } catch (Throwable ignored) {
            // Best effort action bar overlay.
        }
    }

    static void addTooltip(Object stack, String... lines) {
        try {
            Method tooltipMethod = null;
            // Picks the first public no-argument method returning a List whose lower-cased name
            // contains "tip"; if none exists, the call does nothing.
            for (Method method : stack.getClass().getMethods()) {
                if (method.getParameterCount() != 0) {
                    continue;
                }
                if (!List.class.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                String name = method.getName().toLowerCase(Locale.ROOT);
                if (name.contains("tooltip") || name.contains("tool_tip") || name.contains("tip")) {
                    tooltipMethod = method;
                    break;
                }
            }
            if (tooltipMethod == null) {
                return;
            }

            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) tooltipMethod.invoke(stack);
            for (String line : lines) {
                Object component = literal(line);
                // Lines whose component could not be built are skipped, so the rest are still
                // added.
                if (component != null) {
                    list.add(component);
                }
            }
        } catch (Throwable ignored) {
            // Tooltip extension is optional in this compatibility layer.
        }
    }

    /**
     * Only fields declared on the object's own class are scanned, not inherited ones. The first
     * List field holding at least 36 entries is returned; otherwise, or on any failure, the result
     * is null.
     */
    static List<Object> mainInventory(Object player) {
        try {
            for (Field field : player.getClass().getDeclaredFields()) {
                if (!List.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(player);
                if (!(value instanceof List<?>)) {
                    continue;
                }
                List<?> list = (List<?>) value;
                // Example: a list of 9 entries is skipped, while one of 36 or more is returned as
                // the same list object, not a copy.
                if (list.size() >= 36) {
                    @SuppressWarnings("unchecked")
                    List<Object> result = (List<Object>) list;
                    return result;
                }
            }
        } catch (Throwable ignored) {
            // Best effort inventory source discovery.
        }
        return null;
    }
}
