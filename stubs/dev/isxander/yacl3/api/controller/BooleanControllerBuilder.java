// YACL 3 stand-in.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    /**
     * The styling calls do nothing here, unlike YACL.
     */
    public BooleanControllerBuilder coloured(boolean coloured) {
        return this;
    }

    public BooleanControllerBuilder yesNoFormatter() {
        return this;
    }

    @Override
    public Boolean parse(String text) {
        return Boolean.parseBoolean(text);
    }
}
