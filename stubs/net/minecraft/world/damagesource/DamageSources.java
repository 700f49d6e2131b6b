// Stand-in for Minecraft 1.20.1, not the game: the damage sources that the mod and the stand-in deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269390_(Entity projectile, Entity owner) {
        // The projectile is dropped here; the game keeps it as the direct entity.
        return new DamageSource("thrown", owner);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
