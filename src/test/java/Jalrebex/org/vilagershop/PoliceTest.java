/*
 * Exercises the police check: /papers gives ownership papers listing the player's own villagers,
 * and /policecheck spawns a policeman with a 600-tick deadline. Handing him the player's own
 * papers ends the check, while any other item opens a chat dialog whose three answers buy time,
 * confiscate, or cost 20 emeralds. On confiscation, owned villagers lose their ownership keys and
 * end up attached to the policeman, and 100 ticks later both are dead. Checks live in
 * PoliceManager's static activeChecks map, which the last case reads by reflection.
 */
package Jalrebex.org.vilagershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Jalrebex.org.vilagershop.entity.PolicemanEntity;
import Jalrebex.org.vilagershop.util.PapersUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class PoliceTest {
    /**
     * Relies on a prior reset, so the policeman just spawned is the only one in the level.
     */
    private static PolicemanEntity startCheck() {
        Game.run("/policecheck");
        return (PolicemanEntity) Game.entities(PolicemanEntity.class).get(0);
    }

    /**
     * The command chooses the slot, so the caller says where the papers should land and reads that
     * slot back.
     */
    private static ItemStack papers(int slot) {
        Game.run("/papers");
        return Game.PLAYER.m_150109_().m_8020_(slot);
    }

    /**
     * Builds the tooltip through the item's own hover-text method with the normal flag, as a
     * player would see it.
     */
    private static List<String> hoverText(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, Game.LEVEL, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void papersListOwnedVillagersAndAreReplacedAddedOrDropped() {
        ServerPlayer player = Game.reset();
        // Only Bob should be listed: the second villager belongs to another player and the third
        // entity carries no ownership keys.
        Villager bob = Game.owned(player, 3, "Bob");
        Game.owned(new ServerPlayer(Game.LEVEL, "Other"), 4, "Other's");
        Game.spawn(EntityType.f_20492_, 5, 0, 0);
        // Slot 0 is taken, so the first papers land in slot 1.
        Game.put(0, Items.APPLE, 1);
        // Type 10 is the NBT compound tag, so each list element is a compound with "id" and
        // "name".
        ListTag listed = papers(1).m_41783_().m_128437_("villagers", 10);
        assertEquals(1, listed.size());
        assertEquals(bob.m_20148_().toString(), listed.m_128728_(0).m_128461_("id"));
        assertEquals("Bob", listed.m_128728_(0).m_128461_("name"));

        // An unnamed villager still counts, so the list grows to two, and the papers stay in slot
        // 1 instead of filling a new one.
        Game.owned(player, 7, null);
        Game.put(0, Items.APPLE, 1);
        assertEquals(2, papers(1).m_41783_().m_128437_("villagers", 10).size(), "papers replaced in their slot");
        Game.reset();
        // With all 36 slots holding 64 apples there is no room, so the papers come out as a
        // dropped item entity.
        for (int i = 0; i < 36; i++) Game.put(i, Items.APPLE, 64);
        Game.run("/papers");
        assertSame(Vilagershop.OWNERSHIP_PAPERS.get(), ((ItemEntity) Game.entities(ItemEntity.class).get(0)).getItem().m_41720_());
    }

    @Test
    void papersHoverTextListsAtMostTenNames() {
        ServerPlayer player = Game.reset();
        assertEquals(List.of("Official Papers", "- No registered villagers"), hoverText(papers(0)));
        // Eleven villagers give 13 lines: title, "Villagers:", ten names V0 to V9 at indices 2 to
        // 11, then "..." at index 12 for the eleventh.
        for (int i = 0; i < 11; i++) Game.owned(player, i, "V" + i);
        List<String> text = hoverText(papers(0));
        assertEquals(List.of("Official Papers", "Villagers:", "- V0"), text.subList(0, 3));
        assertEquals(List.of("- V9", "..."), text.subList(11, 13));
        // Papers without any tag show only the title line.
        assertEquals(List.of("Official Papers"), hoverText(new ItemStack(Vilagershop.OWNERSHIP_PAPERS.get())));
    }

    @Test
    void policeCheckSpawnsAPolicemanAndConfiscatesAtTheDeadline() {
        ServerPlayer player = Game.reset();
        Villager bob = Game.owned(player, 5, "Bob");
        papers(0);
        PolicemanEntity police = startCheck();
        assertEquals("Policeman", police.m_7755_().getString());
        assertTrue(police.isPersistenceRequired());
        // The player stands at x 0, so the policeman appears 1.5 blocks along x.
        assertEquals(1.5, police.m_20185_());
        assertEquals("Police check started! Right-click me with your papers within 30s.", Game.lastMessage());
        // At 599 ticks Bob is still owned; the 600th tick reaches the 30-second deadline and
        // confiscates.
        Game.tick(599);
        assertTrue(bob.getPersistentData().m_128471_("vilagershop_owned"));
        Game.tick(1);
        assertEquals("Police confiscated your villagers!", Game.lastMessage());
        assertTrue(bob.m_20275_(police.m_20185_(), 0, police.m_20189_()) <= 2);
        assertSame(police, bob.m_21524_());
        assertFalse(bob.getPersistentData().m_128441_("vilagershop_owned") || bob.getPersistentData().m_128441_("vilagershop_owner"));
        // The papers in slot 0 are rewritten to list no villagers.
        assertEquals(0, player.m_150109_().m_8020_(0).m_41783_().m_128437_("villagers", 10).size());
        assertEquals(0.65, police.m_21051_(Attributes.f_22279_).getValue());
        assertTrue(police.m_21573_().getTarget() != null);
        // The removal comes 100 ticks after confiscation: nothing at 99, everything at 100,
        // including every villager in the level.
        Game.tick(99);
        assertFalse(bob.isRemoved());
        Game.tick(1);
        assertTrue(police.isDeadOrDying() && bob.isDeadOrDying() && Game.entities(Villager.class).isEmpty());
    }

    @Test
    void handingOverPapersEndsTheCheckOnlyWithTheOwnersPapers() {
        ServerPlayer player = Game.reset();
        PolicemanEntity police = startCheck();
        // Papers made for another player are refused with PASS, and the policeman stays.
        Game.PLAYER.m_150109_().m_6836_(0, PapersUtil.createPapersFor(new ServerPlayer(Game.LEVEL, "Other")));
        assertEquals(InteractionResult.PASS, player.interactOn(police, InteractionHand.MAIN_HAND));
        assertFalse(police.isRemoved());
        ItemStack own = PapersUtil.createPapersFor(player);
        // Blank papers with no tag and items that aren't papers are both invalid.
        assertFalse(PapersUtil.isValidPapersFor(new ItemStack(Vilagershop.OWNERSHIP_PAPERS.get()), player.m_20148_()));
        assertFalse(PapersUtil.isValidPapersFor(new ItemStack(Items.APPLE), player.m_20148_()));
        player.m_150109_().m_6836_(0, own);
        // A new check replaces the old one, so the first policeman now answers PASS even to valid
        // papers.
        Game.run("/policecheck");
        PolicemanEntity second = (PolicemanEntity) Game.entities(PolicemanEntity.class).get(0);
        assertEquals(InteractionResult.PASS, player.interactOn(police, InteractionHand.MAIN_HAND), "a second check replaces the first");
        police = second;
        assertEquals(InteractionResult.SUCCESS, player.interactOn(police, InteractionHand.MAIN_HAND));
        assertTrue(police.isRemoved());
        assertEquals("Papers accepted. Thank you.", Game.lastMessage());
    }

    @Test
    void anyOtherItemShowsTheDialogWithThreeClickableAnswers() {
        ServerPlayer player = Game.reset();
        // The empty main hand counts as "any other item". Message 0 is the check's start text, 1
        // the prompt, and 2 to 4 carry click events running "/policeanswer 1" to "3".
        assertEquals(InteractionResult.SUCCESS, player.interactOn(startCheck(), InteractionHand.MAIN_HAND));
        assertEquals("Police: Papers, please.", player.received.get(1).getString());
        for (int i = 1; i <= 3; i++) {
            assertEquals("/policeanswer " + i, player.received.get(i + 1).getStyle().getClickEvent().getValue());
        }
    }

    @Test
    void answersGiveTimeConfiscateOrTakeTwentyEmeralds() {
        ServerPlayer player = Game.reset();
        Villager bob = Game.owned(player, 5, "Bob");
        startCheck();
        // Answer 1 after 500 ticks pushes the deadline out, so Bob is still owned at tick 1000,
        // past the original 600.
        Game.tick(500);
        Game.run("/policeanswer 1");
        Game.tick(500);
        assertTrue(bob.getPersistentData().m_128471_("vilagershop_owned"));
        // Answers outside 1 to 3 fail with 0.
        assertEquals(0, Game.run("/policeanswer 4"));
        assertEquals(0, Game.run("/policeanswer 0"));
        // 12 + 7 = 19 emeralds is one short of 20, so the bribe is refused. Adding 2 makes 21,
        // paying takes 20 across slots and leaves 1.
        Game.put(0, Items.f_42616_, 12);
        Game.put(5, Items.f_42616_, 7);
        Game.run("/policeanswer 3");
        assertEquals("You don't have enough emeralds.", Game.lastMessage());
        Game.put(9, Items.f_42616_, 2);
        Game.run("/policeanswer 3");
        assertEquals(1, player.m_150109_().m_18947_(Items.f_42616_));
        // A paid check removes the policeman, and no confiscation follows 700 ticks later.
        assertTrue(Game.entities(PolicemanEntity.class).isEmpty());
        Game.tick(700);
        assertTrue(bob.getPersistentData().m_128471_("vilagershop_owned"), "the paid check is over");

        PolicemanEntity police = startCheck();
        // Answer 2 confiscates at once instead of waiting for the deadline.
        Game.run("/policeanswer 2");
        assertSame(police, bob.m_21524_());
    }

    @Test
    void aCheckWhosePolicemanIsGoneDoesNothing() throws Exception {
        ServerPlayer player = Game.reset();
        Villager bob = Game.owned(player, 5, "Bob");
        // The policeman is removed before anything else happens, so answer 2 and the deadline both
        // leave Bob untouched.
        startCheck().m_146870_();
        Game.run("/policeanswer 2");
        Game.tick(700);
        assertTrue(bob.getPersistentData().m_128471_("vilagershop_owned"));
        assertNull(bob.m_21524_());
        // activeChecks is private and static, hence the reflection and get(null).
        Field checks = PoliceManager.class.getDeclaredField("activeChecks");
        checks.setAccessible(true);
        assertTrue(((Map<?, ?>) checks.get(null)).isEmpty(), "the check ends at its deadline");
    }
}
