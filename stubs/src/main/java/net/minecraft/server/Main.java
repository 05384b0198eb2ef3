// Stand-in for the game: a console game around the mod. It loads the mod, starts a server with one
// flat overworld and the player "Player" at 0, 0, 0, then plays the player's part from standard input.
package net.minecraft.server;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class Main {
    private static MinecraftServer server;
    private static ServerPlayer player;

    /**
     * Ignores its arguments, unlike the game's server Main, which reads launch options and runs a
     * dedicated server; here lines from standard input drive one player until input ends or quit
     * is typed.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        server = ModLoader.startServer("Player");
        player = server.m_6846_().m_11314_().get(0);
        System.out.println("Player joined the flat world at 0, 0, 0. Type a verb, or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    private static void run(String line) {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(new CommandSourceStack(player), line);
            return;
        }
        String[] w = line.split(" +");
        ServerLevel level = player.m_284548_();
        switch (w[0]) {
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tickServer();
                System.out.println("game time " + level.m_46467_());
            }
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                ItemStack stack = new ItemStack(item, w.length > 2 ? Integer.parseInt(w[2]) : 1);
                if (w.length > 3) stack.setHoverName(line.split(" +", 4)[3]);
                if (!player.m_36356_(stack)) player.m_36176_(stack, false);
            }
            case "hold" -> player.m_150109_().selected = Integer.parseInt(w[1]);
            case "sneak" -> {
                player.setShiftKeyDown(!player.m_6144_());
                System.out.println("sneaking: " + player.m_6144_());
            }
            case "spawn" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(w[1]));
                Entity e = type == null ? null : type.m_20615_(level);
                if (e == null) throw new IllegalArgumentException("cannot spawn " + w[1]);
                e.m_7678_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_(), 0, 0);
                level.m_7967_(e);
            }
            case "place" -> {
                if (!w[1].equals("chest")) throw new IllegalArgumentException("only a chest can be placed");
                level.setBlock(pos(w, 2), Blocks.CHEST.defaultBlockState());
            }
            case "use" -> System.out.println("result: " + player.interactOn(others().get(Integer.parseInt(w[1]) - 1), InteractionHand.MAIN_HAND));
            case "useblock" -> System.out.println("result: " + player.useItemOn(pos(w, 1), InteractionHand.MAIN_HAND));
            case "inv" -> {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack s = player.m_150109_().m_8020_(i);
                    if (s.m_41619_()) continue;
                    List<Component> tooltip = new ArrayList<>();
                    s.m_41720_().m_7373_(s, level, tooltip, TooltipFlag.NORMAL);
                    System.out.println((i == player.m_150109_().selected ? "*" : " ") + i + ": " + describe(s)
                            + tooltip.stream().map(c -> "\n      " + c.getString()).reduce("", String::concat));
                }
            }
            case "look" -> {
                BlockPos pos = pos(w, 1);
                System.out.println(level.m_8055_(pos));
                if (level.m_7702_(pos) instanceof Container c) {
                    for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) System.out.println("  " + i + ": " + describe(c.m_8020_(i)));
                }
            }
            case "entities" -> {
                List<Entity> list = others();
                for (int i = 0; i < list.size(); i++) System.out.println((i + 1) + ": " + describe(list.get(i)));
            }
            case "screen" -> {
                if (Minecraft.m_91087_().screen == null) {
                    System.out.println("no screen open");
                    return;
                }
                GuiGraphics g = new GuiGraphics();
                Minecraft.m_91087_().screen.m_88315_(g, 0, 0, 0);
                g.strings.forEach(s -> System.out.println("  " + s));
                for (int i = 0; i < g.buttons.size(); i++) System.out.println("  [" + (i + 1) + "] " + g.buttons.get(i));
            }
            case "click" -> Minecraft.m_91087_().screen.getWidgets().get(Integer.parseInt(w[1]) - 1).onPress();
            default -> System.out.println("verbs: /<command>, tick [n], give <item> [count] [name], hold <slot>, sneak, "
                    + "spawn <entity>, place chest <x> <y> <z>, use <n>, useblock <x> <y> <z>, inv, look <x> <y> <z>, "
                    + "entities, screen, click <n>, quit");
        }
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The level's entities other than the player, as numbered by `entities`. */
    private static List<Entity> others() {
        List<Entity> list = new ArrayList<>();
        player.m_284548_().m_8583_().forEach(e -> {
            if (e != player) list.add(e);
        });
        return list;
    }

    private static String describe(ItemStack s) {
        return s.m_41613_() + " " + s.m_41720_() + " \"" + s.getHoverName().getString() + "\""
                + (s.m_41783_() == null ? "" : " " + s.m_41783_());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String describe(Entity e) {
        StringBuilder sb = new StringBuilder(e.getType() + " \"" + e.m_7755_().getString() + "\" at " + e.m_20182_());
        if (!e.getPersistentData().isEmpty()) sb.append(" data ").append(e.getPersistentData());
        if (e instanceof ItemEntity item) sb.append(" item ").append(describe(item.getItem()));
        if (e instanceof Mob mob && mob.m_21523_()) sb.append(" leashed to ").append(mob.m_21524_().m_7755_().getString());
        if (e instanceof Mob mob && mob.m_21573_().getTarget() != null) sb.append(" walking to ").append(mob.m_21573_().getTarget());
        if (e instanceof LivingEntity le && !le.m_21205_().m_41619_()) sb.append(" holding ").append(describe(le.m_21205_()));
        EntityRenderer renderer = Minecraft.m_91087_().renderers.get(e.getType());
        if (renderer != null) {
            MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
            renderer.render(e, 0, 0, new PoseStack(), buffer, 15728880);
            sb.append(" drawn with ").append(buffer.drawn.stream().map(RenderType::texture).toList());
        }
        return sb.toString();
    }
}
