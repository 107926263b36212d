// YACL 3 stand-in.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;
import java.awt.Color;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }

    /**
     * Ignored here; in YACL it lets the colour carry alpha.
     */
    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        return this;
    }

    @Override
    public Color parse(String text) {
        return new Color(Integer.parseInt(text.replace("#", ""), 16));
    }
}
