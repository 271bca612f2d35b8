// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree, see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import standin.StandIn;

/** Reads of one path of the tree. */
public class Query {
    final FirebaseDatabase database;
    final String[] path;

    Query(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Task<DataSnapshot> get() {
        return StandIn.forResult(new DataSnapshot(getRef(), database.read(path)));
    }
}
