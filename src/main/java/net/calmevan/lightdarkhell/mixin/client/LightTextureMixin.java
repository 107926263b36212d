/*
 * Replaces the vanilla light-map update while HellRender.enabled is on. Each of the 16×16 texels
 * gets a grey taken from HellRender.brightnessAt, then the texture is uploaded and the vanilla
 * method is cancelled. With the mod off the handler returns at once, so the vanilla update runs
 * untouched.
 */
package net.calmevan.lightdarkhell.mixin.client;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.calmevan.lightdarkhell.client.HellRender;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightTexture.class)
public abstract class LightTextureMixin {
    @Shadow
    @Final
    private DynamicTexture lightTexture;

    @Shadow
    @Final
    private NativeImage lightPixels;

    // HellRender's light map: x is the block light and y the sky light, each an opaque grey.
    @Inject(method = "updateLightTexture(F)V", at = @At("HEAD"), cancellable = true)
    private void lightdarkhell$hellLightMap(CallbackInfo ci) {
        if (!HellRender.enabled) return;
        for (int sky = 0; sky < 16; sky++) {
            for (int block = 0; block < 16; block++) {
                // The cast truncates toward zero: a brightness of 0.36 gives 91.8, which is stored
                // as 91 (0x5B).
                int grey = (int) (HellRender.brightnessAt(block, sky) * 255.0f);
                lightPixels.setPixelRGBA(block, sky, 0xFF000000 | grey << 16 | grey << 8 | grey);
            }
        }
        // The upload comes after the whole image is filled so the texture holds the complete new
        // map; the cancel then stops vanilla from overwriting it.
        lightTexture.upload();
        ci.cancel();
    }
}
