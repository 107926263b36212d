// NeoForge stand-in.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
        public float red, green, blue;

        /**
         * Carries only colors, while NeoForge's event also holds camera and partial tick.
         */
        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
