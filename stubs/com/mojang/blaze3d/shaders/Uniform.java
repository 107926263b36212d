// Minecraft stand-in.
package com.mojang.blaze3d.shaders;

public class Uniform {
    public final float[] values = new float[4];

    /**
     * Only stores the value, while Minecraft's uniform also marks itself for upload.
     */
    public void set(float x) {
        values[0] = x;
    }

    public void set(float x, float y, float z, float w) {
        set(x);
        values[1] = y;
        values[2] = z;
        values[3] = w;
    }
}
