// Stand-in for Minecraft 1.20.1, not the game: the sound categories that the mod and the stand-in name.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS
}
