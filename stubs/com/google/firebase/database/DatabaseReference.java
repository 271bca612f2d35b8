// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree, see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import standin.StandIn;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path);
    }

    /**
     * No check of the characters . # $ [ ]; the real child throws DatabaseException on them.
     */
    public DatabaseReference child(String pathString) {
        String[] more = FirebaseDatabase.split(pathString);
        String[] all = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, all, path.length, more.length);
        return new DatabaseReference(database, all);
    }

    /** null at the root */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return StandIn.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
