/*
 * Declares a deferred item register for the "psionicblade" namespace with three entries. Two blade
 * items are built identically from the diamond tier, with damage 4, speed -2.3 and the property
 * calls m_41486_ and m_41503_(3000). The third is a plain Item that PsionicProjectile returns from
 * its m_7881_ override.
 */
package com.ixdavel.psionicblade;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Each supplier passed to register runs only when Forge fires item registration for this
     * register, so no item object is built when this class loads.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "psionicblade");

    public static final RegistryObject<Item> SOUL_BLADE = ITEMS.register("soul_blade", () ->
            new SoulBladeItem(RuntimeCompat.diamondTier(), 4, -2.3F, new Item.Properties()
                    .m_41486_()
                    .m_41503_(3000)));

    public static final RegistryObject<Item> LEFT_SOUL_BLADE = ITEMS.register("left_soul_blade", () ->
            new LeftSoulBladeItem(RuntimeCompat.diamondTier(), 4, -2.3F, new Item.Properties()
                    .m_41486_()
                    .m_41503_(3000)));

    public static final RegistryObject<Item> PSIONIC_PROJECTILE_VISUAL = ITEMS.register("psionic_projectile_visual", () ->
            new Item(new Item.Properties()));

    private ModItems() {
    }
}
