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

    DataSnapshot snapshot() {
        return new DataSnapshot(getRef(), database.read(path));
    }

    public Task<DataSnapshot> get() {
        return StandIn.forResult(snapshot());
    }

    /** Calls onDataChange once, on the main thread, with the current value. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }

    /** Calls onDataChange on the main thread now and after every change of the value. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable check = new Runnable() {
            private boolean reported;
            private DataSnapshot last;

            @Override
            public void run() {
                synchronized (database) {
                    if (!database.listeners.contains(this)) return;
                }
                DataSnapshot now = snapshot();
                if (reported && now.equals(last)) return;
                reported = true;
                last = now;
                listener.onDataChange(now);
            }
        };
        synchronized (database) {
            database.listeners.add(check);
            database.valueListeners.put(listener, check);
        }
        StandIn.post(check);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            Runnable check = database.valueListeners.remove(listener);
            database.listeners.remove(check);
        }
    }
}
