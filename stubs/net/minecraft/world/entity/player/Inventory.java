// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];

    public boolean add(ItemStack stack) {
        for (boolean sameItem : new boolean[] {true, false}) {
            for (int i = 0; i < items.length && stack.count > 0; i++) {
                if (sameItem ? items[i] != null && items[i].item == stack.item : items[i] == null) {
                    if (items[i] == null) {
                        items[i] = new ItemStack(stack.item, 0);
                    }
                    // Caps every slot at 64, while Minecraft uses each item's own maximum stack
                    // size.
                    int moved = Math.min(stack.count, 64 - items[i].count);
                    items[i].count += moved;
                    stack.count -= moved;
                }
            }
        }
        return stack.count == 0;
    }
}
