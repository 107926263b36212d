package net.calmevan.lightdarkhell.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

// A shard subclass only to reach the protected shader shards.
public final class HellRenderTypes extends RenderStateShard {
    // Flat faces: the position shader samples no light map, so ShaderInstanceMixin tints it worldColor.
    public static final RenderType BLACK_PORTAL = RenderType.create("lightdarkhell_black_portal", DefaultVertexFormat.POSITION,
            VertexFormat.Mode.QUADS, 256, false, false,
            RenderType.CompositeState.builder().setShaderState(POSITION_SHADER).createCompositeState(false));

    private HellRenderTypes() {
        super(null, null, null);
    }
}
