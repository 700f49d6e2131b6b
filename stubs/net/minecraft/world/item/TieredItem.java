// Stand-in for Minecraft 1.20.1, not the game: an item made of a tier: its durability defaults to the tier's, its attack damage adds the tier's.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;
    private final float attackDamage;

    public TieredItem(Tier tier, float attackDamageModifier, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
        attackDamage = attackDamageModifier + tier.getAttackDamageBonus();
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    /** Asked by an anvil whether the item in its second slot repairs this one. */
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return tier.getRepairIngredient().test(repair);
    }
}
