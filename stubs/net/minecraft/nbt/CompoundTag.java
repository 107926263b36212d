// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean getBoolean(String key) {
        return get(key) instanceof Boolean value && value;
    }

    /**
     * Stores a Boolean, while Minecraft stores a byte tag.
     */
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
