// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/** A query over one collection; results in document-id order. */
public class Query {
    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> filters; // {field path, operator, value}
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, new ArrayList<Object[]>(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Object[]> filters,
                  DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    private Query where(String field, String op, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, op, value});
        return new Query(firestore, collection, more, startAfter, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", FirebaseFirestore.normalize(value));
    }

    /**
     * An empty list is accepted and matches nothing, whereas Firestore rejects an empty 'in' list.
     */
    public Query whereIn(FieldPath fieldPath, List<? extends Object> values) {
        return where(fieldPath.path, "in", FirebaseFirestore.normalize(values));
    }

    /**
     * A limit of zero gives no documents, and a negative limit means no cap at all. Firestore
     * instead throws IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collection, filters, startAfter, limit);
    }

    /** Continues after this document of an earlier result (in document-id order). */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collection, filters, snapshot, limit);
    }

    /**
     * The store is read during this call, whereas in Firestore the Task completes later.
     */
    public Task<QuerySnapshot> get() {
        return StandIn.forResult(run());
    }

    private boolean matches(String id, Map<String, Object> fields) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            Object v = FieldPath.DOCUMENT_ID.equals(field) ? id : FirebaseFirestore.getPath(fields, field);
            String op = (String) f[1];
            if (op.equals("==")) {
                if (!FieldPath.DOCUMENT_ID.equals(field) && !FirebaseFirestore.hasPath(fields, field)
                        || !FirebaseFirestore.valuesEqual(v, f[2])) return false;
            } else if (op.equals("in")) {
                boolean any = false;
                for (Object candidate : (List<?>) f[2]) {
                    Object c = candidate instanceof DocumentReference ? ((DocumentReference) candidate).getId() : candidate;
                    any |= FirebaseFirestore.valuesEqual(v, c);
                }
                if (!any) return false;
            }
        }
        return true;
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            // the collection is a TreeMap: document-id order
            for (Map.Entry<String, Map<String, Object>> e : firestore.documents(collection).entrySet()) {
                if (startAfter != null && e.getKey().compareTo(startAfter.getId()) <= 0 || !matches(e.getKey(), e.getValue())) {
                    continue;
                }
                if (limit >= 0 && result.size() >= limit) {
                    break;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> copy = (Map<String, Object>) FirebaseFirestore.copy(e.getValue());
                result.add(new DocumentSnapshot(new DocumentReference(firestore, collection, e.getKey()), copy));
            }
        }
        return new QuerySnapshot(result);
    }
}
