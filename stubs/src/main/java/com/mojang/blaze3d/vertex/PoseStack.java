// Stand-in for the game: Minecraft 1.20.1's stack of transforms; the stand-in's renderers draw at the entity's origin.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
