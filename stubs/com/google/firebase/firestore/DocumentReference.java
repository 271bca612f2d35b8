// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandIn;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    final String collection;
    final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + id);
        }
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collection + "/" + id;
    }

    public Task<DocumentSnapshot> get() {
        return StandIn.forResult(firestore.snapshot(this));
    }

    /** Replaces the document with data (a Map or a plain object). */
    public Task<Void> set(Object data) {
        return set(data, null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        // Data that is not a map or object, such as a String or a List, fails here with
        // ClassCastException; the real call throws IllegalArgumentException.
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.normalize(data);
        synchronized (firestore) {
            Map<String, Map<String, Object>> docs = firestore.documents(collection);
            Map<String, Object> old = docs.get(id);
            // Any SetOptions acts as a full merge; the real mergeFields option writes only the
            // listed fields.
            if (options == null || old == null) {
                docs.put(id, fields);
            } else {
                FirebaseFirestore.deepMerge(old, fields);
            }
        }
        firestore.changed();
        return StandIn.forResult(null);
    }

    /** Sets the given (dotted) field paths; fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> old = firestore.documents(collection).get(id);
            if (old == null) {
                return StandIn.forException(new FirebaseFirestoreException(
                        "No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                FirebaseFirestore.setPath(old, e.getKey(), FirebaseFirestore.normalize(e.getValue()));
            }
        }
        firestore.changed();
        return StandIn.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return new SnapshotRegistration<>(firestore, new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                return firestore.snapshot(DocumentReference.this);
            }
        }, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).getPath().equals(getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }
}
