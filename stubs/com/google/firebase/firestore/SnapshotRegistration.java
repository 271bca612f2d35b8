// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.concurrent.Callable;

import standin.StandIn;

/** Stand-in plumbing: a snapshot listener; on the main thread, reports its first result and every change. */
class SnapshotRegistration<T> implements ListenerRegistration, Runnable {
    private final Callable<T> reader;
    private final EventListener<T> listener;
    private boolean reported;
    private T last;

    SnapshotRegistration(FirebaseFirestore firestore, Callable<T> reader, EventListener<T> listener) {
        this.reader = reader;
        this.listener = listener;
        synchronized (firestore) {
            firestore.listeners.add(this);
        }
        StandIn.post(this);
    }

    @Override
    public void run() {
        T value;
        try {
            value = reader.call();
        } catch (Exception e) {
            listener.onEvent(null, new FirebaseFirestoreException(String.valueOf(e), FirebaseFirestoreException.Code.UNKNOWN, e));
            return;
        }
        if (reported && (last == null ? value == null : last.equals(value))) {
            return;
        }
        reported = true;
        last = value;
        listener.onEvent(value, null);
    }
}
