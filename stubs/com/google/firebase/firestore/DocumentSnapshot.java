// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.gson.Gson;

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

    public DocumentReference getReference() {
        return reference;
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

    public boolean contains(FieldPath fieldPath) {
        return contains(fieldPath.path);
    }

    public Object get(String field) {
        return FirebaseFirestore.copy(FirebaseFirestore.getPath(fields, field));
    }

    public Object get(FieldPath fieldPath) {
        return get(fieldPath.path);
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public <T> T toObject(Class<T> valueType) {
        if (fields == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(fields), valueType);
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

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + fields + "}";
    }
}
