/*
 * Adds index access to a LinkedHashMap, and moves the map through a Bundle as two parallel
 * ArrayLists of keys and values in insertion order.
 */
package com.alvivel.axt.utils;

import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AxtLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    /**
     * Walks the entries in insertion order, so cost grows with position; a negative or too-large
     * position returns null.
     */
    public Map.Entry<K, V> getEntry(int position) {
        int i = 0;
        for (Map.Entry<K, V> e : entrySet()) {
            if (i++ == position) {
                return e;
            }
        }
        return null;
    }

    /**
     * For example, {a=1, b=2} is stored as keys [a, b] and values [1, 2] under the two given
     * names. A null or empty map leaves the bundle as given, even if it is null; a null bundle
     * with a non-empty map is replaced by a new one.
     */
    public static <K1, V1> Bundle serializeAxtLinkedMapToBundle(AxtLinkedHashMap<K1, V1> map, Bundle bundle, String mapKeys, String mapValues) {
        if (map != null && map.size() != 0) {
            ArrayList<K1> keys = new ArrayList();
            ArrayList<V1> values = new ArrayList();

            for (K1 k : map.keySet()) {
                keys.add(k);
                values.add(map.get(k));
            }
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putSerializable(mapKeys, keys);
            bundle.putSerializable(mapValues, values);
        }

        return bundle;
    }

    /**
     * Rebuilds the map by pairing keys and values by index, so both lists must come from
     * serializeAxtLinkedMapToBundle under the same names. A passed map is cleared and refilled;
     * with no extras or no keys, the map is returned unchanged and may be null.
     */
    public static <K1, V1> AxtLinkedHashMap<K1, V1> deSerializeAxtLinkedMapFromIntent(AxtLinkedHashMap<K1, V1> map, Intent intent, String mapKeys, String mapValues) {
        Bundle bun = intent.getExtras();
        if (bun != null && bun.size() != 0) {
            ArrayList<K1> keys = (ArrayList) bun.get(mapKeys);
            ArrayList<V1> values = (ArrayList) bun.get(mapValues);

            if (CollectionUtils.isNotEmpty(keys)) {
                if (map == null) {
                    map = new AxtLinkedHashMap<>();
                } else {
                    map.clear();
                }

                for (int i = 0 ; i < keys.size(); i++) {
                    K1 k = keys.get(i);
                    V1 v = values.get(i);
                    map.put(k, v);
                }
            }
        }
        return map;
    }
}
