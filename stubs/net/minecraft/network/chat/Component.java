// Stand-in for Minecraft 1.20.1, not the game: a text component.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    String getString();
}
