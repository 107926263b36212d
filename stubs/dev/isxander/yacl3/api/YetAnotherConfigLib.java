// YACL 3 stand-in, and the screen it generates.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class YetAnotherConfigLib extends Screen {
    public final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable saveFunction;

    public static YetAnotherConfigLib createBuilder() {
        return new YetAnotherConfigLib();
    }

    public YetAnotherConfigLib title(Component title) {
        return this;
    }

    public YetAnotherConfigLib category(ConfigCategory category) {
        categories.add(category);
        return this;
    }

    public YetAnotherConfigLib save(Runnable saveFunction) {
        this.saveFunction = saveFunction;
        return this;
    }

    public YetAnotherConfigLib build() {
        return this;
    }

    /**
     * Returns this object and ignores the parent; YACL builds a new screen that goes back to that
     * parent.
     */
    public Screen generateScreen(Screen parent) {
        return this;
    }

    public Stream<Option<?>> options() {
        return categories.stream().flatMap(category -> category.groups.stream()).flatMap(group -> group.options.stream());
    }

    public void save() {
        options().forEach(Option::applyValue);
        saveFunction.run();
    }
}
