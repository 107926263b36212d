// NeoForge stand-in.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public final List<ModConfig> configs = new ArrayList<>();
    public final Map<Class<?>, Object> extensionPoints = new HashMap<>();
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Only added to this list, while NeoForge also registers configs globally.
        configs.add(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase() + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensionPoints.put(point, extension);
    }
}
