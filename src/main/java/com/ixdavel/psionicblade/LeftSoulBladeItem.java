package com.ixdavel.psionicblade;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class LeftSoulBladeItem extends SwordItem {
    public LeftSoulBladeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean m_41386_(DamageSource source) {
        // The dropped blade is not destroyed by explosions; other damage types can destroy it.
        String type = source.m_19385_();
        return !type.contains("explosion");
    }
}
