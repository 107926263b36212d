// Minecraft stand-in.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
    /**
     * Empty here, while Minecraft uploads the pixel image to its GPU texture.
     */
    public void upload() {
    }
}
