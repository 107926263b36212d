// YACL 3 stand-in.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private float min, max, step;

    /**
     * The option is ignored here, while YACL's builder is bound to it.
     */
    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(float min, float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(float step) {
        this.step = step;
        return this;
    }

    @Override
    public Float parse(String text) {
        float value = min + Math.round((Float.parseFloat(text) - min) / step) * step;
        return Math.max(min, Math.min(max, value));
    }
}
