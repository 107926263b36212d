package net.calmevan.lightdarkhell;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(Lightdarkhell.MODID)
public class Lightdarkhell {
    public static final String MODID = "lightdarkhell";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Lightdarkhell(IEventBus modEventBus, ModContainer modContainer) {
        // Rendering options are client-side; the torch options are common.
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        // Registered as COMMON rather than CLIENT so that a dedicated server, which gives out the
        // torches, has these values too.
        modContainer.registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
    }
}
