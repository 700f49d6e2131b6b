// Stand-in for Minecraft 1.20.1, not the game: what a projectile met.
package net.minecraft.world.phys;

public abstract class HitResult {
}
