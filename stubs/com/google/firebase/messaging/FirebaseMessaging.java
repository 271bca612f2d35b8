// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): no server; topic
// subscriptions succeed (Task completed on the main thread) and are recorded:
// FirebaseMessaging.getInstance().getSubscribedTopics() (stand-in test hook).
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import standin.StandIn;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (this) {
            topics.add(topic);
        }
        Log.i("FirebaseMessaging", "subscribeToTopic " + topic);
        return StandIn.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (this) {
            topics.remove(topic);
        }
        return StandIn.forResult(null);
    }

    public Task<String> getToken() {
        return StandIn.forResult("stand-in-registration-token");
    }

    public void setAutoInitEnabled(boolean enable) {
    }

    /** Stand-in test hook: the topics subscribed to so far. */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new TreeSet<>(topics));
    }
}
