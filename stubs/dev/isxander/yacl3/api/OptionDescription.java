// YACL 3 stand-in.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public record OptionDescription() {
    /**
     * The text is discarded here, unlike YACL.
     */
    public static OptionDescription of(Component... text) {
        return new OptionDescription();
    }
}
