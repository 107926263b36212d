// YACL 3 stand-in.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min, max, step;

    /**
     * The option is ignored here, while YACL's builder is bound to it.
     */
    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(int step) {
        this.step = step;
        return this;
    }

    @Override
    public Integer parse(String text) {
        return Math.round(FloatSliderControllerBuilder.create(null).range(min, max).step(step).parse(text));
    }
}
