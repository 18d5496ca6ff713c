// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

// Keeps plain values (Byte, Integer, Long, Float, Double, String, UUID) and nested Compound/List tags by key.
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static byte typeOf(Object v) {
        if (v instanceof Byte) return TAG_BYTE;
        if (v instanceof Short) return TAG_SHORT;
        if (v instanceof Integer) return TAG_INT;
        if (v instanceof Long) return TAG_LONG;
        if (v instanceof Float) return TAG_FLOAT;
        if (v instanceof Double) return TAG_DOUBLE;
        if (v instanceof String) return TAG_STRING;
        if (v instanceof UUID) return TAG_INT_ARRAY;
        return v instanceof Tag t ? t.m_7060_() : 0;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    /** merge: copies the other's values in, merging nested compounds */
    public CompoundTag m_128391_(CompoundTag other) {
        other.values.forEach((key, v) -> {
            if (v instanceof CompoundTag c && values.get(key) instanceof CompoundTag mine) mine.m_128391_(c);
            else values.put(key, v instanceof Tag t ? t.m_6426_() : v);
        });
        return this;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        if (v == null) return false;
        return type == TAG_ANY_NUMERIC ? v instanceof Number : typeOf(v) == type;
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public Tag m_128365_(String key, Tag tag) {
        Object old = values.put(key, tag instanceof StringTag s ? s.m_7916_() : tag);
        // The game's put returns whatever tag the key held before; this stub returns null when the
        // old value was a plain number, string or UUID stored by the typed setters, since those
        // are not kept as tags.
        return old instanceof Tag t ? t : null;
    }

    public void m_128344_(String key, byte v) {
        values.put(key, v);
    }

    public void m_128379_(String key, boolean v) {
        values.put(key, (byte) (v ? 1 : 0));
    }

    public void m_128405_(String key, int v) {
        values.put(key, v);
    }

    public void m_128356_(String key, long v) {
        values.put(key, v);
    }

    public void m_128350_(String key, float v) {
        values.put(key, v);
    }

    public void m_128347_(String key, double v) {
        values.put(key, v);
    }

    public void m_128359_(String key, String v) {
        values.put(key, v);
    }

    public void m_128362_(String key, UUID v) {
        values.put(key, v);
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        if (values.get(key) instanceof UUID id) return id;
        throw new IllegalArgumentException("Expected UUID-Tag to be of type 11, but found " + typeOf(values.get(key)) + ".");
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.type == type) ? l : new ListTag();
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        values.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            // The game writes SNBT with type suffixes (1b, 5L, 1.5f, 2.0d), UUIDs as int arrays
            // and quoted keys where needed; this stub prints plain numbers, the dashed UUID form
            // and bare keys.
            sb.append(k).append(':').append(v instanceof String s ? StringTag.m_129297_(s).toString() : v);
        });
        return sb.append('}').toString();
    }
}
