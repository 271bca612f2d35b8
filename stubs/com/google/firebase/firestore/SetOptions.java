// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class SetOptions {
    final boolean merge;
    /** null: merge every field given; otherwise only these dotted field paths. */
    final List<String> fields;

    private SetOptions(boolean merge, List<String> fields) {
        this.merge = merge;
        this.fields = fields;
    }

    public static SetOptions merge() {
        return new SetOptions(true, null);
    }

    public static SetOptions mergeFields(String... fields) {
        return new SetOptions(true, Arrays.asList(fields));
    }

    public static SetOptions mergeFields(List<String> fields) {
        return new SetOptions(true, fields);
    }
}
