/*
 * Brackets each renderLevel call with HellRender.beginLevel at its head and HellRender.endLevel on
 * return. While HellRender.enabled is on, it also cancels the sky, cloud and weather passes at
 * their heads. Clouds and weather are cancelled only when their own hide switch is set as well.
 */
package net.calmevan.lightdarkhell.mixin.client;

import net.minecraft.client.renderer.LevelRenderer;
import net.calmevan.lightdarkhell.client.HellRender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class LevelRendererMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void lightdarkhell$beginLevel(CallbackInfo ci) {
        HellRender.beginLevel();
    }

    /**
     * RETURN injects before each return instruction, so endLevel runs on every normal exit from
     * renderLevel; an exception thrown inside renderLevel would skip it.
     */
    @Inject(method = "renderLevel", at = @At("RETURN"))
    private void lightdarkhell$endLevel(CallbackInfo ci) {
        HellRender.endLevel();
    }

    // Without the sky pass the background cleared in the fog colour (skyColor) shows.
    @Inject(method = "renderSky", at = @At("HEAD"), cancellable = true)
    private void lightdarkhell$skipSky(CallbackInfo ci) {
        if (HellRender.enabled) ci.cancel();
    }

    @Inject(method = "renderClouds", at = @At("HEAD"), cancellable = true)
    private void lightdarkhell$skipClouds(CallbackInfo ci) {
        // With the mod off, clouds draw as usual whatever hideClouds says; weather works the same
        // way with hideWeather.
        if (HellRender.enabled && HellRender.hideClouds) ci.cancel();
    }

    @Inject(method = "renderSnowAndRain", at = @At("HEAD"), cancellable = true)
    private void lightdarkhell$skipWeather(CallbackInfo ci) {
        if (HellRender.enabled && HellRender.hideWeather) ci.cancel();
    }
}
