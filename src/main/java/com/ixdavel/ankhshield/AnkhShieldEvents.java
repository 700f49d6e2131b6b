/*
 * Handles two Forge events for the shield: a right-click cleanses harmful effects with a
 * per-player cooldown, and the tooltip gains extra lines. Nearly every game call is made through
 * reflection, with methods found by name or by signature at each call. Each helper swallows
 * failures and returns null or false, so a lookup that fails just skips that step. The only shared
 * state is the static cooldown map, keyed weakly by player object. Cooldown, shield damage and
 * sound follow only when at least one effect was actually removed.
 */
package com.ixdavel.ankhshield;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class AnkhShieldEvents {

	/**
	 * Cooldown length in milliseconds, also the full-scale value for the progress bar in
	 * showCooldownMarker.
	 */
	private static final long COOLDOWN_MS = 5000L;
	/**
	 * Maps a player object to the wall-clock time when the ability becomes usable again; weak keys
	 * let an entry go once its player object is unreachable, and the wrapper synchronizes each
	 * single call.
	 */
	private static final Map<Object, Long> ABILITY_COOLDOWNS =
			Collections.synchronizedMap(new WeakHashMap<>());

	// ======================================================
	// ПРАВЫЙ КЛИК
	// ======================================================
	@SubscribeEvent
	public void onRightClick(PlayerInteractEvent.RightClickItem evt) {

		ItemStack stack = evt.getItemStack();
		if (stack == null || !isAnkhShield(stack)) return;

		Object player = playerFromEvent(evt);
		// Only entities whose class or a superclass is the server player class go on, so the
		// cleanse runs on the server's player object.
		if (player == null || !isServerPlayer(player)) return;

		long now = System.currentTimeMillis();
		Long until = ABILITY_COOLDOWNS.get(player);

		// Still on cooldown: nothing happens but the remaining time is shown.
		if (until != null && now < until) {
			// Example: until 10000 and now 7500 give 2500 ms remaining.
			long remaining = until - now;
			showCooldownMarker(player, remaining);
			return;
		}

		boolean cured = removeHarmfulEffects(player);

		// Nothing to cleanse, or a failed cleanse, sets no cooldown, costs no durability and plays
		// no sound.
		if (cured) {
			ABILITY_COOLDOWNS.put(player, now + COOLDOWN_MS);
			damageShield(stack, player, 5);
			playCleanseSound(player);
		}
	}

	// ======================================================
	// ТУЛТИП
	// ======================================================
	@SubscribeEvent
	public void onTooltip(ItemTooltipEvent evt) {

		if (!isAnkhShield(evt.getItemStack())) return;

		try {
			List tip = evt.getToolTip();

			Object title = component("Щит Анха", "GOLD");
			Object pkm = component("ПКМ — очищает негативные эффекты. Прочность: 1000.", "GRAY");
			Object cd = component("Перезарядка способности: 5 секунд.", "DARK_GRAY");
			Object cost = component("Активация способности расходует 5 прочности.", "DARK_GRAY");

			// The first line is replaced only when the list already has one; any component that
			// failed to build, returning null, is simply left out.
			if (!tip.isEmpty() && title != null) {
				tip.set(0, title);
			}

			if (pkm != null) tip.add(pkm);
			if (cd != null) tip.add(cd);
			if (cost != null) tip.add(cost);
		} catch (Throwable ignored) {
		}
	}

	// ======================================================
	// ПОЛУЧЕНИЕ ПЛЕЙЕРА
	// ======================================================
	private static Object playerFromEvent(Object evt) {
		if (evt == null) return null;
		try {
			// Walks from the event's class up through its superclasses and returns the first
			// non-null result of a non-static, no-argument getEntity method.
			for (Class<?> c = evt.getClass(); c != null; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (!m.getName().equals("getEntity")) continue;
					if (Modifier.isStatic(m.getModifiers())) continue;
					if (m.getParameterCount() != 0) continue;
					try {
						m.setAccessible(true);
						Object r = m.invoke(evt);
						if (r != null) return r;
					} catch (Throwable ignored) {
					}
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	private static boolean isServerPlayer(Object player) {
		for (Class<?> c = player.getClass(); c != null; c = c.getSuperclass()) {
			if ("net.minecraft.server.level.ServerPlayer".equals(c.getName())) return true;
		}
		return false;
	}

	private static boolean isAnkhShield(ItemStack stack) {
		if (stack == null) return false;
		Item item = itemOf(stack);
		try {
			// Identity check against the registered instance; if get throws, the stack is treated
			// as not the shield.
			return item != null && item == AnkhShield.ANKH_SHIELD.get();
		} catch (Throwable t) {
			return false;
		}
	}

	private static Item itemOf(ItemStack stack) {
		try {
			// Uses the first non-static, no-argument method that reflection lists with return type
			// Item.
			for (Method m : ItemStack.class.getDeclaredMethods()) {
				if (Modifier.isStatic(m.getModifiers())) continue;
				if (m.getParameterCount() != 0) continue;
				if (m.getReturnType() != Item.class) continue;
				m.setAccessible(true);
				Object r = m.invoke(stack);
				if (r instanceof Item i) return i;
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	// ======================================================
	// ОЧИСТКА ВРЕДНЫХ ЭФФЕКТОВ
	// ======================================================
	private static boolean removeHarmfulEffects(Object player) {
		try {
			Method getEffects = publicMethod(player.getClass(), "m_21220_");
			if (getEffects == null) return false;

			Object raw = getEffects.invoke(player);
			// A non-collection or an empty result ends the cleanse early with false.
			if (!(raw instanceof Collection<?> effectsRaw) || effectsRaw.isEmpty()) return false;

			Class<?> mobEffectC = Class.forName("net.minecraft.world.effect.MobEffect");

			// Harmful effects are collected in one pass and removed in a second, so the player's
			// effect collection is not changed while it is being read.
			List<Object> harmfulEffects = new ArrayList<>();
			List<Object> snap = new ArrayList<>(effectsRaw);

			for (Object inst : snap) {
				if (inst == null) continue;

				Method getEffect = publicMethod(inst.getClass(), "m_19544_");
				if (getEffect == null) continue;

				Object eff = getEffect.invoke(inst);
				if (eff == null) continue;

				Method getCategory = publicMethod(eff.getClass(), "m_19483_");
				if (getCategory == null) continue;

				Object category = getCategory.invoke(eff);
				// Categories are matched by enum constant name, so only HARMFUL effects are
				// removed and every other category stays.
				if (category instanceof Enum<?> e && "HARMFUL".equals(e.name())) {
					harmfulEffects.add(eff);
				}
			}

			if (harmfulEffects.isEmpty()) return false;

			Method removeEffect = publicMethod(player.getClass(), "m_21195_", mobEffectC);
			if (removeEffect == null) return false;

			boolean any = false;
			for (Object eff : harmfulEffects) {
				Object r = removeEffect.invoke(player, eff);
				// The cleanse counts as successful only if at least one removal call returned
				// Boolean.TRUE.
				if (Boolean.TRUE.equals(r)) any = true;
			}

			return any;

		} catch (Throwable ignored) {
			return false;
		}
	}

	// ======================================================
	// КУЛДАУН
	// ======================================================
	private static void showCooldownMarker(Object player, long remainingMs) {
		try {
			if (remainingMs < 0) remainingMs = 0;

			int segments = 10;
			// Example: 2300 ms left gives progress 0.46, ceil(4.6) = 5 filled segments, shown as
			// five filled and five empty boxes followed by 2.3 with the seconds suffix.
			double progress = Math.max(0.0, Math.min(1.0, (double) remainingMs / COOLDOWN_MS));
			int filled = (int) Math.ceil(progress * segments);

			// Zero remaining, including a negative value clamped above, shows the ready text in
			// green with no bar.
			if (remainingMs == 0) filled = 0;

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < segments; i++) {
				sb.append(i < filled ? '■' : '□');
			}

			String text = (remainingMs > 0)
					? ("Щит Анха [" + sb + "] " + String.format(Locale.ROOT, "%.1fс", remainingMs / 1000.0))
					: "Щит Анха готов";

			Object comp = component(text, remainingMs > 0 ? "GOLD" : "GREEN");
			if (comp == null) return;

			// Tries each public player method taking a Component and a boolean, passing true; the
			// first call that does not throw ends the method.
			for (Method m : player.getClass().getMethods()) {
				Class<?>[] p = m.getParameterTypes();
				if (p.length == 2
						&& "net.minecraft.network.chat.Component".equals(p[0].getName())
						&& p[1] == boolean.class) {
					try {
						m.setAccessible(true);
						m.invoke(player, comp, true);
						return;
					} catch (Throwable ignored) {
					}
				}
			}

			// Fallback when no two-argument method worked: any public method taking just a
			// Component.
			for (Method m : player.getClass().getMethods()) {
				Class<?>[] p = m.getParameterTypes();
				if (p.length == 1 && "net.minecraft.network.chat.Component".equals(p[0].getName())) {
					try {
						m.setAccessible(true);
						m.invoke(player, comp);
						return;
					} catch (Throwable ignored) {
					}
				}
			}

		} catch (Throwable ignored) {
		}
	}

	// ======================================================
	// ДАМАГ ЩИТА
	// ======================================================
	private static void damageShield(ItemStack stack, Object player, int amount) {
		try {
			Class<?> livingC = Class.forName("net.minecraft.world.entity.LivingEntity");
			Method damage = stack.getClass().getMethod(
					"m_41622_",
					int.class,
					livingC,
					Consumer.class
			);

			// A no-op callback fills the third parameter of the damage method.
			Consumer<Object> consumer = (obj) -> { };
			damage.invoke(stack, amount, player, consumer);
		} catch (Throwable ignored) {
		}
	}

	// ======================================================
	// ЗВУК
	// ======================================================
	private static void playCleanseSound(Object player) {
		try {
			// The sound is found by scanning the SoundEvents constants on every cleanse.
			Object sound = findSoundEvent("minecraft:block.amethyst_block.chime");
			if (sound == null) return;

			Class<?> soundEventC = Class.forName("net.minecraft.sounds.SoundEvent");
			Class<?> soundSourceC = Class.forName("net.minecraft.sounds.SoundSource");
			Enum<?> category = Enum.valueOf(soundSourceC.asSubclass(Enum.class), "PLAYERS");

			Method playSound = publicMethod(
					player.getClass(),
					"m_6330_",
					soundEventC,
					soundSourceC,
					float.class,
					float.class
			);

			if (playSound != null) {
				// The category is the PLAYERS constant; 0.35 and 1.18 fill the two float
				// parameters.
				playSound.invoke(player, sound, category, 0.35F, 1.18F);
			}
		} catch (Throwable ignored) {
		}
	}

	private static Object findSoundEvent(String id) {
		try {
			Class<?> soundEventC = Class.forName("net.minecraft.sounds.SoundEvent");
			Class<?> holderC = Class.forName("net.minecraft.sounds.SoundEvents");

			// Returns the first static SoundEvent field whose location's toString equals id, or
			// null if none matches.
			for (Field f : holderC.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) continue;
				if (!soundEventC.isAssignableFrom(f.getType())) continue;

				try {
					f.setAccessible(true);
					Object ev = f.get(null);
					if (ev == null) continue;

					Method getLocation = publicMethod(ev.getClass(), "m_11660_");
					if (getLocation == null) continue;

					Object loc = getLocation.invoke(ev);
					if (loc == null) continue;

					if (id.equals(loc.toString())) return ev;
				} catch (Throwable ignored) {
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	// ======================================================
	// УТИЛИТЫ
	// ======================================================
	private static Method publicMethod(Class<?> c, String name, Class<?>... p) {
		try {
			// A public lookup includes inherited public methods; if it fails, each class up the
			// hierarchy is searched for a declared method of any visibility. Returns null when
			// neither finds it.
			return c.getMethod(name, p);
		} catch (Throwable ignored) {
		}

		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Method m = k.getDeclaredMethod(name, p);
				m.setAccessible(true);
				return m;
			} catch (Throwable ignored) {
			}
		}

		return null;
	}

	private static Object component(String text, String colorName) {
		try {
			Class<?> compC = Class.forName("net.minecraft.network.chat.Component");
			Object comp = null;

			// Uses the first static String-to-Component factory that reflection lists and that
			// does not throw.
			for (Method m : compC.getDeclaredMethods()) {
				if (!Modifier.isStatic(m.getModifiers())) continue;
				if (m.getParameterCount() != 1) continue;
				if (m.getParameterTypes()[0] != String.class) continue;
				if (!compC.isAssignableFrom(m.getReturnType())) continue;

				try {
					m.setAccessible(true);
					comp = m.invoke(null, text);
					break;
				} catch (Throwable ignored) {
				}
			}

			if (comp == null) return null;

			Class<?> formattingC = Class.forName("net.minecraft.ChatFormatting");
			@SuppressWarnings({"rawtypes", "unchecked"})
			Enum colorEnum = Enum.valueOf((Class<? extends Enum>) formattingC.asSubclass(Enum.class), colorName);

			// Styles with a method taking one ChatFormatting, or failing that one taking a
			// ChatFormatting array; the first call that succeeds returns the styled component,
			// otherwise the plain one is returned.
			for (Method m : comp.getClass().getMethods()) {
				Class<?>[] p = m.getParameterTypes();

				if (p.length == 1
						&& p[0].equals(formattingC)
						&& compC.isAssignableFrom(m.getReturnType())) {
					try {
						return m.invoke(comp, colorEnum);
					} catch (Throwable ignored) {
					}
				}

				if (p.length == 1
						&& p[0].isArray()
						&& p[0].getComponentType().equals(formattingC)
						&& compC.isAssignableFrom(m.getReturnType())) {

					Object arr = Array.newInstance(formattingC, 1);
					Array.set(arr, 0, colorEnum);

					try {
						return m.invoke(comp, arr);
					} catch (Throwable ignored) {
					}
				}
			}

			return comp;

		} catch (Throwable ignored) {
		}
		return null;
	}
}
