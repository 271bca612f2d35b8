// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree, see FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** the node: a TreeMap in key order, a leaf, or null */
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        Object n = node;
        for (String key : FirebaseDatabase.split(path)) {
            n = n instanceof Map ? ((Map<?, ?>) n).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), n);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /** String, Long, Double, Boolean, a HashMap of children, or an ArrayList when the keys are array indexes; null when absent. */
    public Object getValue() {
        return plain(node);
    }

    private static Object plain(Object n) {
        if (!(n instanceof Map)) return n;
        Map<?, ?> map = (Map<?, ?>) n;
        int max = -1;
        boolean indexes = true;
        for (Object key : map.keySet()) {
            Integer i = FirebaseDatabase.asInt((String) key);
            if (i == null || i < 0) {
                indexes = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (indexes && max >= 0 && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(plain(map.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }
}
