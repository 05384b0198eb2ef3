/*
 * Starts the game once per JVM in a static initialiser: it wipes the config directory, loads the
 * mods and starts a server whose first player becomes the shared player. The static helpers work
 * on that one server, level and player, so tests call reset() to clear entities, inventory, chat
 * and sneaking between cases instead of building fresh instances. Commands run as that player,
 * ticks advance the real server loop, and screen and texture helpers read back what the client
 * side drew.
 */
package Jalrebex.org.vilagershop;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

/** The game, loaded once per test run (the mod's registrations are static), with its one player. */
final class Game {
    /**
     * Assigned once in the static block, in order: server, then its first player, then that
     * player's level.
     */
    static final MinecraftServer SERVER;
    static final ServerPlayer PLAYER;
    static final ServerLevel LEVEL;

    static {
        // Files.walk includes the root, and reverse order lists children before parents, so
        // vilagershop/shop.json is deleted before vilagershop/ and that before the config
        // directory itself. With no directory, the empty stream deletes nothing.
        try (Stream<Path> old = Files.exists(FMLPaths.CONFIGDIR.get()) ? Files.walk(FMLPaths.CONFIGDIR.get()) : Stream.empty()) {
            for (Path p : old.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            // Loading happens inside the try because both it and the deletes throw checked
            // exceptions, which a static initialiser must rethrow unchecked.
            ModLoader.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SERVER = ModLoader.startServer("Player");
        // The server is started with one player named "Player", so index 0 is that player.
        PLAYER = SERVER.m_6846_().m_11314_().get(0);
        LEVEL = PLAYER.m_284548_();
    }

    /** A fresh start: no other entities, an empty inventory, no messages, not sneaking, at 0, 0, 0. */
    static ServerPlayer reset() {
        // Removes every other entity, including villagers and policemen left from earlier tests,
        // so entities(...).get(0) finds the entity a test has just made.
        LEVEL.m_8583_().forEach(e -> {
            if (e != PLAYER) e.m_146870_();
        });
        // Slots 0 to 35 are the ones tests fill (36 × 64 apples in PoliceTest), so all of them are
        // cleared.
        for (int i = 0; i < 36; i++) PLAYER.m_150109_().m_6836_(i, ItemStack.f_41583_);
        // With slot 0 selected, whatever put(0, ...) places is what the player holds in
        // interactOn.
        PLAYER.m_150109_().selected = 0;
        PLAYER.received.clear();
        PLAYER.setShiftKeyDown(false);
        PLAYER.m_7678_(0, 0, 0, 0, 0);
        Minecraft.m_91087_().m_91152_(null);
        return PLAYER;
    }

    /**
     * Returns the command's result, which tests read as 1 for success and 0 for rejection, e.g.
     * "/policeanswer 4" gives 0.
     */
    static int run(String command) {
        return SERVER.getCommands().performPrefixedCommand(new CommandSourceStack(PLAYER), command);
    }

    /**
     * Ticks run synchronously, so counts map straight to game time: 600 ticks is the 30-second
     * police deadline at 20 ticks a second.
     */
    static void tick(int n) {
        for (int i = 0; i < n; i++) SERVER.tickServer();
    }

    /**
     * Null when nothing has been received; otherwise the newest message as plain text.
     */
    static String lastMessage() {
        return PLAYER.received.isEmpty() ? null : PLAYER.received.get(PLAYER.received.size() - 1).getString();
    }

    /** Puts the stack into the given slot. */
    static ItemStack put(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        PLAYER.m_150109_().m_6836_(slot, stack);
        return stack;
    }

    /**
     * The entity is positioned before it is added, so it enters the level at x, y, z.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(LEVEL);
        e.m_7678_(x, y, z, 0, 0);
        LEVEL.m_7967_(e);
        return e;
    }

    /** An owned villager, marked as the shop marks one it sells. */
    static Villager owned(Player owner, double x, String name) {
        Villager v = spawn(Vilagershop.OWNED_VILLAGER.get(), x, 0, 0);
        v.getPersistentData().m_128379_("vilagershop_owned", true);
        v.getPersistentData().m_128362_("vilagershop_owner", owner.m_20148_());
        if (name != null) v.m_6593_(Component.m_237113_(name));
        return v;
    }

    /**
     * isInstance matches subclasses, so entities(Villager.class) also returns owned villagers; the
     * shared player is left out.
     */
    static List<Entity> entities(Class<?> type) {
        List<Entity> list = new ArrayList<>();
        LEVEL.m_8583_().forEach(e -> {
            if (type.isInstance(e) && e != PLAYER) list.add(e);
        });
        return list;
    }

    /** The open screen, rendered: the strings it draws, then its buttons' labels. */
    static List<String> screen() {
        GuiGraphics g = new GuiGraphics();
        Minecraft.m_91087_().screen.m_88315_(g, 0, 0, 0);
        List<String> out = new ArrayList<>(g.strings);
        g.buttons.forEach(b -> out.add(b.getMessage().getString()));
        return out;
    }

    /**
     * Presses the first widget with exactly this label; with none, orElseThrow throws
     * NoSuchElementException.
     */
    static void click(String label) {
        Minecraft.m_91087_().screen.getWidgets().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
    }

    /** The textures the entity's renderer draws it with. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> textures(Entity e) {
        EntityRenderer renderer = Minecraft.m_91087_().renderers.get(e.getType());
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        renderer.render(e, 0, 0, new PoseStack(), buffer, 15728880);
        // Each recorded render type is reduced to its texture location string, in draw order, so a
        // layer drawn over the base shows as a second entry.
        return buffer.drawn.stream().map(RenderType::texture).map(Object::toString).toList();
    }
}
