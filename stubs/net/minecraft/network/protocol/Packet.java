// Stand-in for Minecraft 1.20.1, not the game: a network packet; no client connects to this stand-in.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
