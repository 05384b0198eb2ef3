/*
 * Runs a timed police stop for a player. startCheck spawns a policeman next to the player and
 * records a CheckSession, keyed by the player's UUID, with a deadline in level game time. The
 * check ends in one of three ways: the player hands valid papers to that policeman through
 * handoverPapers, clicks a dialog answer that reaches onAnswer through /policeanswer, or lets the
 * deadline pass. In its END phase the server tick handler turns expired sessions into
 * confiscations, which strip ownership from the player's loaded villagers, gather them at the
 * policeman and queue them in CONFISCATIONS. About 100 ticks later the same handler kills the
 * policeman and those villagers. Both maps are plain static HashMaps shared by all these paths.
 */
package Jalrebex.org.vilagershop;

import Jalrebex.org.vilagershop.entity.PolicemanEntity;
import Jalrebex.org.vilagershop.util.PapersUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vilagershop", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PoliceManager {

    /**
     * One running check: the player being checked, the policeman entity that belongs to the check,
     * and the game-time tick at which it expires. endTime is mutable because answer 1 moves the
     * deadline.
     */
    private static class CheckSession {
        final UUID playerId;
        final UUID policeId;
        long endTime;

        CheckSession(UUID playerId, UUID policeId, long endTime) {
            this.playerId = playerId;
            this.policeId = policeId;
            this.endTime = endTime;
        }
    }

    /**
     * Holds at most one session per player, keyed by the player's UUID; the presence of an entry
     * is what every other method here treats as a running check.
     */
    private static final Map<UUID, CheckSession> activeChecks = new HashMap<>();
    // track pending confiscations scheduled to happen after a set delay
    private static class Confiscation {
        final UUID policeId;
        final List<UUID> villagerIds;
        final long despawnTime;
        Confiscation(UUID policeId, List<UUID> villagerIds, long despawnTime) {
            this.policeId = policeId;
            this.villagerIds = villagerIds;
            this.despawnTime = despawnTime;
        }
    }
    /**
     * Keyed by the policeman's UUID, so each policeman has at most one pending removal; a second
     * confiscation by the same policeman would replace the earlier entry.
     */
    private static final Map<UUID, Confiscation> CONFISCATIONS = new HashMap<>();

    public static void startCheck(ServerPlayer player) {
    // Spawning and looking up entities by UUID need a server level, so otherwise the method does
    // nothing.
    if (!(player.m_9236_() instanceof ServerLevel level)) return;
    // end any existing check and remove its policeman
    CheckSession old = activeChecks.get(player.m_20148_());
    // The old policeman is found by the UUID stored in the previous session; if no such entity is
    // found, nothing is removed.
    var oldPolice = old == null ? null : level.m_8791_(old.policeId);
    if (oldPolice != null) oldPolice.m_146870_();
    endCheck(player.m_20148_());
        PolicemanEntity police = Vilagershop.POLICEMAN.get().m_20615_(level);
        // If creating the entity yields null, no new check starts, and any previous check has
        // already been ended above.
        if (police == null) return;
        // place policeman near player
        police.m_7678_(player.m_20185_() + 1.5, player.m_20186_(), player.m_20189_()+1.5, player.m_146908_(), 0.0F);
        police.m_21530_();
        police.m_6593_(Component.m_237113_("Policeman"));
        police.m_20340_(true);
        level.m_7967_(police);

    // 20 ticks per second times 30 gives 600 ticks; a check started at game time 1000 times out
    // once the tick handler sees time 1600 or later.
    long endTime = level.m_46467_() + 20L * 30L; // 30 seconds
        activeChecks.put(player.m_20148_(), new CheckSession(player.m_20148_(), police.m_20148_(), endTime));

        player.m_5661_(Component.m_237113_("Police check started! Right-click me with your papers within 30s."), false);
    }

    private static void endCheck(UUID playerId) {
        activeChecks.remove(playerId);
    }

    /**
     * Accepts papers only when all three conditions hold: the player has a running session,
     * PapersUtil says the stack is valid papers for this player's UUID, and the clicked villager
     * is the session's own policeman. Returning false leaves the caller's interaction uncancelled.
     */
    public static boolean handoverPapers(ServerPlayer player, Villager police, ItemStack stack) {
        UUID pid = player.m_20148_();
        CheckSession session = activeChecks.get(pid);
        if (session == null) return false;
        if (!PapersUtil.isValidPapersFor(stack, pid)) return false;
        if (!police.m_20148_().equals(session.policeId)) return false;

        // success - end session and despawn police
        endCheck(pid);
        var level = player.m_284548_();
        // The policeman is looked up again by UUID in the player's level before it is discarded,
        // so a stale reference is never acted on.
        var e = level.m_8791_(police.m_20148_());
        if (e != null) e.m_146870_();
        player.m_5661_(Component.m_237113_("Papers accepted. Thank you."), false);
        return true;
    }

    /**
     * The police argument is not used here. The answers go through /policeanswer, so onAnswer, not
     * this method, checks whether a session still exists.
     */
    public static void sendDialog(ServerPlayer player, PolicemanEntity police) {
        player.m_5661_(Component.m_237113_("Police: Papers, please."), false);
        player.m_5661_(clickLine(1, "OK"), false);
        player.m_5661_(clickLine(2, "Sorry, I don't have the papers."), false);
        player.m_5661_(clickLine(3, "Here's some money (20 Emeralds)."), false);
    }

    private static Component clickLine(int idx, String text) {
        // create clickable dialog line that runs a server command
        MutableComponent line = Component.m_237113_("[" + idx + "] " + text);
        return line.m_130938_(style -> style.m_178520_(0x55AAFF).m_131162_(false)
            .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/policeanswer " + idx)));
    }

    /**
     * Answers are ignored when no session exists or when its policeman is not a PolicemanEntity
     * that can be found in the player's level, so clicks after a check has ended do nothing.
     */
    public static void onAnswer(ServerPlayer player, int choice) {
        UUID pid = player.m_20148_();
        CheckSession session = activeChecks.get(pid);
        if (session == null) return;
        ServerLevel level = player.m_284548_();
        var policeE = level.m_8791_(session.policeId);
        if (!(policeE instanceof PolicemanEntity police)) return;
        switch (choice) {
            case 1 -> {
                // give 30 seconds
                session.endTime = level.m_46467_() + 20L * 30L;
                player.m_5661_(Component.m_237113_("Alright. Please present your papers within 30 seconds."), false);
            }
            case 2 -> {
                // immediate confiscation
                performConfiscation(player, police);
            }
            case 3 -> {
                // try to charge 20 emeralds
                int cost = 20;
                // All inventory slots are counted before anything is taken, so a partial payment
                // is never made. For example, slots holding 12 and 10 emeralds pass the check, and
                // removeEmeralds then takes 12 and 8.
                if (countEmeralds(player) >= cost) {
                    removeEmeralds(player, cost);
                    endCheck(pid);
                    police.m_146870_();
                    player.m_5661_(Component.m_237113_("I'll let it slide this time. Stay out of trouble."), false);
                } else {
                    player.m_5661_(Component.m_237113_("You don't have enough emeralds."), false);
                }
            }
        }
    }

    private static int countEmeralds(ServerPlayer player) {
        int cnt = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            var s = player.m_150109_().m_8020_(i);
            if (s.m_150930_(Items.f_42616_)) cnt += s.m_41613_();
        }
        return cnt;
    }

    /**
     * Walks the slots in index order and shrinks emerald stacks until the amount is used up.
     * Callers must check countEmeralds first, because a shortfall simply stops when the slots run
     * out.
     */
    private static void removeEmeralds(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.m_150109_().m_6643_() && remaining > 0; i++) {
            var s = player.m_150109_().m_8020_(i);
            if (s.m_150930_(Items.f_42616_)) {
                int take = Math.min(remaining, s.m_41613_());
                s.m_41774_(take);
                remaining -= take;
            }
        }
        player.m_150109_().m_6596_();
    }

    /**
     * Ends the session first. It then scatters every owned villager it finds within one block of
     * the policeman on X and Z, leashes each one to the policeman, clears its ownership tags,
     * removes the villagers from the player's papers and queues the policeman and villagers for
     * removal 100 ticks later.
     */
    private static void performConfiscation(ServerPlayer player, PolicemanEntity police) {
        UUID pid = player.m_20148_();
        ServerLevel level = player.m_284548_();
        endCheck(pid);

        // find all owned villagers (scan loaded entities)
    List<Villager> owned = new ArrayList<>();
        // Only entities loaded in the player's current level are scanned; owned villagers anywhere
        // else keep their ownership.
        for (var entity : level.m_8583_()) {
            if (!(entity instanceof Villager)) continue;
            var v = (Villager) entity;
            if (v.getPersistentData().m_128471_("vilagershop_owned") && v.getPersistentData().m_128403_("vilagershop_owner") && v.getPersistentData().m_128342_("vilagershop_owner").equals(pid)) {
                owned.add(v);
            }
        }

        // target location near police
        double baseX = police.m_20185_();
        double baseY = police.m_20186_();
        double baseZ = police.m_20189_();
        Random rand = new Random();

        // teleport confiscated villagers next to the police, leash them to it and mark them unowned
        List<UUID> villagerIds = new ArrayList<>();
        for (var v : owned) {
            double ox = (rand.nextDouble() - 0.5) * 2.0;
            double oz = (rand.nextDouble() - 0.5) * 2.0;
            v.m_7678_(baseX + ox, baseY, baseZ + oz, v.m_146908_(), v.m_146909_());
            // A failed leash is ignored so that one villager cannot stop the rest from being
            // confiscated.
            try { v.m_21463_(police, true); } catch (Exception ignored) {}
            // remove ownership markers; they are cleaned up by the confiscation despawn
            v.getPersistentData().m_128473_("vilagershop_owned");
            if (v.getPersistentData().m_128441_("vilagershop_owner")) v.getPersistentData().m_128473_("vilagershop_owner");
            villagerIds.add(v.m_20148_());
        }

        // reduce police movement speed
        if (police.m_21051_(Attributes.f_22279_) != null) {
            police.m_21051_(Attributes.f_22279_).m_22100_(0.65D);
        }
        // ask the police to path towards the player
        var target = DefaultRandomPos.m_148407_(police, 32, 10, player.m_20182_());
        // A null result means no position was found, and the policeman is left without a path.
        if (target != null) {
            police.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 1.2D);
        }

        // tell player and remove the villagers from their papers
        player.m_5661_(Component.m_237113_("Police confiscated your villagers!"), false);
        PapersUtil.removeVillagersFromPapers(player, villagerIds);

        // schedule the confiscated villagers and the police to be removed after some delay
    final int despawnDelayTicks = 100; // 5 seconds
        // 100 ticks at 20 per second is the 5 seconds; confiscating at time 2000 schedules removal
        // for the first tick on which a level's time is 2100 or later.
        long scheduledDespawn = level.m_46467_() + despawnDelayTicks;
        CONFISCATIONS.put(police.m_20148_(), new Confiscation(police.m_20148_(), villagerIds, scheduledDespawn));
    }


    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so this work runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // iterate active checks and time them out
        var toConfiscate = new ArrayList<UUID>();
        if (!activeChecks.isEmpty()) {
            for (var entry : activeChecks.entrySet()) {
                ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
                // A player who is no longer online is queued as well; the second loop then just
                // drops that session without confiscating.
                if (player == null) {
                    toConfiscate.add(entry.getKey());
                    continue;
                }
                ServerLevel level = player.m_284548_();
                long now = level.m_46467_();
                if (now >= entry.getValue().endTime) {
                    toConfiscate.add(entry.getKey());
                }
            }
        }

        for (UUID pid : toConfiscate) {
            // Re-reading the session guards against entries that are already gone by the time the
            // second loop reaches them.
            CheckSession s = activeChecks.get(pid);
            if (s == null) continue;
            ServerPlayer player = event.getServer().m_6846_().m_11259_(pid);
            if (player == null) {
                activeChecks.remove(pid);
                continue;
            }
            ServerLevel level = player.m_284548_();
            var policeE = level.m_8791_(s.policeId);
            // If the policeman cannot be found (killed or unloaded), the check is dropped, with no
            // confiscation.
            if (!(policeE instanceof PolicemanEntity police)) {
                activeChecks.remove(pid);
                continue;
            }
            performConfiscation(player, police);
        }

        // Process pending scheduled confiscations/despawns
        if (!CONFISCATIONS.isEmpty()) {
            var completed = new ArrayList<UUID>();
            for (var entry : CONFISCATIONS.entrySet()) {
                Confiscation c = entry.getValue();
                // Every server level is checked against its own game time. Once a level's time has
                // reached despawnTime, the policeman and villagers are looked up in that level,
                // and the entry is marked completed.
                for (var level : event.getServer().m_129785_()) {
                    long now = level.m_46467_();
                    if (now < c.despawnTime) continue;
                    var damageSource = level.m_269111_().m_269425_();

                    // kill the police so it doesn't remain as an NPC
                    var policeEntity = level.m_8791_(c.policeId);
                    if (policeEntity instanceof LivingEntity le) {
                        le.m_6469_(damageSource, Float.MAX_VALUE);
                    } else if (policeEntity != null) {
                        policeEntity.m_146870_();
                    }

                    // kill all confiscated villagers so they do not remain
                    for (var vid : c.villagerIds) {
                        var ve = level.m_8791_(vid);
                        if (ve instanceof LivingEntity le) {
                            le.m_6469_(damageSource, Float.MAX_VALUE);
                        } else if (ve != null) {
                            ve.m_146870_();
                        }
                    }

                    completed.add(entry.getKey());
                }
            }
            // Entries are removed only after iteration, for the same reason as in the check loop;
            // an entry stays for later ticks until some level's time reaches its despawnTime.
            for (var id : completed) CONFISCATIONS.remove(id);
        }
    }
}
