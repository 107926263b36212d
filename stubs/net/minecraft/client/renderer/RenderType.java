// Minecraft stand-in: it draws nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType {
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Ignores every argument and returns an empty type, while Minecraft builds one from these
        // settings.
        return new RenderType();
    }

    /** Its own builder. */
    public static final class CompositeState {
        public static CompositeState builder() {
            return new CompositeState();
        }

        public CompositeState setShaderState(RenderStateShard.ShaderStateShard shader) {
            return this;
        }

        public CompositeState createCompositeState(boolean outline) {
            return this;
        }
    }
}
