// Minecraft stand-in.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected static final ShaderStateShard POSITION_SHADER = new ShaderStateShard();

    /**
     * Ignores both runnables, while Minecraft stores them and runs them around drawing.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
    }

    public static class ShaderStateShard {
    }
}
