// Stand-in for the game: Minecraft 1.20.1's source of a buffer for each render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Draws nothing: records each render type that got vertices, in order. */
    class Recorder implements MultiBufferSource {
        public final List<RenderType> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return (x, y, z) -> {
                if (!drawn.contains(type)) drawn.add(type);
            };
        }
    }
}
