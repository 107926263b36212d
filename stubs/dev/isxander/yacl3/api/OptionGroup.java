// YACL 3 stand-in.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public final class OptionGroup {
    public final List<Option<?>> options = new ArrayList<>();
    public Component name;

    public static OptionGroup createBuilder() {
        return new OptionGroup();
    }

    public OptionGroup name(Component name) {
        this.name = name;
        return this;
    }

    /**
     * Group descriptions are dropped in this stub, unlike YACL.
     */
    public OptionGroup description(OptionDescription description) {
        return this;
    }

    public OptionGroup option(Option<?> option) {
        options.add(option);
        return this;
    }

    public OptionGroup build() {
        return this;
    }
}
