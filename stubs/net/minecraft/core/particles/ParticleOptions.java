// Stand-in for Minecraft 1.20.1, not the game: a particle type; particles are drawn by clients, which this stand-in has none of.
package net.minecraft.core.particles;

public class ParticleOptions {
}
