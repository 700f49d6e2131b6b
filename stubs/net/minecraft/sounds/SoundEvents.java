// Stand-in for Minecraft 1.20.1, not the game: the game's own sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent EVOKER_CAST_SPELL = register("entity.evoker.cast_spell");

    private SoundEvents() {
    }

    /**
     * Unlike the game, which adds each of these sounds to its built-in registry, this only builds
     * the event.
     */
    private static SoundEvent register(String path) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", path));
    }
}
