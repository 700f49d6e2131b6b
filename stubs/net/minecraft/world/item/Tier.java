// Stand-in for Minecraft 1.20.1, not the game: a tool material.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int getUses();

    float m_6624_();

    float getAttackDamageBonus();

    int m_6604_();

    int m_6608_();

    Ingredient getRepairIngredient();
}
