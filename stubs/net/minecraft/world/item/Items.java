// Minecraft stand-in.
package net.minecraft.world.item;

public class Items {
    public static final Item TORCH = new Item("torch");
    public static final Item DIRT = new Item("dirt");
}
