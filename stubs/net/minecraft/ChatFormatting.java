// Stand-in for Minecraft 1.20.1, not the game: the chat colours that the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, GOLD, GREEN
}
