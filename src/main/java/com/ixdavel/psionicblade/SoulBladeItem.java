/*
 * A sword item with a two-stage main-hand action driven by CommonEvents. While dual mode is
 * inactive, m_7203_ asks canActivateDual and, on the server, calls activateDual. While it is
 * active and canFire allows, m_7203_ calls m_6672_ and plays the charge sound. When m_5551_ later
 * reports at least 20 counted units, the server spawns a PsionicProjectile and plays the shot
 * sound. It then records the shot with markFired and damages the stack by 1. m_41386_ returns
 * false for damage sources whose m_19385_ contains "explosion".
 */
package com.ixdavel.psionicblade;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class SoulBladeItem extends SwordItem {
    public SoulBladeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the main hand reacts: first use activates dual mode, later uses charge a shot.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // One time value is shared by isDualActive, canActivateDual and activateDual, so all of
        // them judge the same moment.
        long now = level.m_46467_();
        boolean active = CommonEvents.isDualActive(player, now);

        if (!active) {
            if (CommonEvents.canActivateDual(player, now)) {
                // activateDual runs only on the server. The client returns through the same
                // branch, with f_46443_ passed as the flag to m_19092_.
                if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                    CommonEvents.activateDual(sp, stack, now);
                }
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
            // Reached when dual mode is off and canActivateDual refuses.
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!CommonEvents.canFire(player, now)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        player.m_6672_(hand);
        if (!level.f_46443_) {
            // The charge sound plays once, on the server, at volume 0.35 and pitch 1.0.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.MAGIC_CHARGE.get(), SoundSource.PLAYERS, 0.35F, 1.0F);
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 is the total from which m_5551_ subtracts remainingTicks to get the count held so
        // far.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remainingTicks) {
        if (!(entity instanceof Player player)) return;

        // Example: with remainingTicks 71985, used is 15 and nothing fires; at 71980, used is 20
        // and the shot proceeds.
        int used = m_8105_(stack) - remainingTicks;
        if (used < 20 || level.f_46443_) {
            return;
        }

        long now = level.m_46467_();
        // Both states are read again with a fresh time, since they may have changed since m_7203_
        // checked them.
        if (!CommonEvents.isDualActive(player, now) || !CommonEvents.canFire(player, now)) {
            return;
        }

        PsionicProjectile projectile = new PsionicProjectile(level, player);
        // The projectile starts at the player's x and z, 0.1 below the value of m_20188_.
        projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 0.15F);
        level.m_7967_(projectile);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.MAGIC_SHOT.get(), SoundSource.PLAYERS, 0.45F, 1.0F);
        // markFired receives the same now used in the canFire check above.
        CommonEvents.markFired(player, now);
        // The callback is handed to m_41622_ along with a cost of 1; it receives the player and
        // calls m_21190_ for the main hand.
        Consumer<Player> breakCallback = p -> p.m_21190_(InteractionHand.MAIN_HAND);
        stack.m_41622_(1, player, breakCallback);
    }

    @Override
    public boolean m_41386_(DamageSource source) {
        // The dropped item is not destroyed by explosions.
        return !source.m_19385_().contains("explosion");
    }
}
