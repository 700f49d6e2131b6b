// Stand-in for Minecraft 1.20.1, not the game: an open container; it sends slot changes to a client, and this stand-in has none.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void m_38946_() {
    }
}
