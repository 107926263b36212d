package net.calmevan.lightdarkhell;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.calmevan.lightdarkhell.client.HellRender;
import net.calmevan.lightdarkhell.client.YaclConfigScreen;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = Lightdarkhell.MODID, dist = Dist.CLIENT)
public class LightdarkhellClient {
    /**
     * Must match YACL's mod id exactly, or the check below always fails and the generated screen
     * is used instead.
     */
    private static final String YACL = "yet_another_config_lib_v3";

    public LightdarkhellClient(ModContainer container) {
        // Offer our own YACL screen when it is installed, the generated form otherwise. Referencing
        // YaclConfigScreen only behind this check is what keeps the game launching without YACL.
        if (ModList.get().isLoaded(YACL)) {
            container.registerExtensionPoint(IConfigScreenFactory.class,
                    (mod, parent) -> YaclConfigScreen.create(parent));
        } else {
            container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }
    }

    // Game-bus listeners live in a nested @EventBusSubscriber class so they only subscribe at runtime on the
    // physical client. This keeps the dedicated server from ever referencing a client-only class.
    @EventBusSubscriber(modid = Lightdarkhell.MODID, value = Dist.CLIENT)
    public static class GameEvents {
        // Tint the fog in the configured sky colour.
        @SubscribeEvent
        static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
            // When disabled the event is left untouched, so the vanilla fog colour stays in place.
            if (!HellRender.enabled) {
                return;
            }
            // These are the 0..1 channels that Config.apply derived from skyColor.
            event.setRed(HellRender.skyRed);
            event.setGreen(HellRender.skyGreen);
            event.setBlue(HellRender.skyBlue);
        }

    }
}
