// Stand-in for Minecraft 1.20.1, not the game: the particle types that the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123771_ = new ParticleOptions();

    private ParticleTypes() {
    }
}
