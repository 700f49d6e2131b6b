// Stand-in for Minecraft 1.20.1, not the game: a player on the server, and the actions that the game makes for them.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
        level.addPlayer(this);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (m_6117_()) {
            useItemRemaining--;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** A right-click with the item in the given hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().isOnCooldown(stack.getItem())
                || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand))) {
            return InteractionResult.PASS;
        }
        return stack.getItem().m_7203_(m_9236_(), this, hand).getResult();
    }

    /** Letting go of the right button while an item is in use. */
    public void releaseUsingItem() {
        if (m_6117_()) {
            useItem.getItem().m_5551_(useItem, m_9236_(), this, useItemRemaining);
            useItem = ItemStack.f_41583_;
        }
    }

    /** A hit with the main hand: 1 plus the held weapon's damage, times the crit modifier when allowed. */
    public void attack(Entity target) {
        // The base modifier is always 1.0, and only ALLOW applies it. The game passes 1.5 for a
        // vanilla critical, and DEFAULT keeps that.
        CriticalHitEvent crit = new CriticalHitEvent(this, target, 1.0F);
        MinecraftForge.EVENT_BUS.post(crit);
        float damage = 1.0F + (m_21205_().getItem() instanceof TieredItem weapon ? weapon.getAttackDamage() : 0.0F);
        if (crit.getResult() == Event.Result.ALLOW) {
            damage *= crit.getDamageModifier();
        }
        target.m_6469_(m_9236_().m_269111_().playerAttack(this), damage);
    }

    /** Throws the stack out; null when the toss was canceled. */
    public ItemEntity drop(ItemStack stack) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item))) {
            return null;
        }
        m_9236_().m_7967_(item);
        return item;
    }

    /** Replaces this player by a new one in the same level, as after death. */
    public ServerPlayer respawn() {
        ServerPlayer fresh = new ServerPlayer((ServerLevel) m_9236_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, this, true));
        m_146870_();
        return fresh;
    }
}
