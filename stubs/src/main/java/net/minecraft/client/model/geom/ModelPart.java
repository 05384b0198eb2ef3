// Stand-in for the game: Minecraft 1.20.1's baked model part: its angles and the one point the stand-in draws of it.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {
    public final ModelLayerLocation layer;
    public float xRot;
    public float yRot;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }

    public void render(PoseStack pose, VertexConsumer consumer) {
        consumer.vertex(xRot, yRot, 0);
    }
}
