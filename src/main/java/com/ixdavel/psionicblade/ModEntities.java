/*
 * Declares the entity types in a deferred register under the psionicblade namespace. The
 * projectile is built with a 0.25 by 0.25 box, the MISC category and its full id string. Entries
 * exist only after ENTITIES is registered with an event bus.
 */
package com.ixdavel.psionicblade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "psionicblade");

    public static final RegistryObject<EntityType<PsionicProjectile>> PSIONIC_PROJECTILE =
        ENTITIES.register("psionic_projectile", () -> RuntimeCompat.buildEntityType(
            PsionicProjectile::new,
            MobCategory.MISC,
            0.25F,
            0.25F,
            new ResourceLocation("psionicblade", "psionic_projectile").toString()));

    private ModEntities() {
    }
}
