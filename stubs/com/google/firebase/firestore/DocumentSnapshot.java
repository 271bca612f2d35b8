// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    /** null when the document does not exist */
    final Map<String, Object> fields;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return fields != null;
    }

    /** A HashMap of the fields, or null when the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return fields == null ? null : (Map<String, Object>) FirebaseFirestore.copy(fields);
    }

    public boolean contains(String field) {
        return FirebaseFirestore.hasPath(fields, field);
    }

    public Object get(String field) {
        return FirebaseFirestore.copy(FirebaseFirestore.getPath(fields, field));
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) return false;
        DocumentSnapshot other = (DocumentSnapshot) o;
        return reference.equals(other.reference)
                && (fields == null ? other.fields == null : fields.equals(other.fields));
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }
}
