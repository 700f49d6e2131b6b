// Stand-in for Minecraft 1.20.1, not the game: the items an anvil's repair slot accepts. Only the empty ingredient exists here.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient();

    private Ingredient() {
    }

    /** The empty ingredient accepts no item. */
    @Override
    public boolean test(ItemStack stack) {
        // The game's empty ingredient accepts an empty stack; this never does.
        return false;
    }
}
