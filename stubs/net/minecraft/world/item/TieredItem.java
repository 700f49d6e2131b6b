// Stand-in for Minecraft 1.20.1, not the game: an item made of a tier: its durability defaults to the tier's, its attack damage adds the tier's.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final float attackDamage;

    public TieredItem(Tier tier, float attackDamageModifier, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        attackDamage = attackDamageModifier + tier.getAttackDamageBonus();
    }

    public float getAttackDamage() {
        return attackDamage;
    }
}
