// Stand-in for Minecraft 1.20.1, not the game: what a text component shows.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
