// Stand-in for Minecraft 1.20.1, not the game: a sword.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        // Attack speed is dropped here; the game applies it.
        super(tier, attackDamageModifier, properties);
    }
}
