// Minecraft stand-in.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /**
     * Unlike Minecraft, out-of-bounds coordinates aren't rejected.
     */
    public int getPixelRGBA(int x, int y) {
        return pixels[x + y * width];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }
}
