/*
 * Builds a YACL settings screen that edits the same spec values as Config and CommonConfig.
 * Rendering options come from Config and gameplay options from CommonConfig, each in its own
 * category. Every option is tied to a spec value by a Binding that has three parts: the spec
 * default, used for reset, a getter and a setter. Translation keys are built from a short suffix
 * by text and desc. Colour options convert between the stored hex string and a java.awt Color. On
 * save, both specs are written, and Config.save also pushes the rendering values into HellRender.
 */
package net.calmevan.lightdarkhell.client;

import dev.isxander.yacl3.api.Binding;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.awt.Color;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.calmevan.lightdarkhell.CommonConfig;
import net.calmevan.lightdarkhell.Config;

/**
 * Our own screen rather than the one the config spec generates.
 *
 * It groups the options, describes them in our own words, and offers a colour picker instead of a
 * text field for the two colour settings. Every value here is still an ordinary field of
 * {@link Config} or {@link CommonConfig}, so this is a different way of editing the same files.
 *
 * Touching YACL's classes anywhere would be fatal to the game when YACL is absent, so this is only
 * ever referenced from behind {@code ModList.isLoaded(...)}.
 */
public final class YaclConfigScreen {
    private YaclConfigScreen() {
    }

    /**
     * A suffix of "enabled" gives the key "lightdarkhell.configuration.enabled"; desc builds the
     * same key with ".desc" appended.
     */
    private static Component text(final String key) {
        return Component.translatable("lightdarkhell.configuration." + key);
    }

    private static OptionDescription desc(final String key) {
        return OptionDescription.of(
                Component.translatable("lightdarkhell.configuration." + key + ".desc"));
    }

    /**
     * The parent is the screen that is shown again when this one closes. Values move between the
     * spec and the screen only through the getters and setters of the bindings.
     */
    public static Screen create(final Screen parent) {
        return YetAnotherConfigLib.createBuilder()
                .title(text("title"))
                .category(rendering())
                .category(gameplay())
                // Save both files: the gameplay options live in the common spec.
                .save(() -> {
                    Config.save();
                    CommonConfig.save();
                })
                .build()
                .generateScreen(parent);
    }

    /**
     * The slider ranges repeat the spec's defineInRange bounds of 0 to 1 and 0 to 2. A step of
     * 0.05 gives 21 slider positions on the first and 41 on the second.
     */
    private static ConfigCategory rendering() {
        return ConfigCategory.createBuilder()
                .name(text("category.rendering"))
                .tooltip(Component.translatable("lightdarkhell.configuration.category.rendering.desc"))
                .option(bool("enabled", Config.ENABLED))

                .group(OptionGroup.createBuilder()
                        .name(text("group.light"))
                        .description(desc("group.light"))
                        .option(Option.<Float>createBuilder()
                                .name(text("skyLightInfluence"))
                                .description(desc("skyLightInfluence"))
                                .binding(floatBinding(Config.SKY_LIGHT_INFLUENCE))
                                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                                        .range(0.0f, 1.0f).step(0.05f))
                                .build())
                        .option(Option.<Float>createBuilder()
                                .name(text("lightBrightness"))
                                .description(desc("lightBrightness"))
                                .binding(floatBinding(Config.LIGHT_BRIGHTNESS))
                                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                                        .range(0.0f, 2.0f).step(0.05f))
                                .build())
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(text("group.colour"))
                        .description(desc("group.colour"))
                        .option(colour("skyColor", Config.SKY_COLOR))
                        .option(colour("worldColor", Config.WORLD_COLOR))
                        .build())

                .group(OptionGroup.createBuilder()
                        .name(text("group.atmosphere"))
                        .description(desc("group.atmosphere"))
                        .option(bool("disableFog", Config.DISABLE_FOG))
                        .option(bool("hideClouds", Config.HIDE_CLOUDS))
                        .option(bool("hideWeather", Config.HIDE_WEATHER))
                        .build())

                .build();
    }

    /**
     * The slider's range of 0 to 64 matches the spec's range for starterTorches, so any slider
     * position is a value the spec accepts.
     */
    private static ConfigCategory gameplay() {
        return ConfigCategory.createBuilder()
                .name(text("category.gameplay"))
                .tooltip(Component.translatable("lightdarkhell.configuration.category.gameplay.desc"))
                .option(Option.<Integer>createBuilder()
                        .name(text("starterTorches"))
                        .description(desc("starterTorches"))
                        .binding(binding(CommonConfig.STARTER_TORCHES))
                        .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                .range(0, 64).step(1))
                        .build())
                .option(bool("torchesOnRespawn", CommonConfig.TORCHES_ON_RESPAWN))
                .build();
    }

    /**
     * The same key supplies both the name and the description, so each boolean option needs the
     * key and the key with ".desc" in the translations.
     */
    private static Option<Boolean> bool(final String key, final ModConfigSpec.ConfigValue<Boolean> value) {
        return Option.<Boolean>createBuilder()
                .name(text(key))
                .description(desc(key))
                .binding(binding(value))
                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true).yesNoFormatter())
                .build();
    }

    /**
     * The setter writes six uppercase hex digits with no '#'. For example, Color(255, 136,
     * 0).getRGB() is 0xFFFF8800 because it includes alpha; masking with 0xFFFFFF leaves 0xFF8800,
     * which is written as "FF8800" and passes Config's hex check.
     */
    private static Option<Color> colour(final String key, final ModConfigSpec.ConfigValue<String> value) {
        return Option.<Color>createBuilder()
                .name(text(key))
                .description(desc(key))
                .binding(Binding.generic(
                        parse(value.getDefault()),
                        () -> parse(value.get()),
                        colour -> value.set(String.format("%06X", colour.getRGB() & 0xFFFFFF))))
                // Alpha would have nowhere to go: this is an RGB option.
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(false))
                .build();
    }

    /**
     * Color(int) ignores the top byte and is always opaque. Unlike Config.parseHex, a string that
     * fails to parse is not logged and simply shows as black.
     */
    private static Color parse(final String hex) {
        try {
            return new Color(Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16));
        } catch (final NumberFormatException exception) {
            return Color.BLACK;
        }
    }

    /**
     * The ConfigValue itself is passed as the getter, since it is a Supplier of its own value.
     */
    private static <T> Binding<T> binding(final ModConfigSpec.ConfigValue<T> value) {
        return Binding.generic(value.getDefault(), value, value::set);
    }

    /** Spec values are doubles; the sliders work in floats. */
    private static Binding<Float> floatBinding(final ModConfigSpec.DoubleValue value) {
        // Widening back to double keeps float rounding: a slider value of 0.35f is stored as
        // roughly 0.34999999 rather than exactly 0.35.
        return Binding.generic(value.getDefault().floatValue(), () -> value.get().floatValue(),
                v -> value.set(v.doubleValue()));
    }
}
