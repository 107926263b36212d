// YACL 3 stand-in: the unnamed first group holds the category's own options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public final class ConfigCategory {
    public final List<OptionGroup> groups = new ArrayList<>(List.of(new OptionGroup()));
    public Component name;

    public static ConfigCategory createBuilder() {
        return new ConfigCategory();
    }

    public ConfigCategory name(Component name) {
        this.name = name;
        return this;
    }

    /**
     * Tooltips are discarded in this stub; YACL shows them on the category tab.
     */
    public ConfigCategory tooltip(Component... tooltip) {
        return this;
    }

    public ConfigCategory option(Option<?> option) {
        groups.get(0).option(option);
        return this;
    }

    public ConfigCategory group(OptionGroup group) {
        groups.add(group);
        return this;
    }

    public ConfigCategory build() {
        return this;
    }
}
