/*
 * Runs a timed ability for the sword when a server player holds it. A right-click with it opens a
 * 12-second active window and starts a 45-second cooldown, grants buffs, sets a visible item
 * cooldown and plays a sound. While the window is open, critical-hit events get a one-in-four
 * chance to force a 1.5 modifier, and each hurt event caused by the holder renews the buffs. The
 * player tick closes the window with a sound and, at most every 250 ms, writes the sword's and the
 * battle axe's remaining cooldowns to the action bar. All timing uses wall-clock milliseconds kept
 * in three per-player maps that these handlers share.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class KingslayerSwordEvents {
    /**
     * Durations are wall-clock milliseconds from System.currentTimeMillis, not game ticks, so they
     * keep running whatever the tick rate is.
     */
    private static final long ACTIVE_MS = 12_000L;
    private static final long COOLDOWN_MS = 45_000L;

    /**
     * Per-player deadlines; the weak keys let an entry go once its Player object is unreachable,
     * and the synchronized wrapper serializes each single map call.
     */
    private static final Map<Player, Long> ACTIVE_UNTIL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Player, Long> COOLDOWN_UNTIL = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Earliest time of the next action-bar refresh, used only to throttle onPlayerTick.
     */
    private static final Map<Player, Long> NEXT_HUD_UPDATE = Collections.synchronizedMap(new WeakHashMap<>());

    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // Client-side events return here, so every deadline lives only in server-side state.
        if (!(player instanceof ServerPlayer)) return;
        if (!isKingslayer(event.getItemStack())) return;
        long now = System.currentTimeMillis();
        Long cooldown = COOLDOWN_UNTIL.get(player);
        // A press during the cooldown is ignored; this handler never cancels the event.
        if (cooldown != null && now < cooldown) {
            return;
        }
        // Both deadlines start from the same instant, so the 12 s window always ends inside the 45
        // s cooldown.
        ACTIVE_UNTIL.put(player, now + ACTIVE_MS);
        COOLDOWN_UNTIL.put(player, now + COOLDOWN_MS);
        applyBuffs(player);
        Item item = itemObject();
        if (item != null) {
            // Converted at 50 ms per tick: 45,000 / 50 = 900 ticks. Skipped when the registry
            // value is not an Item.
            addVisibleCooldown(player, item, (int) (COOLDOWN_MS / 50L));
        }
        playSound(player, "entity.evoker.cast_spell", 0.42F, 0.60F);
    }

    @SubscribeEvent
    public void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) return;
        // The stack from player.m_21205_() must be the sword, and the active window must still be
        // open.
        if (!isKingslayer(player.m_21205_())) return;
        Long until = ACTIVE_UNTIL.get(player);
        long now = System.currentTimeMillis();
        if (until == null || now >= until) return;
        // Math.random() < 0.25 gives a one-in-four chance per event; otherwise the event is left
        // as it came.
        if (Math.random() < 0.25D) {
            event.setDamageModifier(1.5F);
            event.setResult(Event.Result.ALLOW);
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (source == null) return;
        // Only damage whose source.m_7639_() entity is a server player holding the sword counts;
        // each such hit during the window re-applies the 100-tick buffs, so they last as long as
        // the player keeps hitting.
        if (source.m_7639_() instanceof ServerPlayer player) {
            if (!isKingslayer(player.m_21205_())) return;
            Long until = ACTIVE_UNTIL.get(player);
            long now = System.currentTimeMillis();
            if (until != null && now < until) {
                applyBuffs(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the body runs once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (!(player instanceof ServerPlayer)) return;
        long now = System.currentTimeMillis();
        Long until = ACTIVE_UNTIL.get(player);
        // The expiry sound plays once, because the entry is removed right after it.
        if (until != null && now >= until) {
            playSound(player, "block.beacon.deactivate", 0.42F, 0.65F);
            ACTIVE_UNTIL.remove(player);
        }
        Long nextHud = NEXT_HUD_UPDATE.get(player);
        // One refresh per 250 ms; a player with no entry yet is refreshed at once.
        if (nextHud == null || now >= nextHud) {
            NEXT_HUD_UPDATE.put(player, now + 250L);
            showCooldownHud(player, now);
        }
    }

    /**
     * Returns null when the registry value is not an Item, and isKingslayer then treats no stack
     * as the sword.
     */
    private static Item itemObject() {
        Object value = KingslayerSwordRegistry.KINGSLAYER_SWORD.get();
        return value instanceof Item item ? item : null;
    }

    private static boolean isKingslayer(ItemStack stack) {
        if (stack == null) return false;
        Item item = itemObject();
        return item != null && stack.m_150930_(item);
    }

    /**
     * Both effects last 100 ticks (5 s) at amplifier 0; a missing registry entry skips just that
     * effect.
     */
    private static void applyBuffs(Player player) {
        MobEffect speed = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", "speed"));
        MobEffect strength = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("minecraft", "strength"));
        if (speed != null) player.m_7292_(new MobEffectInstance(speed, 100, 0));
        if (strength != null) player.m_7292_(new MobEffectInstance(strength, 100, 0));
    }

    private static void playSound(Player player, String id, float volume, float pitch) {
        // The id is looked up in the minecraft namespace; an unknown id plays nothing.
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("minecraft", id));
        if (sound != null) player.m_5496_(sound, volume, pitch);
    }

    // Finds the player's ItemCooldowns via reflection and calls its (Item, int) method on it.
    private static void addVisibleCooldown(Player player, Item item, int cooldownTicks) {
        // Every failure in the search or the call is swallowed, so the ability still works when no
        // visible cooldown can be set.
        try {
            Object cooldowns = null;
            Class<?> current = player.getClass();
            // Declared methods are searched from the runtime class up through its superclasses, so
            // non-public accessors are found too; the search stops at the first invoke that
            // succeeds.
            while (current != null && cooldowns == null) {
                for (Method method : current.getDeclaredMethods()) {
                    if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0) continue;
                    if (!"net.minecraft.world.item.ItemCooldowns".equals(method.getReturnType().getName())) continue;
                    try {
                        method.setAccessible(true);
                        cooldowns = method.invoke(player);
                        break;
                    } catch (Throwable ignored) {
                    }
                }
                current = current.getSuperclass();
            }
            if (cooldowns == null) return;
            // getMethods() lists only public methods; the first public void (Item, int) method
            // that runs without throwing is used.
            for (Method method : cooldowns.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (Modifier.isStatic(method.getModifiers()) || params.length != 2) continue;
                if (params[0] != Item.class || params[1] != int.class) continue;
                if (method.getReturnType() != void.class) continue;
                try {
                    method.invoke(cooldowns, item, cooldownTicks);
                    return;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Also prunes: an expired deadline is removed and reported as 0. Example: deadline 100,000 and
     * now 98,500 give 1,500.
     */
    static long getRemainingCooldownMs(Player player, long now) {
        Long until = COOLDOWN_UNTIL.get(player);
        if (until == null) return 0L;
        long remaining = until - now;
        if (remaining <= 0L) {
            COOLDOWN_UNTIL.remove(player);
            return 0L;
        }
        return remaining;
    }

    private static void showCooldownHud(Player player, long now) {
        long swordRemaining = getRemainingCooldownMs(player, now);
        long axeRemaining = EmeraldBattleAxeEvents.getRemainingCooldownMs(player, now);
        // Nothing is sent while neither cooldown runs, so the action bar is left alone between
        // uses.
        if (swordRemaining <= 0L && axeRemaining <= 0L) return;
        StringBuilder text = new StringBuilder();
        if (swordRemaining > 0L) {
            text.append("Меч: ").append(formatCooldown(swordRemaining));
        }
        if (axeRemaining > 0L) {
            // The separator appears only when both parts are present.
            if (text.length() > 0) text.append("  |  ");
            text.append("Секира: ").append(formatCooldown(axeRemaining));
        }
        sendActionBar(player, "§e" + text);
    }

    /**
     * Three ranges: at least a minute as m:ss, 10 s up to a minute as whole seconds, below that
     * with one decimal. Whole values round up: 75,300 ms gives 76 s, shown as 1:16, and 12,001 ms
     * gives 13; 9,540 ms gives 9.5, with Locale.ROOT keeping the dot.
     */
    private static String formatCooldown(long remainingMs) {
        if (remainingMs >= 60_000L) {
            long seconds = (remainingMs + 999L) / 1000L;
            long minutes = seconds / 60L;
            long secs = seconds % 60L;
            return minutes + ":" + (secs < 10L ? "0" : "") + secs;
        }
        if (remainingMs >= 10_000L) {
            return ((remainingMs + 999L) / 1000L) + "с";
        }
        return String.format(Locale.ROOT, "%.1fс", remainingMs / 1000.0D);
    }

    private static void sendActionBar(Player player, String text) {
        try {
            Object component = makeComponent(text);
            if (component == null) return;
            // Uses the first public method on the runtime player class taking (Component, boolean)
            // that accepts the call, passing true as the flag; all failures are swallowed.
            for (Method method : player.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 2) continue;
                if (!"net.minecraft.network.chat.Component".equals(params[0].getName())) continue;
                if (params[1] != boolean.class) continue;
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
     * Returns the result of the first public static method of Component that takes one String,
     * returns a Component and does not throw, or null, which makes sendActionBar do nothing.
     */
    private static Object makeComponent(String text) {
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
