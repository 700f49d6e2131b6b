/*
 * Forge game-bus handlers for the emerald battle axe. On a critical-hit check by a ServerPlayer
 * wielding the axe whose 8 s in-memory cooldown has run out, the handler forces a 1.5× crit,
 * restarts the cooldown, records the target as pending and tries to show the cooldown on the item.
 * The later hurt event first runs AxeSlowness. Then, when the hurt entity is that recorded target,
 * it consumes the entry and deals 75% of the damage to nearby living entities. The reflective
 * helpers locate game methods by shape or name and silently give up on any failure.
 */
package com.ixdavel.fewlegendaries;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EmeraldBattleAxeEvents {
    private static final long COOLDOWN_MS = 8000L;
    /**
     * Holds each player's crit deadline in milliseconds. Weak keys let entries for discarded
     * player objects be collected, and the synchronized wrapper guards access from several
     * threads. The data lives only in memory, so it is lost on restart.
     */
    private static final Map<Player, Long> COOLDOWNS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Maps a player to the entity of the crit that is waiting for its hurt event. A later crit
     * overwrites the entry, and it is removed only when the matching hurt event arrives.
     */
    private static final Map<Player, Entity> SWEEP_PENDING = Collections.synchronizedMap(new WeakHashMap<>());

    @SubscribeEvent
    public void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) {
            return;
        }

        // Only the stack returned by m_21205_ is checked.
        if (!isEmeraldAxe(player.m_21205_())) {
            return;
        }

        long now = System.currentTimeMillis();
        Long until = COOLDOWNS.get(player);
        // While the cooldown runs, the event is left untouched, so the normal rules decide whether
        // the hit crits.
        if (until != null && now < until) {
            return;
        }

        COOLDOWNS.put(player, now + COOLDOWN_MS);
        SWEEP_PENDING.put(player, event.getTarget());
        event.setDamageModifier(1.5F);
        // ALLOW makes the hit a crit even when the usual crit conditions fail, and it uses the 1.5
        // multiplier set just above.
        event.setResult(Event.Result.ALLOW);

        Item axe = itemObject();
        if (axe != null) {
            // One tick is 50 ms, so 8000 ms becomes a 160-tick overlay on the item.
            addVisibleCooldown(player, axe, (int) (COOLDOWN_MS / 50L));
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Runs for every hurt event before any filtering, so slowness is independent of the crit
        // state.
        AxeSlowness.apply(event);

        DamageSource source = event.getSource();
        if (source == null) {
            return;
        }

        if (!(source.m_7639_() instanceof ServerPlayer)) {
            return;
        }

        ServerPlayer player = (ServerPlayer) source.m_7639_();
        if (!isEmeraldAxe(player.m_21205_())) {
            return;
        }

        Entity primaryTarget = SWEEP_PENDING.get(player);
        // An identity match ties the sweep to the exact entity the crit was recorded for. Hurt
        // events on other entities leave the entry in place.
        if (primaryTarget == null || primaryTarget != event.getEntity()) {
            return;
        }
        // The entry is removed before sweeping, so any hurt events that the sweep's own damage
        // calls raise find no entry and cannot chain.
        SWEEP_PENDING.remove(player);

        float dealt = event.getAmount();
        // Example: if the target takes 12 damage, each nearby entity is hurt for 9 with the same
        // source.
        applySweep(event.getEntity(), player, source, dealt * 0.75F);
    }

    private static Item itemObject() {
        Object stored = FewLegendaryItems.EMERALD_BATTLE_AXE.get();
        // Returns null when the registry object is not an Item, and isEmeraldAxe then treats every
        // stack as a non-match.
        return stored instanceof Item ? (Item) stored : null;
    }

    private static boolean isEmeraldAxe(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        Item axe = itemObject();
        return axe != null && stack.m_150930_(axe);
    }

    /**
     * Walks the player's class chain for a no-argument instance method returning ItemCooldowns. On
     * that object it calls the first public instance (Item, int) method returning void. Any
     * failure ends silently, and the attack itself is unaffected.
     */
    private static void addVisibleCooldown(Player player, Item item, int ticks) {
        try {
            Object cooldowns = null;
            Class<?> cls = player.getClass();
            while (cls != null && cooldowns == null) {
                for (Method m : cls.getDeclaredMethods()) {
                    if (Modifier.isStatic(m.getModifiers()))
                        continue;
                    if (m.getParameterCount() != 0)
                        continue;
                    if (!"net.minecraft.world.item.ItemCooldowns".equals(m.getReturnType().getName()))
                        continue;
                    try {
                        m.setAccessible(true);
                        cooldowns = m.invoke(player);
                        break;
                    } catch (Throwable ignored) {
                    }
                }
                cls = cls.getSuperclass();
            }
            if (cooldowns == null)
                return;
            for (Method m : cooldowns.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (Modifier.isStatic(m.getModifiers()))
                    continue;
                if (params.length != 2)
                    continue;
                if (params[0] != Item.class)
                    continue;
                if (params[1] != int.class)
                    continue;
                if (m.getReturnType() != void.class)
                    continue;
                try {
                    m.invoke(cooldowns, item, ticks);
                    return;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Finds the primary target's level and bounding box through findMethod, grows the box and
     * queries the level for living entities inside it. It then hurts each one except the target
     * and the attacker with the given source and damage. If any required method is missing, it
     * returns without doing anything.
     */
    private static void applySweep(LivingEntity primaryTarget, Player player, DamageSource source, float damage) {
        try {
            Class<?> aabbCls = Class.forName("net.minecraft.world.phys.AABB");
            Class<?> livingCls = Class.forName("net.minecraft.world.entity.LivingEntity");
            Class<?> damageSourceCls = Class.forName("net.minecraft.world.damagesource.DamageSource");

            Method getLevelM = findMethod(primaryTarget.getClass(), "m_9236_");
            Method getBoundsM = findMethod(primaryTarget.getClass(), "m_20191_");
            if (getLevelM == null || getBoundsM == null) {
                return;
            }

            Object level = getLevelM.invoke(primaryTarget);
            Object target = getBoundsM.invoke(primaryTarget);
            if (level == null || target == null) {
                return;
            }

            // The (double, double, double) -> AABB inflate method, under either name, gives the sweep area.
            Object searchAabb = null;
            for (Method m : aabbCls.getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (Modifier.isStatic(m.getModifiers()))
                    continue;
                if (!m.getName().equals("inflate") && !m.getName().equals("m_82377_"))
                    continue;
                if (params.length != 3)
                    continue;
                if (params[0] != double.class)
                    continue;
                if (params[1] != double.class)
                    continue;
                if (params[2] != double.class)
                    continue;
                if (!aabbCls.isAssignableFrom(m.getReturnType()))
                    continue;
                try {
                    // inflate grows each side by its amount. A 0.6 × 1.8 × 0.6 box becomes 2.6
                    // wide on both horizontal axes and 2.3 tall.
                    searchAabb = m.invoke(target, 1.0D, 0.25D, 1.0D);
                    if (searchAabb != null) {
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
            if (searchAabb == null) {
                return;
            }

            List<?> entities = null;
            // Uses the first list-returning method that takes (Class, AABB) or (Class, AABB,
            // Predicate). For the three-argument form, the predicate accepts every entity, so only
            // the class and box filter.
            for (Method m : level.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (params.length < 2)
                    continue;
                if (params[0] != Class.class)
                    continue;
                if (params[1] != aabbCls)
                    continue;
                if (!List.class.isAssignableFrom(m.getReturnType()))
                    continue;

                try {
                    Object result;
                    if (params.length == 2) {
                        result = m.invoke(level, livingCls, searchAabb);
                    } else if (params.length == 3 && Predicate.class.isAssignableFrom(params[2])) {
                        result = m.invoke(level, livingCls, searchAabb, (Predicate<Object>) entity -> true);
                    } else {
                        continue;
                    }
                    if (result instanceof List) {
                        entities = (List<?>) result;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
            if (entities == null) {
                return;
            }

            Method alive = findMethod(livingCls, "m_6084_");
            Method hurtLiving = findMethod(livingCls, "m_6469_", damageSourceCls, float.class);
            if (hurtLiving == null) {
                hurtLiving = findMethod(Class.forName("net.minecraft.world.entity.Entity"), "m_6469_",
                        damageSourceCls, float.class);
            }
            // Without a hurt method no damage can be dealt. A missing alive method, by contrast,
            // only disables the liveness filter.
            if (hurtLiving == null) {
                return;
            }

            for (Object obj : entities) {
                // The primary target was already hit by the crit, and the attacker must not damage
                // themselves.
                if (obj == null || obj == primaryTarget || obj == player) {
                    continue;
                }

                try {
                    Object isAlive = alive != null ? alive.invoke(obj) : null;
                    // Only an explicit false skips an entity. If the check is missing or throws,
                    // the entity is still hurt.
                    if (Boolean.FALSE.equals(isAlive)) {
                        continue;
                    }
                } catch (Throwable ignored) {
                }

                try {
                    // Each entity's failure is caught separately, so one failed hurt does not stop
                    // the rest of the sweep.
                    hurtLiving.invoke(obj, source, damage);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Searches declared methods from cls up through its superclasses and makes the first exact
     * match accessible. It returns null when no class in the chain declares the method.
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        Class<?> current = cls;
        while (current != null) {
            try {
                Method m = current.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (Throwable ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Returns the milliseconds left and evicts an expired entry. Example: with a deadline of 9000,
     * now=5000 gives 4000; now=9000 removes the entry and gives 0.
     */
    static long getRemainingCooldownMs(Player player, long now) {
        Long until = COOLDOWNS.get(player);
        if (until == null) {
            return 0L;
        }
        long left = until.longValue() - now;
        if (left <= 0L) {
            COOLDOWNS.remove(player);
            return 0L;
        }
        return left;
    }
}
