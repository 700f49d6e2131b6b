// Stand-in for Minecraft 1.20.1, not the game: an item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private float health = 5.0F;

    /**
     * Unlike the game, the item gets no random starting motion and stays where it is placed.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerable() || !stack.getItem().m_41386_(source)) {
            return false;
        }
        health -= amount;
        if (health <= 0.0F) {
            m_146870_();
        }
        return true;
    }
}
