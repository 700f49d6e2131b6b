/*
 * Registers two sound events, magic_charge and magic_shot, in the "psionicblade" namespace. The
 * private register helper builds the id and defers construction to
 * RuntimeCompat.variableRangeSound, which picks a SoundEvent constructor by reflection.
 */
package com.ixdavel.psionicblade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "psionicblade");

    public static final RegistryObject<SoundEvent> MAGIC_CHARGE = register("magic_charge");
    public static final RegistryObject<SoundEvent> MAGIC_SHOT = register("magic_shot");

    private static RegistryObject<SoundEvent> register(String name) {
        // The id uses the same namespace and name as the registry entry, so the key and the
        // event's own location always match.
        ResourceLocation id = new ResourceLocation("psionicblade", name);
        return SOUNDS.register(name, () -> RuntimeCompat.variableRangeSound(id));
    }

    private ModSounds() {
    }
}
