// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree, see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Map;

import standin.StandIn;

public class DatabaseReference extends Query {
    private static long pushCounter;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path);
    }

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

    public DatabaseReference getParent() {
        return path.length == 0 ? null : new DatabaseReference(database, Arrays.copyOf(path, path.length - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, new String[0]);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /** A child with a new key that sorts after every earlier pushed key. */
    public DatabaseReference push() {
        long n;
        synchronized (DatabaseReference.class) {
            n = ++pushCounter;
        }
        return child(String.format("-%019d", System.currentTimeMillis() * 1000 + n % 1000));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return StandIn.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            child(e.getKey()).setValue(e.getValue());
        }
        return StandIn.forResult(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && Arrays.equals(((DatabaseReference) o).path, path);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(path);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
