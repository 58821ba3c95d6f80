package com.alvivel.axt.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A map kept in key order (natural or by the comparator) whose entries can also be read by
 * position, e.g. the sections of a list.
 */
public class PositionHashMap<K, V> extends TreeMap<K, V> {

    public PositionHashMap() {
    }

    public PositionHashMap(Comparator<? super K> comparator) {
        super(comparator);
    }

    /** The entry at the position in key order; null when there is none (e.g. an empty section). */
    public Map.Entry<K, V> getEntry(int position) {
        return position >= 0 && position < size() ? new ArrayList<Map.Entry<K, V>>(entrySet()).get(position) : null;
    }
}
