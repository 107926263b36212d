/*
 * Adjusts shader uniforms at the head of apply() while HellRender reports blackout. Shaders that
 * do not sample the lightmap get the world tint in their color modulator, and fog start is pushed
 * away when fog is disabled.
 */
package net.calmevan.lightdarkhell.mixin.client;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;
import net.calmevan.lightdarkhell.client.HellRender;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShaderInstance.class)
public abstract class ShaderInstanceMixin {
    @Shadow
    @Final
    public Uniform COLOR_MODULATOR;

    @Shadow
    @Final
    public Uniform FOG_START;

    @Shadow
    @Final
    private List<String> samplerNames;

    // -1 = not checked yet, 1 = shader samples the lightmap (Sampler2), 0 = it does not
    @Unique
    private byte lightdarkhell$litByLightMap = -1;

    @Inject(method = "apply()V", at = @At("HEAD"))
    private void lightdarkhell$flattenUnlitGeometry(CallbackInfo ci) {
        if (!HellRender.isBlackout()) return;
        // The sampler list is scanned once per shader instance and cached, so later apply calls
        // skip the search.
        if (lightdarkhell$litByLightMap == -1)
            lightdarkhell$litByLightMap = (byte) (samplerNames.contains("Sampler2") ? 1 : 0);
        // Alpha comes from the current shader color's fourth component, so transparency set
        // through RenderSystem is kept.
        if (lightdarkhell$litByLightMap == 0 && COLOR_MODULATOR != null)
            COLOR_MODULATOR.set(HellRender.worldRed, HellRender.worldGreen, HellRender.worldBlue, RenderSystem.getShaderColor()[3]);
        // A fog start of Float.MAX_VALUE is beyond any render distance, so fog never begins.
        if (HellRender.disableFog && FOG_START != null)
            FOG_START.set(Float.MAX_VALUE);
    }
}
