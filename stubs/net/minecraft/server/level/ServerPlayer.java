// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<ItemStack> dropped = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory();
    private final Level level;

    public ServerPlayer(Level level) {
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only records the stack in dropped, while Minecraft spawns it in the world as an item entity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
    }

    public Level level() {
        return level;
    }
}
