// Stand-in for Minecraft 1.20.1, not the game: a value kept in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
}
