// Stand-in for the game: Minecraft 1.20.1's buffer that a model's vertices go into.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void vertex(float x, float y, float z);
}
