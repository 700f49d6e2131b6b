// Stand-in for Minecraft 1.20.1, not the game: the client side of the game connection, which this stand-in has none of.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
