// Stand-in for Forge 47, not Forge: posted with the lines of an item's tooltip, for handlers to change.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemTooltipEvent extends PlayerEvent {
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    public ItemTooltipEvent(TooltipFlag flags, ItemStack itemStack, Player player, List<Component> toolTip) {
        super(player);
        this.flags = flags;
        this.itemStack = itemStack;
        this.toolTip = toolTip;
    }

    public TooltipFlag getFlags() {
        return flags;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }
}
