// Minecraft stand-in.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
