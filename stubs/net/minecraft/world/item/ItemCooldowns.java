// Stand-in for Minecraft 1.20.1, not the game: a player's item cooldowns, counted on the level's game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Long> ends = new HashMap<>();

    public ItemCooldowns(Player player) {
        this.player = player;
    }

    public void m_41524_(Item item, int ticks) {
        ends.put(item, player.m_9236_().m_46467_() + ticks);
    }

    public long remainingTicks(Item item) {
        return Math.max(0L, ends.getOrDefault(item, 0L) - player.m_9236_().m_46467_());
    }

    public boolean isOnCooldown(Item item) {
        return remainingTicks(item) > 0L;
    }
}
