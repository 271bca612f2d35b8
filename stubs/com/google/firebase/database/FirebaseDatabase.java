// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree.
// References address paths in the tree; get() reads it (children in key order), setValue/removeValue
// write it.
// Starts empty, then loads once the JSON file named by the system property "database.data" (the
// root object of the tree). Tasks complete on the main thread.
package com.google.firebase.database;

import com.google.gson.Gson;

import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.StandIn;

public class FirebaseDatabase {
    public static final String DATA_PROPERTY = "database.data";

    private static FirebaseDatabase instance;

    /** RTDB key order: keys that are 32-bit integers first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    /** The tree: TreeMaps (KEY_ORDER) of String/Long/Double/Boolean leaves; null when empty. */
    Object root;

    private FirebaseDatabase() {
        root = normalize(StandIn.readJsonFile(DATA_PROPERTY));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    static Integer asInt(String key) {
        try {
            if (key.length() > 1 && (key.charAt(0) == '0' || key.startsWith("-0"))) return null;
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts.toArray(new String[0]);
    }

    synchronized Object read(String[] path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(String[] path, Object value) {
        synchronized (this) {
            Object normalized = normalize(value);
            if (path.length == 0) {
                root = normalized;
            } else {
                if (!(root instanceof Map)) root = new TreeMap<String, Object>(KEY_ORDER);
                Map<String, Object> node = (Map<String, Object>) root;
                List<Map<String, Object>> trail = new ArrayList<>();
                for (int i = 0; i < path.length - 1; i++) {
                    trail.add(node);
                    Object next = node.get(path[i]);
                    if (!(next instanceof Map)) {
                        next = new TreeMap<String, Object>(KEY_ORDER);
                        node.put(path[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (normalized == null) node.remove(path[path.length - 1]);
                else node.put(path[path.length - 1], normalized);
                // a node left without children no longer exists
                for (int i = path.length - 2; i >= 0 && node.isEmpty(); i--) {
                    Map<String, Object> parent = trail.get(i);
                    parent.remove(path[i]);
                    node = parent;
                }
                if (((Map<?, ?>) root).isEmpty()) root = null;
            }
        }
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) map.put(String.valueOf(e.getKey()), v);
            }
            return map.isEmpty() ? null : map;
        }
        // Arrays are stored like lists here, while the real SDK refuses to serialize arrays and
        // asks for Lists.
        if (value instanceof Collection || value instanceof Object[]) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value;
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < items.length; i++) {
                Object v = normalize(items[i]);
                if (v != null) map.put(String.valueOf(i), v);
            }
            return map.isEmpty() ? null : map;
        }
        try {
            // Plain objects go through Gson, so each non-transient field is written under its Java
            // name; the real SDK maps public fields and getters and honours @PropertyName and
            // @Exclude.
            return normalize(StandIn.fromJson(new JSONTokener(new Gson().toJson(value)).nextValue()));
        } catch (Exception e) {
            throw new DatabaseException("Failed to parse node with class " + value.getClass(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        return node;
    }
}
