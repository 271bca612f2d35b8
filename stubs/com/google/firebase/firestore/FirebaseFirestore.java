// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store.
// Collections of documents (field maps), kept in document-id order; queries (whereEqualTo, whereIn,
// startAfter, limit) run over them; writes notify snapshot listeners.
// Starts empty, then loads once the JSON file named by the system property "firestore.data",
// shaped {"collection": {"docId": {"field": value, ...}, ...}, ...}, except "users": user records come only
// from the app's own writes (sign-in, purchase). Tasks complete on the main thread.
// clearPersistence() empties the store (for tests).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.StandIn;

public class FirebaseFirestore {
    public static final String DATA_PROPERTY = "firestore.data";

    private static FirebaseFirestore instance;

    /** collection name -> document id -> fields */
    final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    final List<Runnable> listeners = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        Object data = StandIn.readJsonFile(DATA_PROPERTY);
        if (!(data instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> collection : ((Map<String, Object>) data).entrySet()) {
            if (!(collection.getValue() instanceof Map) || collection.getKey().equals("users")) {
                continue;
            }
            for (Map.Entry<String, Object> doc : ((Map<String, Object>) collection.getValue()).entrySet()) {
                if (doc.getValue() instanceof Map) {
                    documents(collection.getKey()).put(doc.getKey(), (Map<String, Object>) normalize(doc.getValue()));
                }
            }
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Stand-in: drops every document (the real call clears the local cache). */
    public Task<Void> clearPersistence() {
        // Works at any time; the real call fails with FAILED_PRECONDITION once the instance is in
        // use.
        synchronized (this) {
            collections.clear();
        }
        changed();
        return StandIn.forResult(null);
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String collection) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) {
            docs = new TreeMap<>();
            collections.put(collection, docs);
        }
        return docs;
    }

    synchronized DocumentSnapshot snapshot(DocumentReference ref) {
        Map<String, Object> fields = documents(ref.collection).get(ref.id);
        return new DocumentSnapshot(ref, fields == null ? null : (Map<String, Object>) copy(fields));
    }

    /** Tells every snapshot listener to re-read (each reports only when its result changed). */
    void changed() {
        List<Runnable> all;
        synchronized (this) {
            all = new ArrayList<>(listeners);
        }
        for (Runnable r : all) {
            StandIn.post(r);
        }
    }

    // ---- values: stored normalized (Long, Double, String, Boolean, LinkedHashMap, ArrayList, ...) ----

    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are turned into strings here; the real mapper rejects
                // maps with non-string keys.
                map.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(normalize(o));
            }
            return list;
        }
        // Arrays become lists here; the real mapper refuses arrays and asks for Lists.
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Object[]) value) {
                list.add(normalize(o));
            }
            return list;
        }
        // Dates are kept as java.util.Date, so reads return a Date where the real SDK returns a
        // Timestamp.
        if (value instanceof java.util.Date || value instanceof Number || value instanceof DocumentReference) {
            return value;
        }
        // a plain Java object: its fields, as the real SDK's mapper would write them
        try {
            // Gson writes each non-transient field under its Java name; the real mapper uses
            // public fields and getters and honours @PropertyName, @Exclude and @ServerTimestamp.
            return normalize(StandIn.fromJson(new JSONTokener(new Gson().toJson(value)).nextValue()));
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not serialize object: " + e, e);
        }
    }

    /** A deep copy for readers: HashMaps and ArrayLists, as the real SDK hands out. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(copy(o));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Object getPath(Map<String, Object> fields, String path) {
        if (fields == null) {
            return null;
        }
        Object current = fields;
        for (String segment : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(segment);
        }
        return current;
    }

    static boolean hasPath(Map<String, Object> fields, String path) {
        if (fields == null) {
            return false;
        }
        Object current = fields;
        for (String segment : path.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return false;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static void setPath(Map<String, Object> fields, String path, Object value) {
        String[] segments = path.split("\\.");
        Map<String, Object> current = fields;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = current.get(segments[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(segments[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(segments[segments.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    static void deepMerge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                deepMerge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
