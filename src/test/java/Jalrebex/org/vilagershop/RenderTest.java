/*
 * Renders entities through their registered renderers and compares the recorded texture locations.
 * The policeman draws the mod's police texture and the owned villager draws the vanilla villager
 * texture. A plain villager gains the police texture as a second pass only once its persistent
 * data carries vilagershop_police.
 */
package Jalrebex.org.vilagershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;

import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * Written as ResourceLocation strings, which is what Game.textures returns.
     */
    private static final String VILLAGER = "minecraft:textures/entity/villager/villager.png";
    private static final String POLICE = "vilagershop:textures/entity/police.png";

    @Test
    void modRenderersDrawTheirTextures() {
        Game.reset();
        assertEquals(List.of(POLICE), Game.textures(Game.spawn(Vilagershop.POLICEMAN.get(), 0, 0, 0)));
        assertEquals(List.of(VILLAGER), Game.textures(Game.spawn(Vilagershop.OWNED_VILLAGER.get(), 0, 0, 0)));
        // The renderer's location must match a file packed on the classpath, or the policeman
        // would render without it.
        assertNotNull(getClass().getResource("/assets/vilagershop/textures/entity/police.png"));
    }

    @Test
    void policeLayerDrawsOnlyOverTaggedVillagers() {
        Game.reset();
        Villager v = Game.spawn(EntityType.f_20492_, 0, 0, 0);
        assertEquals(List.of(VILLAGER), Game.textures(v));
        // The tag is set between two renders of the same villager, so the layer is decided per
        // render; the base texture is drawn first, then the overlay.
        v.getPersistentData().m_128379_("vilagershop_police", true);
        assertEquals(List.of(VILLAGER, POLICE), Game.textures(v));
    }
}
