// YACL 3 stand-in: shows its binding's value and keeps what a user sets until Save.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.Objects;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public final class Option<T> {
    public Component name;
    private ControllerBuilder<T> controller;
    private Binding<T> binding;
    public T pendingValue;

    public static <T> Option<T> createBuilder() {
        return new Option<>();
    }

    public Option<T> name(Component name) {
        this.name = name;
        return this;
    }

    /**
     * Descriptions are dropped here; YACL shows them for the option.
     */
    public Option<T> description(OptionDescription description) {
        return this;
    }

    public Option<T> binding(Binding<T> binding) {
        this.binding = binding;
        return this;
    }

    public Option<T> controller(Function<Option<T>, ? extends ControllerBuilder<T>> controller) {
        this.controller = controller.apply(this);
        return this;
    }

    public Option<T> build() {
        pendingValue = binding.getter().get();
        return this;
    }

    public Option<T> requestSet(String text) {
        pendingValue = controller.parse(text);
        return this;
    }

    void applyValue() {
        if (!Objects.equals(pendingValue, binding.getter().get())) {
            binding.setter().accept(pendingValue);
        }
    }
}
