package net.calmevan.lightdarkhell.client;

import net.minecraft.util.Mth;

/**
 * Render state shared with the rendering hooks, filled in from the config.
 */
public final class HellRender {
    private HellRender() {
    }

    // Values pushed from the config
    public static boolean enabled = true;
    /**
     * These defaults mirror the config defaults, so rendering before the config loads already
     * looks as configured.
     */
    public static float worldRed = 0.0f, worldGreen = 0.0f, worldBlue = 0.0f;
    public static float skyRed = 1.0f, skyGreen = 1.0f, skyBlue = 1.0f;
    public static boolean disableFog = true;
    public static boolean hideClouds = true;
    public static boolean hideWeather = true;
    public static float skyLightInfluence = 0.0f;
    public static float lightBrightness = 1.0f;

    // Set while the level is being rendered
    private static boolean renderingLevel = false;

    public static void beginLevel() {
        renderingLevel = true;
    }

    public static void endLevel() {
        renderingLevel = false;
    }

    public static boolean isBlackout() {
        // This is true only between beginLevel and endLevel, so code running outside a level
        // render is never blacked out.
        return enabled && renderingLevel;
    }

    /**
     * The curve shared by every light channel: maps a light level of 0 to 15 onto 0 to 1, staying
     * low for dim levels and rising steeply towards 15.
     */
    private static float falloff(final int level) {
        float value = level / 15.0f;
        // The curve is 0 at level 0 and 1 at level 15. Level 7 gives 0.467 / 2.6 ≈ 0.18, so
        // mid-level light stays dim.
        return value / (4.0f - 3.0f * value);
    }

    /**
     * How bright a pixel is drawn, from 0 (pitch black) to 1 (fully lit).
     *
     * Block light always reveals at face value: that is what makes torches work. Sky light is scaled
     * by how forgiving the world is, so it defaults to contributing nothing.
     */
    public static float brightnessAt(final int blockLight, final int skyLight) {
        // With the default influence of 0, full daylight (skyLight 15, blockLight 0) gives 0. A
        // level 7 torch at brightness 2.0 gives about 0.36, and the clamp caps brighter results at
        // 1.
        float light = Math.max(falloff(blockLight), falloff(skyLight) * skyLightInfluence);
        return Mth.clamp(light * lightBrightness, 0.0f, 1.0f);
    }
}
