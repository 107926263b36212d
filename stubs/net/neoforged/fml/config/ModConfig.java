// NeoForge stand-in.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type getType, ModConfigSpec getSpec, String getFileName) {
    /**
     * NeoForge also has a SERVER type.
     */
    public enum Type { CLIENT, COMMON }
}
