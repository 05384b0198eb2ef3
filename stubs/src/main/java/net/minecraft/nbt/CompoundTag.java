// Stand-in for the game: Minecraft 1.20.1's compound NBT tag: named, typed values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /** Values are Byte, Integer, Long, String, int[] (a UUID) or a Tag. */
    private final Map<String, Object> values = new LinkedHashMap<>();

    static byte typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof String) return 8;
        if (value instanceof int[]) return 11;
        return ((Tag) value).getId();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    private int number(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        return number(key) != 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public int m_128451_(String key) {
        return number(key);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public long getLong(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        // A missing or malformed entry gives a UUID of all zero bits here, where the game throws
        // instead.
        int[] a = values.get(key) instanceof int[] v && v.length == 4 ? v : new int[4];
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Type 99 matches nothing here, while the game treats 99 as any numeric type.
     */
    public boolean m_128425_(String key, int type) {
        return values.containsKey(key) && typeOf(values.get(key)) == type;
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under the key when its elements are of the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) return list;
        return new ListTag();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Prints int arrays as a UUID and numbers without type suffixes, unlike the game's text
        // form, which writes 1b, 5L or [I;...].
        values.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] ? m_128342_(k) : v instanceof String ? "\"" + v + "\"" : v));
        return sb.append('}').toString();
    }
}
