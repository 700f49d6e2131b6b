/*
 * Runs the psionic blade's dual mode and shot cooldown, keeping all state as tick numbers in the
 * player's persistent tag. activateDual saves the offhand stack, stores the dual end tick and puts
 * a marked left blade in the offhand. playerTick keeps that blade in place while dual mode lasts
 * and calls finishDual once the end tick passes. finishDual clears the left blades, restores the
 * saved stack and starts the cooldown. canFire and markFired gate shots, death ends the mode
 * without a cooldown, and cloning carries the cooldowns over.
 */
package com.ixdavel.psionicblade;

import java.util.List;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CommonEvents {
    /**
     * Durations are in game ticks, at 20 per second. 600 ticks is the 30 s named in the tooltip,
     * and 60 ticks of shot cooldown is 3 s.
     */
    public static final int DUAL_TICKS = 600;
    public static final int DUAL_COOLDOWN_TICKS = 600;
    public static final int CHARGE_TICKS = 30;
    public static final int SHOT_COOLDOWN_TICKS = 60;

    private static final String DUAL_END = "PsionicBladeDualEnd";
    private static final String DUAL_COOLDOWN_END = "PsionicBladeDualCooldownEnd";
    private static final String SHOT_COOLDOWN_END = "PsionicBladeShotCooldownEnd";
    private static final String SAVED_OFFHAND = "PsionicBladeSavedOffhand";
    private static final String READY_SOUND_USE_TICK = "PsionicBladeReadySoundUseTick";

    private CommonEvents() {
    }

    /**
     * An end tick of 0 means no session, and 0 is never ahead of a real game tick.
     */
    public static boolean isDualActive(Player player, long now) {
        return player.getPersistentData().m_128454_(DUAL_END) > now;
    }

    /**
     * DUAL_END must be exactly 0, not just in the past. An expired session keeps its end tick
     * until playerTick runs finishDual, so reactivation waits for that cleanup. The cooldown end
     * must also be at or before now.
     */
    public static boolean canActivateDual(Player player, long now) {
        CompoundTag data = player.getPersistentData();
        return data.m_128454_(DUAL_END) == 0L && data.m_128454_(DUAL_COOLDOWN_END) <= now;
    }

    public static boolean canFire(Player player, long now) {
        return player.getPersistentData().m_128454_(SHOT_COOLDOWN_END) <= now;
    }

    /**
     * The next shot is allowed at now + 60 ticks. The ready-sound marker is dropped so the sound
     * can play again on the next charge.
     */
    public static void markFired(Player player, long now) {
        CompoundTag data = player.getPersistentData();
        data.m_128356_(SHOT_COOLDOWN_END, now + SHOT_COOLDOWN_TICKS);
        data.m_128473_(READY_SOUND_USE_TICK);
    }

    public static void activateDual(ServerPlayer player, ItemStack held, long now) {
        CompoundTag data = player.getPersistentData();
        // A call that is rejected changes nothing, so callers do not need to check canActivateDual
        // first.
        if (!canActivateDual(player, now)) {
            return;
        }

        // The current offhand stack is written into its own tag under SAVED_OFFHAND before it is
        // replaced, and finishDual restores it from there.
        CompoundTag savedOffhand = new CompoundTag();
        player.m_21206_().m_41739_(savedOffhand);
        data.m_128365_(SAVED_OFFHAND, savedOffhand);
        data.m_128356_(DUAL_END, now + DUAL_TICKS);
        // A new session starts with no shot cooldown and no ready-sound marker.
        data.m_128473_(SHOT_COOLDOWN_END);
        data.m_128473_(READY_SOUND_USE_TICK);

        ItemStack left = new ItemStack(ModItems.LEFT_SOUL_BLADE.get());
        // The held blade's tag is copied onto the left blade, and the PsionicTemporaryOffhand flag
        // marks it as the temporary copy.
        if (held.m_41782_()) {
            left.m_41751_(held.m_41783_().m_6426_());
        }
        left.m_41784_().m_128379_("PsionicTemporaryOffhand", true);
        player.m_21008_(InteractionHand.OFF_HAND, left);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.45F, 1.25F);
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (!(event.player instanceof ServerPlayer)) {
            return;
        }
        Player player = event.player;
        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();

        // While dual mode is active, the left blade is enforced on every tick. Storing the current
        // tick in READY_SOUND_USE_TICK keeps the ready sound to one play per tick, because this
        // handler does not filter by tick phase.
        if (isDualActive(player, now)) {
            enforceLeftBlade(player);
            // Play the ready sound once when the blade has been held in use for 20 ticks.
            if (player.m_6117_()
                    && player.m_21211_().m_150930_(ModItems.SOUL_BLADE.get())
                    && player.m_21252_() == 20
                    && data.m_128454_(READY_SOUND_USE_TICK) != now) {
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 0.32F, 1.55F);
                data.m_128356_(READY_SOUND_USE_TICK, now);
            }
        } else if (data.m_128454_(DUAL_END) != 0L) {
            finishDual(player, now, true);
        }
        // Every 10 ticks means about twice a second.
        if (now % 10L == 0L) {
            sendHud(player, now);
        }
    }

    /**
     * First removes every left blade from the main inventory, so moved copies cannot pile up. If
     * the offhand then holds some other non-empty stack, a copy of it goes into the first empty
     * main slot, and a new marked left blade takes the offhand. A null inventory list skips both
     * inventory passes.
     */
    private static void enforceLeftBlade(Player player) {
        List<Object> main = UiCompat.mainInventory(player.m_150109_());
        if (main != null) {
            for (int i = 0; i < main.size(); i++) {
                if (main.get(i) instanceof ItemStack stack && stack.m_150930_(ModItems.LEFT_SOUL_BLADE.get())) {
                    main.set(i, ItemStack.f_41583_);
                }
            }
        }

        ItemStack offhand = player.m_21206_();
        if (!offhand.m_150930_(ModItems.LEFT_SOUL_BLADE.get())) {
            if (!offhand.m_41619_() && main != null) {
                ItemStack preserved = offhand.m_41777_();
                boolean stored = false;
                for (int i = 0; i < main.size(); i++) {
                    if (main.get(i) instanceof ItemStack slot && slot.m_41619_()) {
                        main.set(i, preserved);
                        stored = true;
                        break;
                    }
                }
            }
            ItemStack left = new ItemStack(ModItems.LEFT_SOUL_BLADE.get());
            left.m_41784_().m_128379_("PsionicTemporaryOffhand", true);
            player.m_21008_(InteractionHand.OFF_HAND, left);
        }
        player.f_36096_.m_38946_();
    }

    /**
     * startCooldown is false on death, so dying ends dual mode without the 600-tick wait. The
     * offhand is emptied before the saved stack is restored. An empty saved stack leaves the
     * offhand empty, and SAVED_OFFHAND is dropped in either case.
     */
    private static void finishDual(Player player, long now, boolean startCooldown) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(DUAL_END);
        if (startCooldown) {
            data.m_128356_(DUAL_COOLDOWN_END, now + DUAL_COOLDOWN_TICKS);
        }
        data.m_128473_(SHOT_COOLDOWN_END);
        data.m_128473_(READY_SOUND_USE_TICK);

        List<Object> main = UiCompat.mainInventory(player.m_150109_());
        if (main != null) {
            for (int i = 0; i < main.size(); i++) {
                if (main.get(i) instanceof ItemStack stack && stack.m_150930_(ModItems.LEFT_SOUL_BLADE.get())) {
                    main.set(i, ItemStack.f_41583_);
                }
            }
        }
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);

        if (data.m_128441_(SAVED_OFFHAND)) {
            ItemStack returned = ItemStack.m_41712_(data.m_128469_(SAVED_OFFHAND));
            if (!returned.m_41619_()) {
                player.m_21008_(InteractionHand.OFF_HAND, returned);
            }
            data.m_128473_(SAVED_OFFHAND);
        }

        if (startCooldown) {
            player.m_36335_().m_41524_(ModItems.SOUL_BLADE.get(), DUAL_COOLDOWN_TICKS);
        }
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11738_, SoundSource.PLAYERS, 0.4F, 1.25F);
    }

    /**
     * Uses the same text format as the psionic segment in UnifiedCooldownHud. Nothing is sent when
     * neither dual mode nor its cooldown is running.
     */
    private static void sendHud(Player player, long now) {
        CompoundTag data = player.getPersistentData();
        long dualEnd = data.m_128454_(DUAL_END);
        long dualCooldownEnd = data.m_128454_(DUAL_COOLDOWN_END);
        long shotReadyAt = data.m_128454_(SHOT_COOLDOWN_END);

        String message = null;
        if (dualEnd > now) {
            double dualSeconds = (dualEnd - now) / 20.0D;
            String shot = shotReadyAt > now
                    ? String.format(Locale.ROOT, "✦ sʜᴏᴛ %.1fs", (shotReadyAt - now) / 20.0D)
                    : "✦ sʜᴏᴛ ʀᴇᴀᴅʏ";
            message = String.format(Locale.ROOT, "⚔ ᴅᴜᴀʟ %.0fs  ·  %s", dualSeconds, shot);
        } else if (dualCooldownEnd > now) {
            message = String.format(Locale.ROOT, "⚔ ᴅᴜᴀʟ ᴄᴅ %.0fs", (dualCooldownEnd - now) / 20.0D);
        }

        if (message != null) {
            UiCompat.actionBar(player, message);
        }
    }

    /**
     * Cancels throwing the left blade, so only finishDual and enforceLeftBlade remove it.
     */
    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        if (event.getEntity().m_32055_().m_150930_(ModItems.LEFT_SOUL_BLADE.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Only server players with a non-zero DUAL_END are cleaned up on death.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && player instanceof ServerPlayer
                && player.getPersistentData().m_128454_(DUAL_END) != 0L) {
            finishDual(player, player.m_9236_().m_46467_(), false);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Only the two cooldown keys move to the new player. DUAL_END and the saved offhand are
        // not copied, so a session never continues on the new entity. Each key is copied only when
        // the old tag has it.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();
        for (String key : new String[] {DUAL_COOLDOWN_END, SHOT_COOLDOWN_END}) {
            if (oldData.m_128441_(key)) {
                newData.m_128356_(key, oldData.m_128454_(key));
            }
        }
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Any failure while adding tooltip lines is swallowed, so it does not propagate out of the
        // event.
        try {
            if (!event.getItemStack().m_150930_(ModItems.SOUL_BLADE.get())) {
                return;
            }
            UiCompat.addTooltip(event,
                "ПКМ — парный режим на 30 с: 33% шанс критического удара.",
                "Удерживай ПКМ 1 с — снаряд: 14 урона, 6 по области.");
        } catch (Throwable ignored) {
        }
    }
}
