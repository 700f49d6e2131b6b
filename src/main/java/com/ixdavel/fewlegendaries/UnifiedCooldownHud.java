/*
 * Builds one action-bar line for each server player on each tick and sends it. The line gathers
 * cooldowns from several sources. Psionic state is read from the player's persistent tag in game
 * ticks. The Ankh time comes by reflection from another mod's static map, and the axe and
 * Kingslayer times come from their event classes in milliseconds. append joins the segments,
 * shortTime formats them, and reflection-found chat methods send the result. WAS_VISIBLE records
 * who was shown something, so that one blank message clears the bar after every timer runs out.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Единый ActionBar вне зависимости от того, какой предмет отдаёт кулдаун.
 */
@Mod.EventBusSubscriber(modid = "fewlegendaries", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnifiedCooldownHud {

    /**
     * Weak keys let entries disappear along with discarded player objects. The map is synchronized
     * because it is shared static state. A TRUE entry means a non-empty line was sent and no
     * clearing message has been sent since.
     */
    private static final Map<Player, Boolean> WAS_VISIBLE = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Cached after the first successful lookup and volatile, so other threads see the cached
     * value. It stays null while the lookup keeps failing, so the lookup is retried on every call.
     */
    private static volatile Field ankhCooldownsField;

    private UnifiedCooldownHud() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players is handled, so each player gets at most one line
        // per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer)) {
            return;
        }

        Player player = event.player;
        // Psionic state is stored in game ticks, while the other sources use wall-clock
        // milliseconds, so both clocks are read.
        long tick = gameTick(player);
        long now = System.currentTimeMillis();
        StringBuilder line = new StringBuilder();

        append(line, psionicStatus(player, tick));
        long ankhMs = ankhRemainingMs(player, now);
        if (ankhMs > 0L) {
            append(line, "◈ ᴀɴᴋʜ " + shortTime(ankhMs));
        }
        long axeMs = EmeraldBattleAxeEvents.getRemainingCooldownMs(player, now);
        if (axeMs > 0L) {
            append(line, "◆ ᴀxᴇ " + shortTime(axeMs));
        }
        long kingsMs = KingslayerSwordEvents.getRemainingCooldownMs(player, now);
        if (kingsMs > 0L) {
            append(line, "♛ ᴋɪɴɢsʟᴀʏᴇʀ " + shortTime(kingsMs));
        }

        // The empty message goes out only once. remove returns the old flag and clears it, so
        // later idle ticks send nothing.
        if (line.length() > 0) {
            sendActionBar(player, line.toString());
            WAS_VISIBLE.put(player, Boolean.TRUE);
        } else if (Boolean.TRUE.equals(WAS_VISIBLE.remove(player))) {
            sendActionBar(player, "");
        }
    }

    /**
     * Skips null or empty segments and puts the separator only between segments, never before the
     * first one.
     */
    private static void append(StringBuilder line, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (line.length() > 0) {
            line.append("  │  ");
        }
        line.append(value);
    }

    /**
     * Returns null when the tick could not be read, so a failed lookup hides this section. Ticks
     * are divided by 20 to give seconds. With 200 ticks of dual left and 30 ticks of shot
     * cooldown, the result is "⚔ ᴅᴜᴀʟ 10s  ·  ✦ sʜᴏᴛ 1.5s". Active dual mode takes priority over
     * the dual cooldown. A key that readLong cannot read counts as 0, which is never ahead of a
     * valid tick.
     */
    private static String psionicStatus(Player player, long tick) {
        if (tick < 0L) {
            return null;
        }
        Object tag = persistentData(player);
        if (tag == null) {
            return null;
        }
        long dualEnd = readLong(tag, "PsionicBladeDualEnd");
        long dualCooldownEnd = readLong(tag, "PsionicBladeDualCooldownEnd");
        long shotCooldownEnd = readLong(tag, "PsionicBladeShotCooldownEnd");
        if (dualEnd > tick) {
            double dualSeconds = (dualEnd - tick) / 20.0D;
            String shot = shotCooldownEnd > tick
                    ? String.format(Locale.ROOT, "✦ sʜᴏᴛ %.1fs", (shotCooldownEnd - tick) / 20.0D)
                    : "✦ sʜᴏᴛ ʀᴇᴀᴅʏ";
            return String.format(Locale.ROOT, "⚔ ᴅᴜᴀʟ %.0fs  ·  %s", dualSeconds, shot);
        }
        if (dualCooldownEnd > tick) {
            return String.format(Locale.ROOT, "⚔ ᴅᴜᴀʟ ᴄᴅ %.0fs", (dualCooldownEnd - tick) / 20.0D);
        }
        return null;
    }

    /**
     * Uses three ranges. From one minute up, the time is rounded up to whole seconds and shown as
     * m:ss, so 65_000 ms gives "1:05". From ten seconds up, it is rounded up to whole seconds, so
     * 12_300 gives "13s". Below that, one decimal is shown, so 4_200 gives "4.2s".
     */
    private static String shortTime(long ms) {
        if (ms >= 60_000L) {
            long totalSeconds = (ms + 999L) / 1000L;
            long minutes = totalSeconds / 60L;
            long seconds = totalSeconds % 60L;
            return minutes + ":" + (seconds < 10L ? "0" : "") + seconds;
        }
        if (ms >= 10_000L) {
            return ((ms + 999L) / 1000L) + "s";
        }
        return String.format(Locale.ROOT, "%.1fs", ms / 1000.0D);
    }

    /**
     * Reads the Ankh Shield's static map of player to end time in ms, by reflection. If that class
     * is absent or its shape differs, this returns 0 and nothing is shown.
     */
    private static long ankhRemainingMs(Player player, long now) {
        // Any failure, including the class not being present, returns 0, so the Ankh segment is
        // simply left out.
        try {
            Field field = ankhCooldownsField;
            if (field == null) {
                Class<?> cls = Class.forName("com.ixdavel.ankhshield.AnkhShieldEvents");
                field = cls.getDeclaredField("ABILITY_COOLDOWNS");
                field.setAccessible(true);
                ankhCooldownsField = field;
            }
            Object value = field.get(null);
            // The map is looked up with this same Player object, and only a Long value is treated
            // as an end time in milliseconds.
            if (!(value instanceof Map<?, ?> map)) {
                return 0L;
            }
            Object end = map.get(player);
            if (!(end instanceof Long endMs)) {
                return 0L;
            }
            // Clamped so that an end time already in the past gives 0 instead of a negative value.
            return Math.max(0L, endMs - now);
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    /**
     * Looks up the player's m_9236_ and then that object's m_46467_ through findMethod. Returns -1
     * when either method is missing, the level is null, the call throws, or the result is not a
     * Long.
     */
    private static long gameTick(Player player) {
        try {
            Method getLevel = findMethod(player.getClass(), "m_9236_");
            if (getLevel == null) {
                return -1L;
            }
            Object level = getLevel.invoke(player);
            if (level == null) {
                return -1L;
            }
            Method getTick = findMethod(level.getClass(), "m_46467_");
            if (getTick == null) {
                return -1L;
            }
            Object value = getTick.invoke(level);
            return value instanceof Long tick ? tick : -1L;
        } catch (Throwable ignored) {
            return -1L;
        }
    }

    /**
     * Returns null when no getPersistentData method exists anywhere in the class chain or when the
     * call throws.
     */
    private static Object persistentData(Player player) {
        try {
            Method getter = findMethod(player.getClass(), "getPersistentData");
            return getter == null ? null : getter.invoke(player);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * First walks the class chain looking for m_128454_(String). If that is missing or gives no
     * Long, it tries each public instance method that takes one String and returns a primitive
     * long, and returns the first Long it gets. Falls back to 0 when nothing works, which
     * psionicStatus treats as no active state.
     */
    private static long readLong(Object tag, String key) {
        try {
            Method getter = null;
            Class<?> cls = tag.getClass();
            while (cls != null && getter == null) {
                try {
                    getter = cls.getDeclaredMethod("m_128454_", String.class);
                } catch (Throwable ignored) {
                }
                cls = cls.getSuperclass();
            }
            if (getter != null) {
                getter.setAccessible(true);
                Object value = getter.invoke(tag, key);
                if (value instanceof Long longValue) {
                    return longValue;
                }
            }
            for (Method method : tag.getClass().getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1
                        && method.getParameterTypes()[0] == String.class
                        && method.getReturnType() == long.class) {
                    try {
                        Object value = method.invoke(tag, key);
                        if (value instanceof Long longValue) {
                            return longValue;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return 0L;
    }

    /**
     * Searches declared methods from the given class up through its superclasses, so non-public
     * and inherited methods are found. The nearest match wins, and null means no match.
     */
    private static Method findMethod(Class<?> start, String name, Class<?>... params) {
        for (Class<?> cls = start; cls != null; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(name, params);
                method.setAccessible(true);
                return method;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Builds the text component first and returns silently if that fails. It then calls the first
     * public instance method taking (Component, boolean) that runs without throwing, passing true.
     */
    private static void sendActionBar(Player player, String message) {
        try {
            Object component = literal(message);
            if (component == null) {
                return;
            }
            for (Method method : player.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers())
                        || params.length != 2
                        || !"net.minecraft.network.chat.Component".equals(params[0].getName())
                        || params[1] != boolean.class) {
                    continue;
                }
                try {
                    method.invoke(player, component, true);
                    return;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses the first public static method of Component that takes one String and returns a
     * Component or a subtype. Returns null when the class or such a method cannot be found.
     */
    private static Object literal(String text) {
        try {
            Class<?> component = Class.forName("net.minecraft.network.chat.Component");
            for (Method method : component.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())
                        || method.getParameterCount() != 1
                        || method.getParameterTypes()[0] != String.class
                        || !component.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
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
