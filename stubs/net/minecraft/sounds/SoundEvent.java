// Stand-in for Minecraft 1.20.1, not the game: a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    /**
     * The range arguments are dropped here; the game stores them.
     */
    private SoundEvent(ResourceLocation location, float range, boolean fixedRange) {
        this.location = location;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    public ResourceLocation m_11660_() {
        return location;
    }
}
