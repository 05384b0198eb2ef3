/*
 * Builds and maintains ownership papers: stacks whose tag holds an owner UUID, an issue time and
 * id/name entries for villagers whose persistent data marks them as owned by that player. Creation
 * scans the server level for such villagers, validation compares the stored owner with an expected
 * UUID, and removal rewrites one papers stack's villager list, parsing the stored string ids back
 * into UUIDs.
 */
package Jalrebex.org.vilagershop.util;

import Jalrebex.org.vilagershop.Vilagershop;
import Jalrebex.org.vilagershop.item.OwnershipPapersItem;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PapersUtil {

    /**
     * Create ownership papers for player, listing currently owned villagers.
     */
    public static ItemStack createPapersFor(Player owner) {
        ItemStack papers = new ItemStack(Vilagershop.OWNERSHIP_PAPERS.get());
        CompoundTag tag = papers.m_41784_();
        tag.m_128362_("owner", owner.m_20148_());
        // Issue time is wall-clock milliseconds from the system clock, not game time.
        tag.m_128356_("issued_at", System.currentTimeMillis());

        // list of villagers owned (id + display name)
        ListTag villagers = listOwnedVillagerEntries(owner);
        tag.m_128365_("villagers", villagers);

        return papers;
    }

    /**
     * Validate papers: ensure they are ownership papers belonging to the expected owner.
     */
    public static boolean isValidPapersFor(ItemStack papers, UUID expectedOwner) {
        // Checks run in order, so a stack with no tag or no owner entry fails before the UUID is
        // read.
        if (!(papers.m_41720_() instanceof OwnershipPapersItem)) return false;
        CompoundTag tag = papers.m_41783_();
        if (tag == null) return false;
        if (!tag.m_128403_("owner")) return false;
        UUID owner = tag.m_128342_("owner");
        if (!owner.equals(expectedOwner)) return false;

        return true;
    }

    /**
     * Returns an empty list on a non-server level; otherwise it adds an entry only for a villager
     * flagged as owned whose stored owner UUID equals the player's.
     */
    private static ListTag listOwnedVillagerEntries(Player owner) {
        ListTag list = new ListTag();
        if (owner.m_9236_() instanceof ServerLevel sl) {
            for (var e : sl.m_8583_()) {
                if (e instanceof Villager v) {
                    // check tag
                    if (v.getPersistentData().m_128471_("vilagershop_owned") &&
                            v.getPersistentData().m_128403_("vilagershop_owner") &&
                            v.getPersistentData().m_128342_("vilagershop_owner").equals(owner.m_20148_())) {
                        CompoundTag etag = new CompoundTag();
                        etag.m_128359_("id", v.m_20148_().toString());
                        // optional custom name
                        String name = v.m_8077_() ? v.m_7755_().getString() : "Villager";
                        etag.m_128359_("name", name);
                        list.add(etag);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Remove villagers by ids from papers in player's inventory.
     */
    public static void removeVillagersFromPapers(Player player, List<UUID> villagerIds) {
        if (villagerIds == null || villagerIds.isEmpty()) return;
        if (!(player.m_9236_() instanceof ServerLevel)) return;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack st = player.m_150109_().m_8020_(i);
            // Matches the registered item by identity, while validation uses an instanceof check
            // on OwnershipPapersItem.
            if (st.m_41720_() == Vilagershop.OWNERSHIP_PAPERS.get()) {
                CompoundTag tag = st.m_41784_();
                if (tag.m_128441_("villagers")) {
                    // 10 = compound tag type
                    ListTag list = tag.m_128437_("villagers", 10);
                    ListTag newList = new ListTag();
                    for (int j = 0; j < list.size(); j++) {
                        CompoundTag entry = list.m_128728_(j);
                        String id = entry.m_128461_("id");
                        boolean remove = false;
                        // An id that fails to parse leaves remove false, so a malformed entry is
                        // kept rather than dropped. For example, entries A, B, C with ids {B}
                        // become A, C.
                        try {
                            UUID u = UUID.fromString(id);
                            remove = villagerIds.contains(u);
                        } catch (Exception ignored) {}
                        if (!remove) newList.add(entry);
                    }
                    tag.m_128365_("villagers", newList);
                    player.m_150109_().m_6596_();
                    // Only the first papers stack that has a villagers list is rewritten; later
                    // stacks keep their entries.
                    break;
                }
            }
        }
    }
}
