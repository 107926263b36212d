/*
 * Defines the client-side rendering options and copies their current values into the static fields
 * of HellRender, which hold their own defaults until the first copy. The copy happens in apply(),
 * which runs when a ModConfigEvent arrives for this spec and again whenever save() is called from
 * a settings screen. On the way, the spec's doubles become floats and each hex colour string is
 * split into three channels from 0 to 1, so the renderer never parses strings itself.
 */
package net.calmevan.lightdarkhell;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.calmevan.lightdarkhell.client.HellRender;

@EventBusSubscriber(modid = Lightdarkhell.MODID)
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch for the light/dark rendering.")
            .define("enabled", true);

    /**
     * Each write to this value is checked by validateHex, so it only takes strings of the shape
     * that method accepts.
     */
    public static final ModConfigSpec.ConfigValue<String> WORLD_COLOR = BUILDER
            .comment("RRGGBB hex colour for the things that ignore light entirely and so cannot be",
                    "darkened by the light map: beacon beams, lightning, enchantment glint, mob eyes,",
                    "the block outline and end portals.")
            .define("worldColor", "000000", Config::validateHex);

    public static final ModConfigSpec.DoubleValue SKY_LIGHT_INFLUENCE = BUILDER
            .comment("How much sunlight reveals the world, 0.0 to 1.0.",
                    "At 0 only torches and other block light sources light anything up, so the surface",
                    "at noon is still a pitch black silhouette. Raise it to let daylight back in.")
            .defineInRange("skyLightInfluence", 0.0, 0.0, 1.0);

    public static final ModConfigSpec.DoubleValue LIGHT_BRIGHTNESS = BUILDER
            .comment("Overall multiplier on revealed light, 0.0 to 2.0.",
                    "Raise it to make torches reach further and burn brighter, lower it for a bare glow.")
            .defineInRange("lightBrightness", 1.0, 0.0, 2.0);

    public static final ModConfigSpec.ConfigValue<String> SKY_COLOR = BUILDER
            .comment("RRGGBB hex colour of the sky, the void and the fog.",
                    "This is what fills every pixel that no geometry was drawn into.")
            .define("skyColor", "FFFFFF", Config::validateHex);

    public static final ModConfigSpec.BooleanValue DISABLE_FOG = BUILDER
            .comment("Disable distance fog so far-away terrain stays pitch black instead of fading into the sky.",
                    "Turn this off if you want a softer, hazier silhouette look.")
            .define("disableFog", true);

    public static final ModConfigSpec.BooleanValue HIDE_CLOUDS = BUILDER
            .comment("Skip cloud rendering. Clouds would otherwise show up as black slabs in the sky.")
            .define("hideClouds", true);

    public static final ModConfigSpec.BooleanValue HIDE_WEATHER = BUILDER
            .comment("Skip rain and snow rendering. These would otherwise show up as black streaks.")
            .define("hideWeather", true);

    /**
     * Must stay below every define: static initializers run top to bottom, so a value defined
     * after this line would be missing from the built spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Saves the file and pushes the values into the renderer in one place, so the screen and the
     * file loader stay in agreement.
     */
    public static void save() {
        SPEC.save();
        // Applying here lets edits made on the screen reach the renderer without depending on a
        // later load event for this spec.
        apply();
    }

    private static boolean validateHex(final Object object) {
        // Accepts exactly six hex digits in any case, with an optional leading '#', so "FF8800"
        // and "#ff8800" pass while "F80" and "FF880000" fail; anything that is not a String fails.
        return object instanceof String string && string.matches("(?i)#?[0-9a-f]{6}");
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Only this spec feeds the renderer; the common spec is ignored here.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        apply();
    }

    private static void apply() {
        HellRender.enabled = ENABLED.get();
        HellRender.disableFog = DISABLE_FOG.get();
        HellRender.hideClouds = HIDE_CLOUDS.get();
        HellRender.hideWeather = HIDE_WEATHER.get();
        // The spec has already limited this to 0.0 to 1.0; floatValue only narrows it to the float
        // type HellRender stores.
        HellRender.skyLightInfluence = SKY_LIGHT_INFLUENCE.get().floatValue();
        HellRender.lightBrightness = LIGHT_BRIGHTNESS.get().floatValue();

        // With "#FF8800", parseHex gives 0xFF8800. Red is (0xFF8800 >> 16) & 0xFF = 255, which
        // becomes 1.0. Green is 0x88 = 136, which becomes about 0.533. Blue is 0, which becomes
        // 0.0.
        final int world = parseHex(WORLD_COLOR.get(), 0x000000);
        HellRender.worldRed = ((world >> 16) & 0xFF) / 255.0f;
        HellRender.worldGreen = ((world >> 8) & 0xFF) / 255.0f;
        HellRender.worldBlue = (world & 0xFF) / 255.0f;

        // The fallback here and the one for the world colour match each field's default in the
        // spec.
        final int sky = parseHex(SKY_COLOR.get(), 0xFFFFFF);
        HellRender.skyRed = ((sky >> 16) & 0xFF) / 255.0f;
        HellRender.skyGreen = ((sky >> 8) & 0xFF) / 255.0f;
        HellRender.skyBlue = (sky & 0xFF) / 255.0f;
    }

    /**
     * Strips a single leading '#' and parses the rest as base 16. Any string that parseInt rejects
     * is logged and replaced by the fallback, which the warning prints as six uppercase digits,
     * e.g. 0xFFFFFF shows as "FFFFFF".
     */
    private static int parseHex(final String value, final int fallback) {
        try {
            return Integer.parseInt(value.startsWith("#") ? value.substring(1) : value, 16);
        } catch (final NumberFormatException exception) {
            Lightdarkhell.LOGGER.warn("Invalid colour '{}' in the lightdarkhell config, falling back to {}", value, String.format("%06X", fallback));
            return fallback;
        }
    }
}
