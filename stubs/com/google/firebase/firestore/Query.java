// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandIn;

/** A query over one collection; results in document-id order unless ordered by a field. */
public class Query {
    public enum Direction {ASCENDING, DESCENDING}

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> filters; // {field path, operator, value}
    private final List<Object[]> orders;  // {field path, Direction}
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, new ArrayList<Object[]>(), new ArrayList<Object[]>(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Object[]> filters, List<Object[]> orders,
                  DocumentSnapshot startAfter, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    private Query where(String field, String op, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, op, value});
        return new Query(firestore, collection, more, orders, startAfter, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", FirebaseFirestore.normalize(value));
    }

    public Query whereEqualTo(FieldPath fieldPath, Object value) {
        return where(fieldPath.path, "==", FirebaseFirestore.normalize(value));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return where(field, "in", FirebaseFirestore.normalize(values));
    }

    public Query whereIn(FieldPath fieldPath, List<? extends Object> values) {
        return where(fieldPath.path, "in", FirebaseFirestore.normalize(values));
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", FirebaseFirestore.normalize(value));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, collection, filters, more, startAfter, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, collection, filters, orders, startAfter, limit);
    }

    /** Continues after this document of an earlier result (in this query's order). */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collection, filters, orders, snapshot, limit);
    }

    public Task<QuerySnapshot> get() {
        return StandIn.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return new SnapshotRegistration<>(firestore, new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                return run();
            }
        }, listener);
    }

    private Object value(String field, String id, Map<String, Object> fields) {
        return FieldPath.DOCUMENT_ID.equals(field) ? id : FirebaseFirestore.getPath(fields, field);
    }

    private boolean matches(String id, Map<String, Object> fields) {
        for (Object[] f : filters) {
            String field = (String) f[0];
            Object v = value(field, id, fields);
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
            } else if (op.equals("array-contains")) {
                boolean any = false;
                if (v instanceof List) {
                    for (Object element : (List<?>) v) any |= FirebaseFirestore.valuesEqual(element, f[2]);
                }
                if (!any) return false;
            }
        }
        for (Object[] o : orders) {
            // documents without an ordered-by field are left out, as in Firestore
            if (!FieldPath.DOCUMENT_ID.equals(o[0]) && !FirebaseFirestore.hasPath(fields, (String) o[0])) return false;
        }
        return true;
    }

    private int compare(String idA, Map<String, Object> a, String idB, Map<String, Object> b) {
        for (Object[] o : orders) {
            String field = (String) o[0];
            int c = FirebaseFirestore.compareValues(value(field, idA, a), value(field, idB, b));
            if (o[1] == Direction.DESCENDING) c = -c;
            if (c != 0) return c;
        }
        return idA.compareTo(idB);
    }

    QuerySnapshot run() {
        final List<QueryDocumentSnapshot> docs = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> e : firestore.documents(collection).entrySet()) {
                if (matches(e.getKey(), e.getValue())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> copy = (Map<String, Object>) FirebaseFirestore.copy(e.getValue());
                    docs.add(new QueryDocumentSnapshot(new DocumentReference(firestore, collection, e.getKey()), copy));
                }
            }
        }
        Collections.sort(docs, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                return Query.this.compare(a.getId(), a.fields, b.getId(), b.fields);
            }
        });
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (QueryDocumentSnapshot doc : docs) {
            if (startAfter != null && compare(doc.getId(), doc.fields, startAfter.getId(), startAfter.fields) <= 0) {
                continue;
            }
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(doc);
        }
        return new QuerySnapshot(this, result);
    }
}
