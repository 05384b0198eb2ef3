// Stand-in for the game: Minecraft 1.20.1's villager model: turns its head to the given angles.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public VillagerModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The whole root turns here, where the game's villager model turns its head part and
        // swings its legs from limbSwing.
        root.yRot = netHeadYaw * ((float) Math.PI / 180F);
        root.xRot = headPitch * ((float) Math.PI / 180F);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.render(pose, consumer);
    }
}
