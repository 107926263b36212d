/*
 * Client mixin for both the end portal and end gateway renderers: at the head of renderType(), if
 * HellRender.enabled is set, it returns HellRenderTypes.BLACK_PORTAL instead of the vanilla render
 * type.
 */
package net.calmevan.lightdarkhell.mixin.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.TheEndGatewayRenderer;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.calmevan.lightdarkhell.client.HellRender;
import net.calmevan.lightdarkhell.client.HellRenderTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({TheEndPortalRenderer.class, TheEndGatewayRenderer.class})
public class EndPortalRendererMixin {
    @Inject(method = "renderType()Lnet/minecraft/client/renderer/RenderType;", at = @At("HEAD"), cancellable = true)
    private void lightdarkhell$blackPortal(CallbackInfoReturnable<RenderType> cir) {
        if (HellRender.enabled) {
            // Setting a return value on this cancellable injection cancels the method, so the
            // vanilla body does not run; when disabled, vanilla runs unchanged.
            cir.setReturnValue(HellRenderTypes.BLACK_PORTAL);
        }
    }
}
